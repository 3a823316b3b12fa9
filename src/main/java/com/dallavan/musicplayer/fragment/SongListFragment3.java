/*
 * Lists the songs held by an activity-wide SongHistoryViewModel, with a search item, a total
 * count, an add button and a banner ad shown only while the list is empty for non-premium users. A
 * tap resumes the paused current song, rebuilding the global PlayerState queue when it came from
 * elsewhere, or rebuilds the queue from this list on an RxJava io thread and then highlights the
 * row. The row's more button stores selectedPosition and opens SongActionDialog, whose callbacks
 * read that position. Queue edits change PlayerState.queue, queueOrder and currentIndex together,
 * then ask MainActivity to refresh the player.
 */
package com.dallavan.musicplayer.fragment;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.ui.binding.FragmentAudiobooksBinding;
import app.playback.PlaybackController;

import com.dallavan.musicplayer.MyApplication;
import com.dallavan.musicplayer.activity.MainActivity;
import com.dallavan.musicplayer.dialog.ChoosePlaylistDialog;
import com.dallavan.musicplayer.dialog.ConfirmDialog;
import com.dallavan.musicplayer.dialog.CallbackDialog;
import com.dallavan.musicplayer.dialog.SongActionDialog;
import com.dallavan.musicplayer.utils.DialogUtils;
import com.dallavan.musicplayer.utils.ImageUtils;
import com.dallavan.musicplayer.utils.MediaDeleteHelper;
import com.dallavan.musicplayer.utils.PlayerState;
import com.dallavan.musicplayer.utils.PrefUtils;
import com.dallavan.musicplayer.utils.ToastUtils;
import com.btbapps.core.EventLogger;
import com.btbapps.core.utils.AnalyticsUtils;
import com.recorder.music.mp3.musicplayer.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import model.Song;
import viewmodel.SongHistoryViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

public class SongListFragment3 extends Fragment implements
        SongActionDialog.SongActionListener,
        ChoosePlaylistDialog.ChoosePlaylistListener {

    private com.dallavan.musicplayer.adapter.SongAdapter2 adapter;
    /**
     * The same instance is handed to the adapter, so updateSongs refills it in place instead of
     * replacing it.
     */
    private final List<Song> songs = new ArrayList<>();
    private SharedPreferences preferences;

    public static Fragment newInstance() {
        return new SongListFragment3();
    }

    private SongHistoryViewModel viewModel;
    /**
     * These two values tag PlayerState when playback starts from this list. onSongClick and
     * removeSongFromQueue compare PlayerState against them.
     */
    private final long songListId = -4;
    private final int songType = 9;
    /**
     * Stays -1 until showSongMenu sets it; most action callbacks index songs with it directly,
     * while onDelete and onWriteSettingsResult check its range first.
     */
    private int selectedPosition = -1;

    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the fragment is created; the result goes to onWriteSettingsResult.
     */
    private final ActivityResultLauncher<Intent> writeSettingsLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    this::onWriteSettingsResult);

    protected final AtomicBoolean premiumState = new AtomicBoolean(MyApplication.isPremium());

    /**
     * Matched in onActivityResult to recognise the answer to a system delete request started by
     * confirmDeleteSong.
     */
    private static final int REQUEST_DELETE_SONG = 1112;

    private FragmentAudiobooksBinding binding;

    /**
     * Holds only the latest startPlayback subscription; each tap overwrites it, and onDestroyView
     * disposes that one.
     */
    private io.reactivex.rxjava3.disposables.Disposable loadDisposable;

    private Menu menu;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoped to the activity, so other fragments of the same activity that ask for
        // SongHistoryViewModel get this instance.
        viewModel = new ViewModelProvider(getActivity()).get(SongHistoryViewModel.class);
        preferences = PrefUtils.getPreferences(getActivity());
        // Loads the global shuffle flag from preferences, false when it was never saved.
        PlayerState.shuffle = preferences.getBoolean("pref_shuffle", false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentAudiobooksBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set up toolbar
        binding.toolbar.setNavigationOnClickListener(this::onNavigateUp);
        binding.toolbar.inflateMenu(R.menu.menu_detail);
        binding.toolbar.setOnMenuItemClickListener(this::handleMenuItem);
        // Kept so updateSongs can show or hide the search item as the list empties or fills.
        menu = binding.toolbar.getMenu();

        adapter = new com.dallavan.musicplayer.adapter.SongAdapter2(getContext(), songs);
        adapter.setItemClickListener(this::onSongClick);
        adapter.setMoreListener(this::showSongMenu);
        binding.rvListSongs.setAdapter(adapter);

        // Tied to the view lifecycle, so updateSongs runs on each emission only while the view
        // exists.
        viewModel.getSongs().observe(getViewLifecycleOwner(), this::updateSongs);

        binding.btnAdd.setOnClickListener(this::onAddClick);

        AnalyticsUtils.logEvent("on_screen_audiobook");
    }

    @Override
    public void onResume() {
        super.onResume();

        if (premiumState.get() != MyApplication.isPremium()) {
            premiumState.set(MyApplication.isPremium());
            // Only a switch to premium changes the screen here: rows are redrawn and any banner is
            // removed; a switch back only updates the cached flag.
            if (MyApplication.isPremium()) {
                adapter.notifyDataSetChanged();

                if (binding.flBannerAd.getChildCount() > 0) {
                    binding.flBannerAd.removeAllViews();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a pending prepareQueue result from reaching onQueuePrepared after the view is
        // gone.
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
    }

    @Override
    public void showDetails() {
        Song selectedSong = songs.get(selectedPosition);
        DialogUtils.showSongDetails(getContext(), selectedSong);
    }

    @Override
    public void playNext() {
        Song selectedSong = songs.get(selectedPosition);
        // The playing song cannot be moved to play next.
        if (selectedSong.getId() == PlayerState.currentSongId) {
            ToastUtils.showToast(getActivity(), R.string.msg_not_add_play_next, Toast.LENGTH_SHORT);
            return;
        }

        // remove song if song already in queue
        for (int i = 0; i < PlayerState.queue.size(); i++) {
            if (PlayerState.queue.get(i).getId() != selectedSong.getId()) {
                continue;
            }
            // Removing an entry before the current one shifts the current song down. Example:
            // queue of 5, song at index 1, currentIndex 3: currentIndex becomes 2, value 4 (the
            // last index) leaves queueOrder and the queue shrinks to 4.
            if (i < PlayerState.currentIndex) {
                PlayerState.currentIndex--;
            }
            PlayerState.queueOrder.remove(Integer.valueOf(PlayerState.queue.size() - 1));
            PlayerState.queue.remove(i);
            break;
        }

        // add song to play next
        if (PlayerState.queue.isEmpty()) {
            PlayerState.queue.add(selectedSong);
        } else {
            PlayerState.queue.add(PlayerState.currentIndex + 1, selectedSong);
        }

        // update next array
        for (int i = 0; i < PlayerState.queueOrder.size(); i++) {
            Integer value = PlayerState.queueOrder.get(i);
            if (value > PlayerState.currentIndex) {
                PlayerState.queueOrder.set(i, value + 1);
            }
        }
        PlayerState.queueOrder.add(0, PlayerState.currentIndex + 1);

        ((MainActivity) requireActivity()).refreshPlayer();
        ToastUtils.showToast(getActivity(), R.string.msg_play_next, Toast.LENGTH_SHORT);
    }


    @Override
    public void rename() {
        Song selectedSong = songs.get(selectedPosition);
        if (selectedSong.getId() == PlayerState.currentSongId) {
            ToastUtils.showToast(requireContext(), R.string.msg_rename_playing_song, Toast.LENGTH_SHORT);
            return;
        }

        showRenameDialog(selectedSong);
    }

    @Override
    public void addToQueue() {
        Song selectedSong = songs.get(selectedPosition);

        if (selectedSong.getId() == PlayerState.currentSongId) {
            ToastUtils.showToast(getActivity(), R.string.msg_not_add_play_next, Toast.LENGTH_SHORT);
            return;
        }

        // check if song already in queue
        boolean songExistInQueue = false;
        // Matches by id, so a different Song object for the same track still counts as queued.
        for (int i = 0; i < PlayerState.queue.size(); i++) {
            if (PlayerState.queue.get(i).getId() != selectedSong.getId()) {
                continue;
            }
            songExistInQueue = true;
            break;
        }

        if (songExistInQueue) {
            // show message is exist
            ToastUtils.showToast(getActivity(), R.string.msg_song_in_queue, Toast.LENGTH_SHORT);
        } else {
            // add song to the end of the queue
            PlayerState.queue.add(selectedSong);
            // The new last index goes to the end of queueOrder, so the song plays after those
            // already ordered.
            PlayerState.queueOrder.add(PlayerState.queue.size() - 1);
            ((MainActivity) requireActivity()).refreshPlayer();
            ToastUtils.showToast(getActivity(), R.string.msg_add_to_queue, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void addToPlaylist() {
        ChoosePlaylistDialog dialog =
                ChoosePlaylistDialog.newInstance(songs.get(selectedPosition).getId(), this);
        dialog.show(requireActivity().getSupportFragmentManager(), null);
    }

    @Override
    public void addToAudiobook() {
    }

    @Override
    public void cut() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).openRingdroid(songs.get(selectedPosition));
        }
    }

    @Override
    public void setAsRingtone() {
        // Without the write-settings permission the request screen opens; onWriteSettingsResult
        // then checks again and sets the ringtone for selectedPosition.
        if (!Settings.System.canWrite(getActivity())) {
            DialogUtils.requestWriteSettings(getContext(), writeSettingsLauncher);
        } else {
            PrefUtils.setAsRingtone(requireContext(), songs.get(selectedPosition));
        }
    }

    @Override
    public void send() {
        PrefUtils.shareSong(requireContext(), songs.get(selectedPosition));
    }

    @Override
    public void onDelete() {
        if (selectedPosition >= 0 && selectedPosition < songs.size()) {
            Song selectedSong = songs.get(selectedPosition);
            confirmDeleteSong(selectedSong);
        }
    }


    private void onNavigateUp(View view) {
        getActivity().getSupportFragmentManager().popBackStack();
    }

    private void onAddClick(View v) {
        // Adds the track picker over main_layout on the back stack, so back returns to this list.
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.main_layout, ChooseTracksFragment.newInstance(ChooseTracksFragment.MODE_AUDIOBOOK))
                .addToBackStack(null)
                .commit();
        EventLogger.logEvent(getActivity(), "unknown", null, MyApplication.isPremium());
    }

    private boolean handleMenuItem(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            requireActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_layout, SearchFragment.newInstanceOfType(SearchFragment.TAB_AUDIO_BOOKS))
                    .addToBackStack(null)
                    .commit();
            return true;
        }
        return false;
    }

    /**
     * Receives a raw List from the LiveData; its items are copied into songs as they are.
     */
    private void updateSongs(List songHistories) {
        binding.progressBar.setVisibility(View.GONE);
        songs.clear();
        songs.addAll(songHistories);
        adapter.notifyDataSetChanged();

        // An empty list hides search, shows the empty text and may show a banner; a non-empty list
        // removes any banner.
        if (songs.isEmpty()) {
            menu.findItem(R.id.action_search).setVisible(false);
            binding.textEmpty.setVisibility(View.VISIBLE);
            showBannerAd();
        } else {
            menu.findItem(R.id.action_search).setVisible(true);
            binding.textEmpty.setVisibility(View.GONE);
            if (binding.flBannerAd.getChildCount() > 0) {
                binding.flBannerAd.removeAllViews();
            }
        }
        // Formats as the total label, a colon and the count, with digits in the default locale.
        String text = String.format(Locale.getDefault(), "%s: %d", getString(R.string.total), songHistories.size());
        binding.textDetail.setText(text);
    }

    private void showBannerAd() {
        if (MyApplication.isPremium()) {
            return;
        }
        // The banner view may still sit in another container; it is detached first because a view
        // can have only one parent.
        ViewGroup bannerAdView = com.dallavan.musicplayer.ads.bads.BannerAdLoader.getBanner(getContext());
        if (bannerAdView != null) {
            if (binding.flBannerAd.getChildCount() > 0) {
                binding.flBannerAd.removeAllViews();
            }
            if (bannerAdView.getParent() != null) {
                ((ViewGroup) bannerAdView.getParent()).removeView(bannerAdView);
            }
            binding.flBannerAd.addView(bannerAdView);
        }
    }

    private void startPlayback(final int position) {
        // prepareQueue runs on an io thread and onQueuePrepared on the main thread to highlight
        // the started row.
        loadDisposable = io.reactivex.rxjava3.core.Observable
                .fromCallable(() -> prepareQueue(position))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> onQueuePrepared(position, result));
    }

    private Boolean prepareQueue(int position) throws Exception {
        // Replaces the whole global queue with this list and tags it with this list's id and type.
        PlayerState.queue.clear();
        PlayerState.queue.addAll(songs);
        PlayerState.songListId = songListId;
        PlayerState.songType = songType;
        PlayerState.isPaused = false;

        PlayerState.currentIndex = position;
        PlayerState.currentSongId = songs.get(position).getId();
        PlaybackController.play(getActivity());
        return true;
    }

    private void onQueuePrepared(int pos, Boolean result) throws Throwable {
        adapter.updatePlayingItem(pos);
    }

    public void scrollToPlayingSong() {
        for (int i = 0; i < songs.size(); i++) {
            if (songs.get(i).getId() == PlayerState.currentSongId) {
                adapter.updatePlayingItem(i);
                break;
            }
        }
    }

    /**
     * A non-null msg.obj is removed from songs by equality and all rows redraw; with a null obj
     * the playing row is highlighted and the method returns, redrawing everything only when no
     * song matches.
     */
    public void onPlayerMessage(Message msg) {
        if (msg.obj != null) {
            // remove song from collection
            songs.remove(msg.obj);
        } else {
            for (int i = 0; i < songs.size(); i++) {
                if (songs.get(i).getId() == PlayerState.currentSongId) {
                    adapter.updatePlayingItem(i);
                    return;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void showSongMenu(int position) {
        // Out-of-range positions are ignored; selectedPosition is set before the dialog opens
        // because its callbacks read it.
        if (position < 0 || position >= songs.size()) {
            return;
        }
        selectedPosition = position;

        SongActionDialog songActionDialog =
                SongActionDialog.newInstance(songs.get(position), SongActionDialog.TYPE_AUDIOBOOK, this);

        songActionDialog.show(requireActivity().getSupportFragmentManager(), null);
    }

    private void onSongClick(int position) {
        if (position >= songs.size() || position < 0) {
            return;
        }

        // The interstitial shows only for non-premium users while the global adsEnabled flag is
        // set; clearing the flag stops the next tap from showing another.
        if (!MyApplication.isPremium() && MainActivity.adsEnabled
                && getActivity() != null) {
            ((MainActivity) getActivity()).setPanelState(
                    SlidingUpPanelLayout.PanelState.EXPANDED);
            ((MainActivity) getActivity()).showInterstitialAd();
            MainActivity.adsEnabled = false;
        }

        // Tapping the current song does something only when it is paused; a playing song is left
        // alone.
        if (songs.get(position).getId() == PlayerState.currentSongId) {
            if (PlayerState.isPaused) {
                // The queue is rebuilt when it came from another list or type, or holds a single
                // song; resetQueueIndexes then refills the order and the tapped position is
                // removed so it holds only the other songs.
                if (PlayerState.songType != songType || songListId != PlayerState.songListId
                        || PlayerState.queue.size() == 1) {
                    PlayerState.queue.clear();
                    PlayerState.queue.addAll(songs);

                    PlayerState.songListId = songListId;
                    PlayerState.currentIndex = position;
                    PlayerState.currentSongId = songs.get(position).getId();
                    PlayerState.songType = songType;
                    PlayerState.queueOrder.clear();
                    PlayerState.resetQueueIndexes();
                    PlayerState.queueOrder.remove(Integer.valueOf(position));

                    ((MainActivity) requireActivity()).refreshPlayer();
                    // Set again after refreshPlayer so the values written to preferences below are
                    // this list's id and type.
                    PlayerState.songListId = songListId;
                    PlayerState.songType = songType;

                    // Saves list id, index and type under these keys in the shared preferences.
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putLong("song_list_id", PlayerState.songListId);
                    editor.putInt("song_pos", PlayerState.currentIndex);
                    editor.putInt("song_type", PlayerState.songType);
                    editor.apply();
                }
                PlaybackController.play(getActivity());
            }
        } else {
            // A different song rebuilds the queue in the background through startPlayback.
            startPlayback(position);
        }
    }

    private void confirmDeleteSong(final Song song) {
        // The playing song cannot be deleted.
        if (PlayerState.currentSongId == song.getId()) {
            ToastUtils.showToast(getActivity(), R.string.msg_delete_playing_song, Toast.LENGTH_SHORT);
            return;
        }

        // When a system delete request starts, its answer arrives in onActivityResult; otherwise
        // this screen's own confirm dialog deletes the file directly.
        boolean started = MediaDeleteHelper.requestDelete(this,
                ContentUris.withAppendedId(ImageUtils.getMediaStoreUri(), song.getId()),
                REQUEST_DELETE_SONG);

        if (!started && getActivity() != null) {
            ConfirmDialog deleteDialog = ConfirmDialog.newInstance(getString(R.string.msg_confirm_delete_song),
                    () -> deleteSong(song));
            deleteDialog.show(getActivity().getSupportFragmentManager(), ConfirmDialog.class.getSimpleName());
        }
    }

    /**
     * Returns Unit to fit the dialog's Kotlin callback type; the value is always null.
     */
    private Unit deleteSong(Song song) {
        deleteSongFile(song);
        return null;
    }

    private void deleteSongFile(Song song) {
        // Checked again because the song may have started playing while the dialog was open.
        if (PlayerState.currentSongId == song.getId()) {
            ToastUtils.showToast(getActivity(), R.string.msg_delete_playing_song, Toast.LENGTH_SHORT);
            return;
        }

        File f = new File(song.getPath());
        // A missing file is dropped from preferences but still reported as a failure and left in
        // the view model.
        if (f.exists()) {
            if (f.delete()) {
                PrefUtils.removeSong(requireContext(), song.getId());
                removeDeletedSong(song);
            } else {
                ToastUtils.showToast(getActivity(), R.string.msg_delete_song_failed, Toast.LENGTH_LONG);
            }
        } else {
            PrefUtils.removeSong(requireContext(), song.getId());
            ToastUtils.showToast(getActivity(), R.string.msg_delete_song_failed, Toast.LENGTH_LONG);
        }
    }

    private void removeDeletedSong(Song song) {
        // Delete the song
        viewModel.delete(song);

        // Same index bookkeeping as playNext: the last order index is dropped and currentIndex
        // moves down when the removed entry came before it.
        for (int i = 0; i < PlayerState.queue.size(); i++) {
            if (song.getId() != PlayerState.queue.get(i).getId()) {
                continue;
            }
            PlayerState.queueOrder.remove(Integer.valueOf(PlayerState.queue.size() - 1));
            PlayerState.queue.remove(song);

            if (i < PlayerState.currentIndex) {
                // current playing > position of deleted song
                PlayerState.currentIndex--;
            }
            break;
        }
        ((MainActivity) requireActivity()).removeFromQueueList(song);

        ToastUtils.showToast(getActivity(), R.string.msg_delete_song_success, Toast.LENGTH_LONG);

        Fragment currentFragment = requireActivity().getSupportFragmentManager()
                .findFragmentById(R.id.content_layout);
        // Updates a DetailFragment shown in content_layout with this list's current size.
        if (currentFragment instanceof DetailFragment) {
            ((DetailFragment) currentFragment).updateSongCount(songs.size());
        }
        removeFromHistory(song.getId());
    }

    private void removeFromHistory(long songId) {
        // The history is a comma-separated id list with a comma after each id; prefixing a comma
        // matches whole ids only. Example: "12,3,45," removing 3: ",12,3,45," becomes ",12,45,"
        // and substring(1) gives "12,45,"; removing 4 matches nothing.
        String keyWithComma = songId + ",";
        SharedPreferences pref = PrefUtils.getPreferences(getActivity());
        String pref_history = pref.getString("pref_list_history", "");
        if (!TextUtils.isEmpty(pref_history)) {
            if (("," + pref_history).contains("," + keyWithComma)) {
                pref_history = ("," + pref_history).replace("," + keyWithComma, ",").substring(1);
            }
            // A non-empty history is written back even when no id was removed.
            SharedPreferences.Editor editor = PrefUtils.getPreferences(getActivity()).edit();
            editor.putString("pref_list_history", pref_history);
            editor.apply();
        }
    }

    private void onWriteSettingsResult(ActivityResult result) {
        // Permission is checked again rather than trusting the result code, since the settings
        // screen may close either way.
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


    @Override
    public void onCreatePlaylist(String playlistName, long songId) {
        // The parent tab refreshes only after a successful create and only when the parent is
        // HomeFragment.
        if (ImageUtils.createPlaylist(getActivity(), playlistName, songId)) {
            Fragment fragment = getParentFragment();
            if (fragment instanceof HomeFragment) {
                ((HomeFragment) fragment).refreshPlaylistTab();
            }
        }
    }

    @Override
    public void onAddToPlaylist(long playlistId, String playlistName, long songId) {
        // An existing playlist is overwritten after confirmation: its songs are cleared and it is
        // recreated holding only this song.
        DialogUtils.showConfirmDialog(getActivity(),
                getString(R.string.playlist_exist),
                getString(R.string.msg_overwrite),
                () -> overwriteSongInPlaylist(playlistId, playlistName, songId));
    }

    private void overwriteSongInPlaylist(long playlistId, String playlistName, long songId) {
        ImageUtils.clearPlaylistSongs(getActivity(), playlistId);
        ImageUtils.createPlaylist(getActivity(), playlistName, songId);

        Fragment fragment = getParentFragment();
        if (fragment instanceof HomeFragment) {
            ((HomeFragment) fragment).refreshPlaylistTab();
        }
    }


    @Override
    public void removeFromAudiobook() {
        Song selectedSong = songs.get(selectedPosition);
        // The playing song cannot be removed; other songs go through a confirm dialog first.
        if (PlayerState.currentSongId == selectedSong.getId()) {
            ToastUtils.showToast(getActivity(), R.string.msg_remove_playing_song, Toast.LENGTH_SHORT);
            return;
        }
        CallbackDialog removeFromQueueDialog =
                CallbackDialog.newInstance(() -> removeSongFromQueue(selectedSong));
        removeFromQueueDialog.show(getActivity().getSupportFragmentManager(),
                CallbackDialog.class.getSimpleName());
    }

    private Unit removeSongFromQueue(Song song) {
        viewModel.delete(song);

        // remove song from the playing queue
        if (PlayerState.songType == songType) {
            for (int i = 0; i < PlayerState.queue.size(); i++) {
                if (song.getId() != PlayerState.queue.get(i).getId()) {
                    continue;
                }
                // refresh song next queue
                PlayerState.queueOrder.remove(Integer.valueOf(PlayerState.queue.size() - 1));
                PlayerState.queue.remove(song);
                if (i < PlayerState.currentIndex) {
                    --PlayerState.currentIndex;
                }
                break;
            }
            ((MainActivity) requireActivity()).removeFromQueueList(song);
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == REQUEST_DELETE_SONG) {
            if (resultCode == Activity.RESULT_OK) {
                // The request code carries no song, so the one at selectedPosition is taken as the
                // deleted song.
                Song selectedSong = songs.get(selectedPosition);
                removeDeletedSong(selectedSong);
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showRenameDialog(final Song selectedSong) {
        DialogUtils.showTextInputDialog(getActivity(),
                getString(R.string.rename),
                selectedSong.getTitle(),
                getString(R.string.msg_song_title_empty),
                (newName) -> applySongRename(selectedSong, newName));
    }

    private void applySongRename(Song selectedSong, String newName) {
        String originalPath = selectedSong.getPath();
        File originalFile = new File(originalPath);

        // The extension is taken from the last dot in the file name. No dot, or a dot at the
        // name's first character, gives no extension. Example: "/sdcard/Music/track.mp3" renamed
        // to "intro" becomes "/sdcard/Music/intro.mp3".
        int extensionIndex = originalPath.lastIndexOf(".");
        String extension = extensionIndex > originalPath.lastIndexOf("/") + 1 ? originalPath.substring(extensionIndex) : "";
        // newName is used as given, joined to the original folder with the kept extension.
        String newPath = originalFile.getParent() + File.separator + newName + extension;

        File newFile = new File(newPath);
        // An existing target name is refused rather than overwritten.
        if (newFile.exists()) {
            ToastUtils.showToast(getContext(), getString(R.string.msg_file_name_exist),
                    Toast.LENGTH_SHORT);
            return;
        }

        // The song object gets its new title and path only when the file rename succeeds.
        if (originalFile.renameTo(newFile)) {
            selectedSong.setTitle(newName);
            selectedSong.setPath(newPath);

            viewModel.update(selectedSong);

            // When updating the media store fails, a media-scanner broadcast for the new file is
            // sent instead.
            if (!PrefUtils.updateMediaStore(getActivity(), selectedSong, extension)) {
                getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(newFile)));
            }

            // The first queue entry with the same id is replaced by the renamed song so the player
            // shows the new title and path.
            for (int i = 0; i < PlayerState.queue.size(); i++) {
                if (selectedSong.getId() == PlayerState.queue.get(i).getId()) {
                    PlayerState.queue.set(i, selectedSong);
                    ((MainActivity) requireActivity()).refreshPlayer();
                    break;
                }
            }

            ToastUtils.showToast(getActivity(), R.string.msg_rename_success, Toast.LENGTH_LONG);
        } else {
            ToastUtils.showToast(getActivity(), R.string.msg_rename_failed, Toast.LENGTH_LONG);
        }
    }
}
