/*
 * Shows one list of songs, chosen by a list type and an id, and loads it on a background thread.
 * Taps and the per-song action dialog become changes to the shared PlayerState queue and calls to
 * PlaybackController. The songs list is created in setupRecyclerView, filled by LoadSongsTask, and
 * changed in place by the sort, rename and delete paths, each followed by an adapter notify. The
 * action dialog callbacks all act on selectedPosition, which showSongActions sets before the
 * dialog opens. Changes that affect other screens are pushed to a parent HomeFragment, a
 * DetailFragment and MainActivity, and several choices are saved in SharedPreferences.
 */
package com.dallavan.musicplayer.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dallavan.musicplayer.MyApplication;
import com.dallavan.musicplayer.activity.MainActivity;
import com.dallavan.musicplayer.ads.bads.BannerAdLoader;
import com.dallavan.musicplayer.adapter.SongAdapter;
import com.dallavan.musicplayer.db.AudiobooksDatabase;
import com.dallavan.musicplayer.db.dao.SongDao;
import com.dallavan.musicplayer.dialog.ChoosePlaylistDialog;
import com.dallavan.musicplayer.dialog.ConfirmDialog;
import com.dallavan.musicplayer.dialog.SongActionDialog;
import com.dallavan.musicplayer.utils.DialogUtils;
import com.dallavan.musicplayer.utils.ImageUtils;
import com.dallavan.musicplayer.utils.MediaDeleteHelper;
import com.dallavan.musicplayer.utils.PlayerState;
import com.dallavan.musicplayer.utils.PrefUtils;
import com.dallavan.musicplayer.utils.ToastUtils;
import com.dallavan.musicplayer.view.ProgressDialogs;
import com.recorder.music.mp3.musicplayer.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.ui.binding.FragmentListMusicsBinding;
import model.Song;
import app.playback.PlaybackController;
import viewmodel.ArtistViewModel;
import viewmodel.SongHistoryViewModel;

/**
 * Listens to the toolbar menu, the per-song action dialog and the playlist picker; those dialogs
 * get this instance through their newInstance calls and call back into it.
 */
public class SongListFragment extends Fragment implements Toolbar.OnMenuItemClickListener,
        SongActionDialog.SongActionListener, ChoosePlaylistDialog.ChoosePlaylistListener {

    /**
     * Prefixes for a selection string, with the id appended as text: artist 42 gives "artist_id =
     * 42", which LoadSongsTask passes to ImageUtils.getSongs.
     */
    public static final String ALBUM_ID_FILTER = "album_id = ";
    public static final String ARTIST_ID_FILTER = "artist_id = ";
    /**
     * Bundle key under which the factory methods store the list type that onCreate reads back.
     */
    private static final String ARG_LIST_TYPE = "music_list";
    /**
     * Request code given to MediaDeleteHelper.requestDelete and checked again in onActivityResult
     * to tell the delete result apart from other results.
     */
    private static final int REQUEST_DELETE_SONG = 1123;
    private FragmentListMusicsBinding binding;

    private String title;
    /**
     * Chooses the loader in LoadSongsTask and which sibling tabs are told about a delete or
     * rename. listType 7 also sets the adapter's boolean flag. It stays 0 when no arguments are
     * given, and 0 falls to the default loader.
     */
    private int listType = 0;
    /**
     * Copied from listType by LoadSongsTask, except that any listType without its own case becomes
     * 7. It is stored in PlayerState.songType and compared there to tell whether the player queue
     * came from this list.
     */
    private int songType = 0;
    /**
     * Null until setupRecyclerView runs, so every method that reads it needs the view to exist
     * first.
     */
    private List<Song> songs;

    private SongAdapter adapter;
    private SharedPreferences prefs;
    private ArtistViewModel artistViewModel;
    /**
     * Index into songs of the song the action dialog was opened on. Every SongActionListener
     * callback reads it, so showSongActions must set it before those run.
     */
    private int selectedPosition = 0;

    /**
     * Song whose system delete request is outstanding; onActivityResult removes it from the lists
     * when the request returns RESULT_OK.
     */
    private Song pendingSong;
    /**
     * Id of the playlist, artist or album this list shows, depending on listType. It is also
     * stored as PlayerState.songListId to mark which list owns the queue.
     */
    private long songListId;
    /**
     * Set only by newInstanceForFolder and read only by the folder loader (listType 8); other
     * lists leave it null.
     */
    private String folderPath = null;
    /**
     * Premium state when the fragment was built; onResume compares it with the current state to
     * catch a change made while away.
     */
    protected final AtomicBoolean wasPremium = new AtomicBoolean(MyApplication.isPremium());
    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the fragment is created. The result reaches onWriteSettingsResult after the user returns
     * from the system settings screen.
     */
    private final ActivityResultLauncher<Intent> writeSettingsLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onWriteSettingsResult
    );

    /**
     * For listType 2 the whole list is loaded again instead of one row being updated. Otherwise
     * the row whose id equals PlayerState.currentSongId is refreshed, and when no row matches,
     * every row is redrawn.
     */
    void refreshPlayingSong() {
        if (listType == 2) {
            loadSongs();
            return;
        }

        for (int i = 0; i < songs.size(); i++) {
            if (songs.get(i).getId() == PlayerState.currentSongId) {
                adapter.refreshPlayingItem(i);
                return;
            }
        }

        adapter.notifyDataSetChanged();
    }



    /**
     * Same search as refreshPlayingSong but with no reload and no fallback: if the current song is
     * not in this list, nothing is redrawn.
     */
    void highlightPlayingSong() {
        for (int i = 0; i < songs.size(); i++) {
            if (songs.get(i).getId() == PlayerState.currentSongId) {
                adapter.refreshPlayingItem(i);
                return;
            }
        }
    }

    /**
     * Replaces the player queue with every song in this list and clears queueOrder. Shuffle is
     * turned on both in PlayerState and in the pref_shuffle preference, and then
     * PlaybackController starts shuffled play with this list id. An empty list only shows a toast
     * and leaves the queue untouched.
     */
    public void shufflePlay() {
        if (songs.isEmpty()) {
            ToastUtils.showToast(getActivity(), getString(R.string.no_have_song), Toast.LENGTH_SHORT);
            return;
        }

        PlayerState.shuffle = true;
        prefs.edit().putBoolean("pref_shuffle", true).apply();
        PlayerState.queue.clear();
        PlayerState.queue.addAll(songs);
        PlayerState.queueOrder.clear();
        PlayerState.songType = songType;


        PlaybackController.playShuffle(getActivity(), songListId);

        // The player panel is expanded and an interstitial requested only when the host is
        // MainActivity; other hosts just start playback.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            ((MainActivity) getActivity()).showInterstitialAd();
        }
    }


    /**
     * Matches by id, replaces only the first match and redraws just that row; an id not in the
     * list changes nothing.
     */
    void replaceSongInList(Song updatedSong) {
        for (int i = 0; i < songs.size(); i++) {
            if (updatedSong.getId() == songs.get(i).getId()) {
                songs.set(i, updatedSong);
                adapter.notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * Takes in an edit made elsewhere: a delete removes the song by id, and anything else swaps in
     * the new copy.
     */
    void onSongUpdated(Song updatedSong, boolean isDelete) {
        if (isDelete) {
            removeSongFromAdapter(updatedSong);
        } else {
            replaceSongInList(updatedSong);
        }
    }

    /**
     * Removes the first song with a matching id, then breaks out at once, because going on with
     * the for-each after remove would make the iterator throw ConcurrentModificationException. A
     * DetailFragment shown in content_layout gets the new count, which needs getActivity to be
     * non-null. checkEmptyState runs even when no song matched.
     */
    void removeSongFromAdapter(Song song) {
        for (Song s : songs) {
            if (s.getId() == song.getId()) {
                songs.remove(s);
                adapter.notifyDataSetChanged();
                Fragment fragment = getActivity().getSupportFragmentManager()
                        .findFragmentById(R.id.content_layout);
                if (fragment instanceof DetailFragment) {
                    ((DetailFragment) fragment).updateSongCount(songs.size());
                }
                break;
            }
        }

        checkEmptyState();
    }

    /**
     * Builds a fresh empty songs list and the adapter around it. Row taps go to playSongAt and the
     * more button to showSongActions, the sort and both shuffle controls are wired, and the first
     * load starts. listType 7 sets the adapter's boolean flag.
     */
    protected void setupRecyclerView(View view) {
        songs = new ArrayList<>();
        adapter = new SongAdapter(getContext(), songs, listType == 7, this::playSongAt);
        adapter.setMoreListener(this::showSongActions);
        binding.rvListSongs.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.rvListSongs.setAdapter(adapter);

        binding.btnSort.setOnClickListener(this::onSortClick);
        binding.ivShuffle.setOnClickListener(this::onShuffleButtonClick);
        binding.tvShuffle.setOnClickListener(this::onShuffleIconClick);

        loadSongs();
    }



    /**
     * Positions outside songs are ignored, which covers a tap that lands after the list has
     * shrunk.
     */
    private void playSongAt(final int position) {
        if (position >= songs.size() || position < 0) {
            return;
        }

        // The static MainActivity.adsEnabled flag is cleared right after the interstitial is
        // shown, so it does not show again while the flag stays false. Premium users never reach
        // it.
        if (!MyApplication.isPremium() && MainActivity.adsEnabled && getActivity() != null) {
            ((MainActivity) getActivity()).setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            ((MainActivity) getActivity()).showInterstitialAd();
            MainActivity.adsEnabled = false;
        }

        // Tapping the song that is already current does not start a new load. The queue is rebuilt
        // from this list only when playback is paused and the queue belongs to another list
        // type, another list id, or holds just one song. Otherwise a paused song simply resumes.
        if (songs.get(position).getId() == PlayerState.currentSongId) {
            // A current song that is playing skips this block and returns, so a second tap on it
            // changes nothing.
            if (PlayerState.isPaused) {
                if (PlayerState.songType != songType
                        || songListId != PlayerState.songListId
                        || PlayerState.queue.size() == 1) {
                    PlayerState.queue.clear();
                    PlayerState.queue.addAll(songs);
                    PlayerState.songListId = songListId;
                    PlayerState.currentIndex = position;
                    PlayerState.currentSongId = songs.get(position).getId();
                    PlayerState.songType = songType;
                    PlayerState.queueOrder.clear();
                    // resetQueueIndexes refills queueOrder, then the tapped position is taken out
                    // so the order lists only the other slots. Integer.valueOf makes remove drop
                    // that value rather than the entry at that index.
                    PlayerState.resetQueueIndexes();
                    PlayerState.queueOrder.remove(Integer.valueOf(position));

                    MainActivity mainActivity = (MainActivity) requireActivity();
                    mainActivity.refreshPlayer();
                    // These are written again after refreshPlayer, before they are persisted, so
                    // the saved prefs below hold this list's id and type.
                    PlayerState.songListId = songListId;
                    PlayerState.songType = songType;

                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putLong("song_list_id", PlayerState.songListId);
                    editor.putInt("song_pos", PlayerState.currentIndex);
                    editor.putInt("song_type", PlayerState.songType);
                    editor.apply();
                }
                // Runs for every paused current song, whether or not the queue was rebuilt, so the
                // tap resumes playback.
                PlaybackController.play(getActivity());
            }

            return;
        }

        // Any other song goes through PlaySongTask, which shows a progress dialog while the queue
        // is rebuilt off the main thread.
        new PlaySongTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, position);
    }

    @SuppressLint("StaticFieldLeak")
    private class PlaySongTask extends AsyncTask<Integer, Void, Void> {

        int position = 0;
        ProgressDialog progressDialog;

        /**
         * PlayerState is written on a pool thread here, and play is called from that thread.
         * isPaused is cleared, so a later tap on this same song leaves it playing.
         */
        @Override
        protected Void doInBackground(Integer... params) {
            position = params[0];

            PlayerState.queue.clear();
            PlayerState.queue.addAll(songs);
            PlayerState.songListId = songListId;
            PlayerState.songType = songType;
            PlayerState.isPaused = false;
            PlayerState.currentIndex = position;
            PlayerState.currentSongId = songs.get(position).getId();


            PlaybackController.play(SongListFragment.this.getActivity());

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The dialog is dismissed only while it is still showing.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            adapter.refreshPlayingItem(position);
        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialogs.show(SongListFragment.this.getActivity(), SongListFragment.this.getString(
                    R.string.prepare_song));
            progressDialog.show();
        }
    }

    /**
     * Opens the sort dialog with the stored choice highlighted. pref_sort_by picks title (0), date
     * (1) or size (2). pref_sort_order picks the direction: 0 is A to Z, oldest or smallest, and 1
     * is the reverse. A stored sortBy outside 0 to 2 highlights nothing. Each option calls
     * applySort with its pair and then closes the dialog.
     */
    private void showSortDialog() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_sort, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(view);
        AlertDialog dialog = builder.create();

        int sortBy = prefs.getInt("pref_sort_by", 0);
        int sortOrder = prefs.getInt("pref_sort_order", 0);

        switch (sortBy) {
            case 0:
                if (sortOrder == 0) {
                    TextView title = view.findViewById(R.id.title_az);
                    title.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                    view.findViewById(R.id.check_title_az).setVisibility(View.VISIBLE);
                } else {
                    TextView title = view.findViewById(R.id.title_za);
                    title.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                    view.findViewById(R.id.check_title_za).setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                if (sortOrder == 0) {
                    TextView title = view.findViewById(R.id.title_oldest_date);
                    title.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                    view.findViewById(R.id.check_oldest_date).setVisibility(View.VISIBLE);
                } else {
                    TextView title = view.findViewById(R.id.title_newest_date);
                    title.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                    view.findViewById(R.id.check_newest_date).setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                if (sortOrder == 0) {
                    TextView title = view.findViewById(R.id.title_smallest_size);
                    title.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                    view.findViewById(R.id.check_smallest_size).setVisibility(View.VISIBLE);
                } else {
                    TextView title = view.findViewById(R.id.title_largest_size);
                    title.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                    view.findViewById(R.id.check_largest_size).setVisibility(View.VISIBLE);
                }
                break;
        }

        view.findViewById(R.id.sort_by_title_az).setOnClickListener(v -> sortByTitleAz(dialog, v));

        view.findViewById(R.id.sort_by_title_za).setOnClickListener(v -> sortByTitleZa(dialog, v));

        view.findViewById(R.id.sort_by_newest_date).setOnClickListener(v -> sortByNewest(dialog, v));

        view.findViewById(R.id.sort_by_oldest_date).setOnClickListener(v -> sortByOldest(dialog, v));

        view.findViewById(R.id.sort_by_largest_size).setOnClickListener(v -> sortByLargest(dialog, v));

        view.findViewById(R.id.sort_by_smallest_size).setOnClickListener(v -> sortBySmallest(dialog, v));

        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> dismissDialog(dialog, v));

        dialog.show();
    }

    private static void dismissDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Writes both preferences, then sorts again. SharedPreferences.apply updates the in-memory
     * values at once, so reloadSortedSongs reads the new pair before the disk write finishes.
     */
    private void applySort(int sortBy, int sortOrder) {
        prefs.edit().putInt("pref_sort_by", sortBy).apply();
        prefs.edit().putInt("pref_sort_order", sortOrder).apply();
        reloadSortedSongs();
    }

    /**
     * Copies the stored choice into the static Song.sortBy and Song.sortOrder before
     * Collections.sort, which orders songs by Song's natural ordering. Nothing is sorted while the
     * fragment is detached.
     */
    private void reloadSortedSongs() {
        if (getActivity() != null) {
            SharedPreferences sharedPref = PrefUtils.getPreferences(getActivity());
            Song.sortBy = sharedPref.getInt("pref_sort_by", 0);
            Song.sortOrder = sharedPref.getInt("pref_sort_order", 0);
            Collections.sort(songs);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * History is kept as ids each followed by a comma. Removing 34 from "12,34,56," tests
     * ",12,34,56," for ",34,", replaces it with "," and drops the leading comma, giving "12,56,".
     * The leading comma stops 34 from matching inside 134. An absent id writes the string back
     * unchanged, and an empty history is left alone.
     */
    private void removeFromHistoryList(long idSong) {
        String idInString = idSong + ",";

        String list = prefs.getString("pref_list_history", "");

        if (!TextUtils.isEmpty(list)) {
            if (("," + list).contains("," + idInString)) {
                list = ("," + list).replace("," + idInString, ",").substring(1);
            }

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("pref_list_history", list);
            editor.apply();
        }
    }

    /**
     * Runs after a file is gone, from either delete path. The song is removed from the player
     * queue, the artist counts, the history view model, MainActivity's queue list, the sibling
     * tabs, this list, the DetailFragment count and the history preference, in that order.
     */
    private void removeSongFromList(final Song song) {
        for (int i = 0; i < PlayerState.queue.size(); i++) {
            if (song.getId() == PlayerState.queue.get(i).getId()) {
                // Same bookkeeping as in playNext. The queue loses one slot, so the largest index
                // leaves queueOrder, and currentIndex steps back when the removed song came
                // before it.
                PlayerState.queueOrder.remove(Integer.valueOf(PlayerState.queue.size() - 1));
                PlayerState.queue.remove(song);
                if (i < PlayerState.currentIndex) {
                    PlayerState.currentIndex--;
                }
                break;
            }
        }

        artistViewModel.loadCounts();
        new ViewModelProvider(getActivity()).get(SongHistoryViewModel.class).delete(song);
        ((MainActivity) requireActivity()).removeFromQueueList(song);

        // Which tabs are told depends on listType: 1 tells history and all songs, 2 tells
        // favorites and all songs, and every other type tells favorites and history. The playlist
        // tab is refreshed in all cases.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof HomeFragment) {
            HomeFragment fragment = (HomeFragment) parentFragment;

            if (listType == 1) {
                fragment.notifySongChangedInTab(song, HomeFragment.HomePagerAdapter.TAB_HISTORY);
                fragment.notifySongChangedInTab(song, HomeFragment.HomePagerAdapter.TAB_ALL_MUSICS);
            } else if (listType == 2) {
                fragment.notifySongChangedInTab(song, HomeFragment.HomePagerAdapter.TAB_FAVORITES);
                fragment.notifySongChangedInTab(song, HomeFragment.HomePagerAdapter.TAB_ALL_MUSICS);
            } else {
                fragment.notifySongChangedInTab(song, HomeFragment.HomePagerAdapter.TAB_FAVORITES);
                fragment.notifySongChangedInTab(song, HomeFragment.HomePagerAdapter.TAB_HISTORY);
            }

            fragment.refreshPlaylistTab();
            fragment.refreshAfterDelete();
        }

        // List.remove(Object) finds the entry through Song.equals, while the queue loop above
        // matches by id.
        songs.remove(song);
        adapter.notifyDataSetChanged();
        checkEmptyState();
        ToastUtils.showToast(getActivity(), R.string.msg_delete_song_success, Toast.LENGTH_LONG);

        Fragment fragment = requireActivity().getSupportFragmentManager().findFragmentById(R.id.content_layout);
        if (fragment instanceof DetailFragment) {
            ((DetailFragment) fragment).updateSongCount(songs.size());
        }

        removeFromHistoryList(song.getId());
    }

    /**
     * Only ever shows the empty message and loads a banner ad into the empty screen; hiding the
     * message is left to LoadSongsTask.onPreExecute.
     */
    private void checkEmptyState() {
        if (songs.isEmpty()) {
            binding.textNoItem.setVisibility(View.VISIBLE);
            loadBannerAd();
        }
    }

    /**
     * Confirm-dialog path, used when no system delete request was started, and the current song is
     * refused. A missing file still has its id removed through PrefUtils.removeSong, but the song
     * stays in the list and a failure toast is shown. When the delete fails, nothing is changed.
     */
    private void deleteSongFile(final Song song) {
        if (PlayerState.currentSongId == song.getId()) {
            ToastUtils.showToast(getActivity(), R.string.msg_delete_playing_song, Toast.LENGTH_SHORT);
            return;
        }

        File file = new File(song.getPath());
        if (file.exists()) {
            if (file.delete()) {
                PrefUtils.removeSong(requireContext(), song.getId());
                removeSongFromList(song);
            } else
                ToastUtils.showToast(getActivity(), R.string.msg_delete_song_failed, Toast.LENGTH_LONG);
        } else {
            PrefUtils.removeSong(requireContext(), song.getId());
            ToastUtils.showToast(getActivity(), R.string.msg_delete_song_failed, Toast.LENGTH_LONG);
        }
    }


    /**
     * Records the position first because every action callback reads selectedPosition; positions
     * outside songs open nothing.
     */
    private void showSongActions(int position) {
        if (position >= 0 && position < songs.size()) {
            selectedPosition = position;
            SongActionDialog
                    .newInstance(songs.get(position), SongActionDialog.TYPE_DEFAULT, this)
                    .show(requireActivity().getSupportFragmentManager(), null);
        }
    }

    @Override
    public void removeFromAudiobook() {

    }

    /**
     * Moves the chosen song so it plays right after the current one. Any copy already in the queue
     * is taken out first, then the song is inserted at currentIndex + 1 and put at the head of
     * queueOrder. With queue size 5, current 2 and the song at index 4: order entry 4 is dropped,
     * the song goes in at 3, order entries above 2 shift up by one, and 3 is placed first.
     */
    @Override
    public void playNext() {
        // Relies on showSongActions having set selectedPosition. The current song cannot be queued
        // to follow itself.
        Song song = songs.get(selectedPosition);
        if (song.getId() == PlayerState.currentSongId) {
            ToastUtils.showToast(getActivity(), R.string.msg_not_add_play_next, Toast.LENGTH_SHORT);
            return;
        }

        // A copy sitting before the current song shifts the current song down one slot, so
        // currentIndex is decremented to keep pointing at the same track.
        for (int i = 0; i < PlayerState.queue.size(); i++) {
            if (PlayerState.queue.get(i).getId() == song.getId()) {
                if (i < PlayerState.currentIndex) {
                    PlayerState.currentIndex--;
                }

                PlayerState.queueOrder.remove(Integer.valueOf(PlayerState.queue.size() - 1));
                PlayerState.queue.remove(i);
                break;
            }
        }

        // After the removal currentIndex can equal the new size; it wraps to 0 so the insert
        // below stays in range.
        if (PlayerState.currentIndex >= PlayerState.queue.size()) {
            PlayerState.currentIndex = 0;
        }

        // An empty queue takes the song as its only entry, because adding at currentIndex + 1
        // would be out of range there.
        if (PlayerState.queue.isEmpty()) {
            PlayerState.queue.add(song);
        } else {
            PlayerState.queue.add(PlayerState.currentIndex + 1, song);
        }

        // Inserting at currentIndex + 1 pushes every later slot up by one, so order entries
        // that point past the current song are renumbered to match.
        for (int i = 0; i < PlayerState.queueOrder.size(); i++) {
            Integer value = PlayerState.queueOrder.get(i);
            if (value > PlayerState.currentIndex) {
                PlayerState.queueOrder.set(i, value + 1);
            }
        }
        PlayerState.queueOrder.add(0, PlayerState.currentIndex + 1);

        MainActivity mainActivity = (MainActivity) requireActivity();
        mainActivity.refreshPlayer();
        ToastUtils.showToast(getActivity(), R.string.msg_play_next, Toast.LENGTH_SHORT);
    }

    /**
     * Runs after the user returns from the write settings screen. It reads
     * Settings.System.canWrite instead of the result code, and checks selectedPosition again
     * because the list may have changed meanwhile.
     */
    private void onWriteSettingsResult(ActivityResult result) {
        if (Settings.System.canWrite(getActivity())) {
            if (selectedPosition >= 0 && selectedPosition < songs.size()) {
                PrefUtils.setAsRingtone(requireContext(), songs.get(selectedPosition));
            }
        } else {
            Toast.makeText(getActivity(),
                    getResources().getString(R.string.write_settings_permission_denied),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs only after the user confirms the overwrite in onAddToPlaylist. The playlist's songs are
     * cleared first, then createPlaylist is called with the same name and the chosen song.
     */
    private void addToPlaylistAndRefresh(long playlistId, String playlistName, long songId) {
        ImageUtils.clearPlaylistSongs(getActivity(), playlistId);
        ImageUtils.createPlaylist(getActivity(), playlistName, songId);

        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof HomeFragment) {
            ((HomeFragment) parentFragment).refreshPlaylistTab();
        }
    }



    /**
     * Renames the file in the same folder. On success it changes the same Song object held in
     * songs, so the new title and path reach the list, the history view model, the queue and the
     * media index. The title becomes newName without the extension.
     */
    private void renameSong(Song song, String newName) {

        File sourceFile = new File(song.getPath());

        // The extension comes from the last dot in the file name and is kept on the new name.
        // Renaming "/music/a.mp3" to "b" gives "/music/b.mp3". A name with no dot after its first
        // character gets no extension.
        int dotIndex = song.getPath().lastIndexOf(".");
        String extension = dotIndex > song.getPath().lastIndexOf("/") + 1 ? song.getPath().substring(dotIndex) : "";
        String newPath = sourceFile.getParent() + File.separator + newName + extension;
        File destFile = new File(newPath);

        // An existing target file is never overwritten; the rename is skipped and a message is
        // shown.
        if (destFile.exists()) {
            // Show error message to user
            ToastUtils.showToast(getContext(), getString(R.string.msg_file_name_exist), Toast.LENGTH_SHORT);
        } else {
            if (sourceFile.renameTo(destFile)) {
                song.setTitle(newName);
                song.setPath(newPath);

                SongHistoryViewModel viewModel = new ViewModelProvider(getActivity())
                        .get(SongHistoryViewModel.class);

                viewModel.update(song);
                adapter.notifyItemChanged(selectedPosition);

                // When PrefUtils.updateMediaStore returns false, a media scan of the new file is
                // requested instead.
                if (!PrefUtils.updateMediaStore(getActivity(), song, extension)) {
                    getContext().sendBroadcast(
                            new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(destFile))
                    );
                }

                // Only the first queue entry with this id is replaced, and the player is refreshed
                // only when the song was in the queue.
                for (int i = 0; i < PlayerState.queue.size(); i++) {
                    if (song.getId() == PlayerState.queue.get(i).getId()) {
                        PlayerState.queue.set(i, song);
                        ((MainActivity) requireActivity()).refreshPlayer();
                        break;
                    }
                }

                Fragment parentFragment = getParentFragment();
                if (parentFragment instanceof HomeFragment) {
                    HomeFragment fragment = (HomeFragment) parentFragment;

                    // Same tab choice as removeSongFromList: 1 refreshes history and all songs, 2
                    // refreshes favorites and all songs, and anything else refreshes favorites and
                    // history.
                    if (listType == 1) {
                        fragment.refreshHistoryTab();
                        fragment.refreshAllMusicTab();
                    } else if (listType == 2) {
                        fragment.refreshFavoritesTab();
                        fragment.refreshAllMusicTab();
                    } else {
                        fragment.refreshFavoritesTab();
                        fragment.refreshHistoryTab();
                    }
                }



                ToastUtils.showToast(getActivity(), R.string.msg_rename_success, Toast.LENGTH_LONG);

            } else {
                ToastUtils.showToast(getActivity(), R.string.msg_rename_failed, Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * An empty history string holds no entries, and the list is reloaded to show that.
     */
    private void clearHistory() {
        prefs.edit().putString("pref_list_history", "").apply();
        loadSongs();
        ToastUtils.showToast(getActivity(), R.string.msg_delete_history_success, Toast.LENGTH_SHORT);
    }

    /**
     * Each sort handler stores its (sortBy, sortOrder) pair and closes the dialog; newest and
     * largest use order 1, oldest and smallest use order 0.
     */
    private void sortByTitleAz(AlertDialog dialog, View v) {
        applySort(0, 0);
        dialog.dismiss();
    }

    private void sortByTitleZa(AlertDialog dialog, View v) {
        applySort(0, 1);
        dialog.dismiss();
    }

    private void sortByNewest(AlertDialog dialog, View v) {
        applySort(1, 1);
        dialog.dismiss();
    }

    private void sortByOldest(AlertDialog dialog, View v) {
        applySort(1, 0);
        dialog.dismiss();

    }

    private void sortByLargest(AlertDialog dialog, View v) {
        applySort(2, 1);
        dialog.dismiss();
    }

    private void sortBySmallest(AlertDialog dialog, View v) {
        applySort(2, 0);
        dialog.dismiss();
    }

    /**
     * Reads the list identity from the arguments and restores the shuffle flag into PlayerState
     * from pref_shuffle. The ArtistViewModel is scoped to the activity, so it is the same instance
     * the activity's other fragments get. getActivity must be non-null here.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            title = getArguments().getString("title");
            songListId = getArguments().getLong("song_list_id");
            listType = getArguments().getInt(ARG_LIST_TYPE);
            folderPath = getArguments().getString("folder_path");
        }

        prefs = PrefUtils.getPreferences(getActivity());
        PlayerState.shuffle = prefs.getBoolean("pref_shuffle", false);
        artistViewModel = new ViewModelProvider(getActivity()).get(ArtistViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentListMusicsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * The view exists at this point, so setupRecyclerView can create the adapter and start the
     * first load.
     */
    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupRecyclerView(view);
    }

    /**
     * Only the search item is handled. It adds SearchFragment over content_layout on the back
     * stack, so Back returns here, and other items return false.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_search) {
            requireActivity().getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_layout, SearchFragment.newInstance())
                    .addToBackStack(null).commit();
            return true;
        }
        return false;
    }

    /**
     * The current song cannot be deleted. Otherwise the song is kept in pendingSong and a system
     * delete request is tried. When MediaDeleteHelper returns false, the app's own confirm dialog
     * is shown and deleteSongFile removes the file directly.
     */
    private void requestDeleteSong(final Song song) {
        if (PlayerState.currentSongId == song.getId()) {
            ToastUtils.showToast(getActivity(), R.string.msg_delete_playing_song, Toast.LENGTH_SHORT);
            return;
        }
        pendingSong = song;

        Uri songUri = ContentUris.withAppendedId(ImageUtils.getMediaStoreUri(), song.getId());
        boolean isDeleteRequested = MediaDeleteHelper.requestDelete(this, songUri, REQUEST_DELETE_SONG);
        if (!isDeleteRequested) {
            if(getActivity()!=null) {
                ConfirmDialog dialog = ConfirmDialog.newInstance(
                        getString(R.string.msg_confirm_delete_song),
                        () -> {
                            deleteSongFile(song);
                            return null;
                        }
                );
                dialog.show(getActivity().getSupportFragmentManager(), ConfirmDialog.class.getSimpleName());
            }
        }
    }


    /**
     * Leaves folder_path out, so folderPath stays null for lists made here.
     */
    public static SongListFragment newInstance(int listType, String title, long songListId) {
        SongListFragment fragment = new SongListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_LIST_TYPE, listType);
        args.putString("title", title);
        args.putLong("song_list_id", songListId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * folderPath is kept in the arguments Bundle with title, id and type, and onCreate restores it.
     */
    public static SongListFragment newInstanceForFolder(int listType, String title, long songListId, String folderPath) {
        SongListFragment fragment = new SongListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_LIST_TYPE, listType);
        args.putString("title", title);
        args.putLong("song_list_id", songListId);
        args.putString("folder_path", folderPath);
        fragment.setArguments(args);
        return fragment;
    }

    public String getTitle() {
        return title;
    }


    /**
     * This and the callbacks below index songs with selectedPosition, as set by showSongActions.
     */
    @Override
    public void showDetails() {
        DialogUtils.showSongDetails(getContext(), songs.get(selectedPosition));
    }

    @Override
    public void send() {
        if (isAdded() && getContext() != null) {
            PrefUtils.shareSong(getContext(), songs.get(selectedPosition));
        }
    }

    /**
     * Refuses the current song and any song already in the queue, matched by id. Otherwise the
     * song goes to the end of the queue and its new index is appended to queueOrder: with 4 songs
     * queued, it lands at index 4 and 4 is added last.
     */
    @Override
    public void addToQueue() {
        Song song = songs.get(selectedPosition);

        if (song.getId() == PlayerState.currentSongId) {
            ToastUtils.showToast(getActivity(), R.string.msg_not_add_play_next, Toast.LENGTH_SHORT);
            return;
        }

        for (int i = 0; i < PlayerState.queue.size(); i++) {
            if (PlayerState.queue.get(i).getId() == song.getId()) {
                ToastUtils.showToast(getActivity(), R.string.msg_song_in_queue, Toast.LENGTH_SHORT);
                return;
            }
        }

        PlayerState.queue.add(song);
        PlayerState.queueOrder.add(PlayerState.queue.size() - 1);

        MainActivity mainActivity = (MainActivity) requireActivity();
        mainActivity.refreshPlayer();

        ToastUtils.showToast(getActivity(), R.string.msg_add_to_queue, Toast.LENGTH_SHORT);
    }

    @Override
    public void addToAudiobook() {
        // Stamps the last played time on the calling thread, then inserts the song on
        // AudiobooksDatabase.DATABASE_EXECUTOR, off the main thread.
        Song song = songs.get(selectedPosition);
        SongDao songDao = AudiobooksDatabase
                .getInstance(getContext().getApplicationContext())
                .getSongDao();

        song.setLastPlayedTime(System.currentTimeMillis());

        AudiobooksDatabase.DATABASE_EXECUTOR.execute(() -> saveSongToDb(songDao, song));
    }

    private static void saveSongToDb(SongDao songDao, Song song) {
        songDao.insertSong(song);
    }

    /**
     * Renaming the current song is refused; any other song in range goes to the rename dialog.
     */
    @Override
    public void rename() {
        if (selectedPosition >= 0 && selectedPosition < songs.size()) {
            final Song song = songs.get(selectedPosition);
            if (song.getId() == PlayerState.currentSongId) {
                ToastUtils.showToast(requireContext(), R.string.msg_rename_playing_song, Toast.LENGTH_SHORT);
                return;
            }
            showRenameDialog(song);
        }
    }

    /**
     * Works only when hosted by MainActivity, which receives the selected song.
     */
    @Override
    public void cut() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).openRingdroid(songs.get(selectedPosition));
        }
    }

    /**
     * Setting a ringtone needs the write settings permission. Without it, the user is sent through
     * writeSettingsLauncher to grant it, and onWriteSettingsResult sets the ringtone afterwards.
     */
    @Override
    public void setAsRingtone() {
        if (!Settings.System.canWrite(getActivity())) {
            DialogUtils.requestWriteSettings(getContext(), writeSettingsLauncher);
        } else {
            PrefUtils.setAsRingtone(requireContext(), songs.get(selectedPosition));
        }
    }

    @Override
    public void addToPlaylist() {
        // The picker opens only while attached, since it needs the activity's fragment manager.
        if (isAdded()) {
            ChoosePlaylistDialog
                    .newInstance(songs.get(selectedPosition).getId(), this)
                    .show(requireActivity().getSupportFragmentManager(), null);
        }
    }

    /**
     * Called when an existing playlist is chosen; the user must confirm overwriting it before
     * addToPlaylistAndRefresh runs.
     */
    @Override
    public void onAddToPlaylist(final long playlistId, final String playlistName, final long songId) {
        DialogUtils.showConfirmDialog(getActivity(),
                getString(R.string.playlist_exist),
                getString(R.string.msg_overwrite),
                () -> addToPlaylistAndRefresh(playlistId, playlistName, songId));
    }

    /**
     * The playlist tab is refreshed only when createPlaylist reports success.
     */
    @Override
    public void onCreatePlaylist(String playlistName, long songId) {
        if (ImageUtils.createPlaylist(getActivity(), playlistName, songId)) {
            Fragment parentFragment = getParentFragment();
            if(parentFragment instanceof HomeFragment) {
                ((HomeFragment) parentFragment).refreshPlaylistTab();
            }
        }
    }

    /**
     * Positions out of range are ignored before the delete request.
     */
    @Override
    public void onDelete() {
        if (selectedPosition >= 0 && selectedPosition < songs.size()) {
            final Song song = songs.get(selectedPosition);
            requestDeleteSong(song);
        }
    }


    /**
     * Pre-fills the current title, and the entered text goes to renameSong.
     */
    private void showRenameDialog(final Song song) {
        DialogUtils.showTextInputDialog(
                getActivity(),
                getString(R.string.rename),
                song.getTitle(),
                getString(R.string.msg_song_title_empty),
                txtRename -> renameSong(song, txtRename)
        );
    }

    /**
     * After confirmation, clearHistory empties the stored history and reloads the list.
     */
    private void showDeleteHistoryDialog() {
        DialogUtils.showConfirmDialog(getActivity(), getString(R.string.delete_history),
                getString(R.string.msg_confirm_delete_history), () -> clearHistory());
    }

    /**
     * Handles the result of the system delete request. Only RESULT_OK updates the lists, through
     * removeSongFromList, and nothing here deletes the file. Other request codes go to the
     * superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_DELETE_SONG) {
            if (resultCode == Activity.RESULT_OK) {
                removeSongFromList(pendingSong);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Acts only when premium status changed since the last check. After turning premium, rows are
     * redrawn and any banner is removed; a change back to non-premium only updates the stored
     * flag.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (wasPremium.get() != MyApplication.isPremium()) {
            wasPremium.set(MyApplication.isPremium());
            if (MyApplication.isPremium()) {
                adapter.notifyDataSetChanged();
                // Xóa ad view nếu đang hiển thị
                if (binding.flBannerAd.getChildCount() > 0) {
                    binding.flBannerAd.removeAllViews();
                }
            }
        }
    }




    private void onSortClick(View view) {
        showSortDialog();
    }

    /**
     * Both shuffle controls end in shufflePlay through onShuffleClick.
     */
    private void onShuffleButtonClick(View view) {
        onShuffleClick();
    }

    private void onShuffleIconClick(View view) {
        onShuffleClick();
    }

    private void onShuffleClick() {
        shufflePlay();
    }

    /**
     * Starts a new LoadSongsTask on the shared thread pool each time; onPostExecute empties the
     * list and fills it again.
     */
    void loadSongs() {
        new LoadSongsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @SuppressLint("StaticFieldLeak")
    private class LoadSongsTask extends AsyncTask<Void, Void, List<Song>> {

        /**
         * Runs on a pool thread and sets songType there as well. Each listed type has its own
         * loader. Any other type, 0 included, loads all songs with no filter and sets songType to
         * 7.
         */
        @Override
        protected List<Song> doInBackground(Void... params) {
            songType = listType;
            List<Song> result;
            switch (listType) {
                case 1:
                    result = ImageUtils.getFavoriteSongs(getContext());
                    break;
                case 2:
                    result = ImageUtils.getHistorySongs(getContext());
                    break;
                case 3:
                    result = ImageUtils.getPlaylistSongs(getContext(), songListId);
                    break;
                case 4:
                    result = ImageUtils.getSongs(getContext(), ARTIST_ID_FILTER + songListId);
                    break;
                case 5:
                    result = ImageUtils.getSongs(getContext(), ALBUM_ID_FILTER + songListId);
                    break;
                case 8:
                    result = ImageUtils.getSongsInFolder(getContext(), folderPath);
                    break;
                case 10:
                    result = ImageUtils.getLastAddedSongs(getContext());
                    break;
                case 11:
                    result = ImageUtils.getShortSongs(getContext());
                    break;
                default:
                    songType = 7;
                    result = ImageUtils.getSongs(getContext(), null);
                    break;
            }

            return result;
        }

        /**
         * Runs on the main thread. Only type 7 shows the sort bar, gets the stored sort applied
         * and reports its count to artistViewModel. Other types keep the loader's order and pass
         * the count to a parent DetailFragment. An empty result shows the empty state.
         */
        @Override
        protected void onPostExecute(List<Song> result) {
            binding.loadingLayout.setVisibility(View.GONE);

            songs.clear();
            if (!result.isEmpty()) {
                if (songType == 7) {
                    binding.layoutSort.setVisibility(View.VISIBLE);
                }

                binding.rvListSongs.setVisibility(View.VISIBLE);

                songs.addAll(result);

                if (getActivity() != null) {
                    if (songType == 7) {
                        reloadSortedSongs();
                        artistViewModel.setSongCount(songs.size());
                    } else {
                        Fragment fragment = getParentFragment();
                        if (fragment instanceof DetailFragment) {
                            ((DetailFragment) fragment).updateSongCount(songs.size());
                        }
                    }
                }
            } else {
                checkEmptyState();
            }
            adapter.notifyDataSetChanged();
        }

        /**
         * Puts the screen into its loading state before each load: the sort bar, list and empty
         * message are hidden and any banner is removed.
         */
        @Override
        protected void onPreExecute() {
            binding.layoutSort.setVisibility(View.GONE);
            binding.loadingLayout.setVisibility(View.VISIBLE);
            binding.rvListSongs.setVisibility(View.GONE);
            binding.textNoItem.setVisibility(View.GONE);
            binding.flBannerAd.removeAllViews();
        }
    }

    /**
     * Only non-premium users get a banner, and a null banner from BannerAdLoader leaves the
     * container empty. A View that still has a parent cannot be added to another, so addView would
     * throw IllegalStateException without the detach step.
     */
    private void loadBannerAd() {

        if(!MyApplication.isPremium()) {
            ViewGroup adView = BannerAdLoader.getBanner(getContext());
            if(adView != null) {
                // Clear old views in the container if any
                if (binding.flBannerAd.getChildCount() > 0) {
                    binding.flBannerAd.removeAllViews();
                }

                // Ensure the adView is not already attached to another parent
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }

                // Add the new ad view
                binding.flBannerAd.addView(adView);
            }
        }
    }
}
