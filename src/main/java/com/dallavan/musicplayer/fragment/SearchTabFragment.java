/*
 * Shows one searchable song list inside SearchFragment. The search_list_type argument picks recent
 * songs, entries from AudiobooksDatabase, or every device song. Loading runs on an io thread
 * through RxJava and finishes on the main thread, filling the full list songs; displayedSongs is
 * the filtered view the adapter draws, and filterSongs rebuilds it. Tapping a song replaces the
 * shared PlayerState queue with that song and starts playback. The options dialog records
 * selectedIndex, and its callbacks act on displayedSongs at that index, while the parent
 * SearchFragment is asked to clear focus, switch tabs or close search.
 */
package com.dallavan.musicplayer.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.musicplayer.activity.MainActivity;
import com.dallavan.musicplayer.adapter.SongAdapter;
import com.dallavan.musicplayer.db.AudiobooksDatabase;
import com.dallavan.musicplayer.dialog.ChoosePlaylistDialog;
import com.dallavan.musicplayer.dialog.SongActionDialog;
import com.dallavan.musicplayer.utils.DialogUtils;
import com.dallavan.musicplayer.utils.ImageUtils;
import com.dallavan.musicplayer.utils.PlayerState;
import com.dallavan.musicplayer.utils.PrefUtils;
import com.dallavan.musicplayer.utils.ToastUtils;
import model.Song;
import app.playback.PlaybackController;
import com.recorder.music.mp3.musicplayer.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SearchTabFragment extends Fragment implements SongActionDialog.SongActionListener, ChoosePlaylistDialog.ChoosePlaylistListener {
    /**
     * Registered as a field initializer so the launcher exists before the fragment is created, as
     * registerForActivityResult requires. The result arrives in onWriteSettingsResult.
     */
    private final ActivityResultLauncher<Intent> settingsLauncher =
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onWriteSettingsResult);
    private View loadingLayout;
    private View emptyView;
    private RecyclerView recyclerView;
    private SongAdapter songAdapter;
    /**
     * songs holds everything loaded for this tab. displayedSongs is the subset matching searchText
     * and is the same list object the adapter holds, so it is always cleared and refilled in
     * place, never reassigned.
     */
    private List<Song> songs;
    private List<Song> displayedSongs;
    /**
     * The index into displayedSongs of the song whose options dialog was opened last. The dialog
     * callbacks below read it, and it is 0 before any dialog has opened.
     */
    private int selectedIndex;
    /**
     * The last query passed to filterSongs. It is null until the first search and is applied again
     * when a load finishes.
     */
    private String searchText;
    private Disposable searchDisposable;
    private Disposable reloadDisposable;
    /**
     * Falls back to the device list when the fragment has no arguments.
     */
    private int searchListType = SearchFragment.TAB_DEVICE;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_tab, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            searchListType = getArguments().getInt("search_list_type");
        }
        loadingLayout = view.findViewById(R.id.loading_layout);
        emptyView = view.findViewById(R.id.text_no_item);

        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        songs = new ArrayList<>();
        displayedSongs = new ArrayList<>();
        // The click and "more" callbacks receive positions in displayedSongs, not in songs.
        songAdapter = new SongAdapter(getContext(), displayedSongs, false, this::playSong);
        songAdapter.setMoreListener(this::showSongOptions);
        recyclerView.setAdapter(songAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Starting a drag asks the parent SearchFragment to drop search focus. Under any
                // other parent, nothing happens.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (getParentFragment() instanceof SearchFragment) {
                        ((SearchFragment) getParentFragment()).clearSearchFocus();
                    }
                }
            }
        });
        loadSongs();
    }

    private void loadSongs() {
        // Only the loading view is shown while the fetch runs. showSongs later chooses between the
        // list and the empty view.
        loadingLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        // The Disposable is kept so onDestroyView can cancel the load.
        searchDisposable = Observable.fromCallable(this::fetchSongs)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::showSongs);
    }

    /**
     * Runs on an io thread. The default branch covers TAB_DEVICE as well as any unrecognised type.
     */
    private List fetchSongs() throws Exception {
        switch (searchListType) {
            case SearchFragment.TAB_RECENT:
                return ImageUtils.getRecentSongs(getContext());

            case SearchFragment.TAB_AUDIO_BOOKS:
                return AudiobooksDatabase.getInstance(getContext()).getSongDao().getAll();

            default:
                return ImageUtils.getSongs(getContext(), null);
        }
    }

    /**
     * Runs on the main thread. If the recent list is empty, the parent is asked to switch to the
     * device tab, and this tab still shows its empty view.
     */
    private void showSongs(List data) throws Throwable {
        loadingLayout.setVisibility(View.GONE);
        if (data.isEmpty()) {
            if (searchListType == SearchFragment.TAB_RECENT) {
                if (getParentFragment() instanceof SearchFragment) {
                    ((SearchFragment) getParentFragment()).showDeviceTab();
                }
            }
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            songs.clear();
            songs.addAll(data);
            displayedSongs.clear();
            displayedSongs.addAll(songs);
            songAdapter.notifyDataSetChanged();
            emptyView.setVisibility(View.GONE);
            // A query entered before the load finished is applied now, so the list matches the
            // current search.
            if (searchText != null) {
                filterSongs(searchText);
            }
        }
    }

    /**
     * Called on return from the system write-settings screen. The index is checked against
     * displayedSongs again because filtering or removals may have changed the list meanwhile.
     */
    private void onWriteSettingsResult(ActivityResult result) {
        if (!Settings.System.canWrite(getActivity())) {
            Toast.makeText(getActivity(), getResources().getString(R.string.write_settings_permission_denied), Toast.LENGTH_SHORT).show();
        } else {
            if (selectedIndex >= 0 && selectedIndex < displayedSongs.size()) {
                PrefUtils.setAsRingtone(requireContext(), displayedSongs.get(selectedIndex));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both loads are cancelled so their callbacks do not touch views after the views are
        // destroyed.
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        if (reloadDisposable != null) {
            reloadDisposable.dispose();
        }
    }

    public static SearchTabFragment newInstance(int listType) {
        Bundle bundle = new Bundle();
        bundle.putInt("search_list_type", listType);
        SearchTabFragment fragment = new SearchTabFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Recent searches are stored as one string of ids, newest first, each followed by a comma.
     * Example: stored "5,7,9," with selectedSearch "7," is prefixed to ",5,7,9,", which contains
     * ",7,". Replacing that with "," gives ",5,9,", dropping the first character gives "5,9,", and
     * the saved result is "7,5,9,".
     */
    private void saveRecentSearch(String selectedSearch) {
        // get all the recent search first
        SharedPreferences sharedPref = PrefUtils.getPreferences(getContext());
        String recentSearchString = sharedPref.getString("pref_recent_search_list", "");
        // Adding a leading comma to both sides makes the match cover a whole id, so "7," is not
        // found inside ",17,".
        if (!"".equals(recentSearchString)) {
            // drop the earlier occurrence so the selection moves to the front
            if (("," + recentSearchString).contains("," + selectedSearch)) {
                recentSearchString = ("," + recentSearchString).replace("," + selectedSearch, ",").substring(1);
            }
            selectedSearch += recentSearchString;
        }

        // split drops the trailing empty string, so "7,5,9," gives three elements. With more than
        // 20, only the first 20 (the newest) are kept and rejoined with a trailing comma; with 20
        // or fewer, the string is saved unchanged.
        String[] elements = selectedSearch.split(",");
        StringBuilder newSearch = new StringBuilder();
        if (elements.length > 20) {
            for (int i = 0; i < 20; i++) {
                newSearch.append(elements[i]).append(",");
            }
            selectedSearch = newSearch.toString();
        }
        sharedPref.edit().putString("pref_recent_search_list", selectedSearch).apply();
    }

    /**
     * Playback starts from a one-song queue with shuffle off. Type 7 with list id -1L is the same
     * pair the home all-music page passes to SongListFragment.
     */
    private void playSong(int position) {
        if (position >= 0 && position < displayedSongs.size()) {
            // The id followed by a comma is the entry format that saveRecentSearch expects.
            saveRecentSearch(displayedSongs.get(position).getId() + ",");
            PlayerState.shuffle = false;
            PlayerState.queue.clear();
            PlayerState.queue.add(displayedSongs.get(position));
            PlayerState.currentIndex = 0;
            PlayerState.songType = 7;
            PlayerState.songListId = -1L;
            PlayerState.currentSongId = displayedSongs.get(position).getId();
            songAdapter.notifyDataSetChanged();
            PlaybackController.play(requireActivity());
            ((MainActivity) requireActivity()).setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);

            // Search is closed only after playback has started and the player panel has been
            // expanded.
            if (getParentFragment() instanceof SearchFragment) {
                ((SearchFragment) getParentFragment()).closeSearch();
            }
        } else {
            // can't play this song
            ToastUtils.showToast(getContext(), getString(R.string.cannot_play_song), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Finds the first displayed row whose id matches the playing song and has the adapter refresh
     * that row. If the song is not displayed, nothing happens.
     */
    public void scrollToPlayingSong() {
        for (int i = 0; i < displayedSongs.size(); i++) {
            if (displayedSongs.get(i).getId() == PlayerState.currentSongId) {
                songAdapter.refreshPlayingItem(i);
                return;
            }
        }
    }

    /**
     * Unlike loadSongs, this always fetches every device song whatever searchListType is, and it
     * does not hide the recycler while loading.
     */
    void reloadSongs() {
        loadingLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        reloadDisposable = Observable.fromCallable(this::fetchAllSongs)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::showSearchResults);
    }

    private List fetchAllSongs() throws Exception {
        return ImageUtils.getSongs(getContext(), null);
    }

    /**
     * Only songs is refilled here. displayedSongs and the adapter are left as they were, so the
     * new data appears on the next filterSongs call.
     */
    private void showSearchResults(List songList) throws Throwable {
        loadingLayout.setVisibility(View.GONE);
        if (songList != null && !songList.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            songs.clear();
            songs.addAll(songList);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Matches by id and replaces only the first match in each list. Only the displayed copy
     * triggers an item redraw.
     */
    void replaceSong(Song song) {
        for (int j = 0; j < songs.size(); j++) {
            if (song.getId() == songs.get(j).getId()) {
                songs.set(j, song);
                break;
            }
        }
        for (int i = 0; i < displayedSongs.size(); i++) {
            if (song.getId() == displayedSongs.get(i).getId()) {
                displayedSongs.set(i, song);
                songAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    public void updateSong(Song song, boolean isDelete) {
        if (isDelete) {
            removeSong(song);
        } else {
            replaceSong(song);
        }
    }

    /**
     * The break right after remove stops the for-each loop from going on over a modified list,
     * which would throw ConcurrentModificationException.
     */
    void removeSong(Song song) {
        for (Song s : songs) {
            if (s.getId() == song.getId()) {
                songs.remove(s);
                break;
            }
        }
        // Removing by index and notifying that same index keeps the adapter's positions in step
        // with displayedSongs.
        for (int i = 0; i < displayedSongs.size(); i++) {
            if (song.getId() == displayedSongs.get(i).getId()) {
                displayedSongs.remove(i);
                songAdapter.notifyItemRemoved(i);
                break;
            }
        }
    }

    /**
     * Matching is a case-insensitive substring test on the title or, when present, the artist.
     * Example: "Love" becomes "love" and keeps a song titled "Lovely Day". An empty query shows
     * every song.
     */
    public void filterSongs(String searchStr) {
        searchText = searchStr;
        displayedSongs.clear();
        if (searchStr.equals("")) {
            displayedSongs.addAll(songs);
        } else {
            String q = searchStr.toLowerCase();
            for (Song s : songs) {
                if (s.getTitle().toLowerCase().contains(q) || (s.getArtist() != null && s.getArtist().toLowerCase().contains(q))) {
                    displayedSongs.add(s);
                }
            }
        }
        if (displayedSongs.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }

        songAdapter.notifyDataSetChanged();
    }

    /**
     * With an object attached, that object is removed from both lists by equals and the whole list
     * redraws. Without one, only the playing song's row is refreshed and the method returns early;
     * a full redraw happens only if that song is not displayed.
     */
    public void handleSongMessage(Message message) {
        if (message.obj != null) {
            songs.remove(message.obj);
            displayedSongs.remove(message.obj);

        } else {
            for (int i = 0; i < displayedSongs.size(); i++) {
                if (displayedSongs.get(i).getId() == PlayerState.currentSongId) {
                    songAdapter.refreshPlayingItem(i);
                    return;
                }
            }
        }
        songAdapter.notifyDataSetChanged();
    }

    /**
     * The bounds check happens only here. The callbacks read selectedIndex later without checking
     * it again.
     */
    private void showSongOptions(int songIndex) {
        if (songIndex >= 0 && songIndex < displayedSongs.size()) {
            selectedIndex = songIndex;
            SongActionDialog dialog = SongActionDialog.newInstance(
                displayedSongs.get(songIndex),
                SongActionDialog.TYPE_NO_EDIT,
                this
            );
            dialog.show(requireActivity().getSupportFragmentManager(), null);
        }
    }

    // SongActionDialog.SongActionListener implementations
    @Override
    public void playNext() {
        // Puts the selected song right after the playing one. A queue entry for it is removed
        // first, and currentIndex drops by one when that entry came earlier, so it still points at
        // the playing song. Example: queue [A,B,C] playing C at 2, select A: A is removed,
        // currentIndex becomes 1, queue is [B,C], then A is inserted at 2, giving [B,C,A].
        Song song = displayedSongs.get(selectedIndex);
        // The song that is already playing is refused with a message instead of being moved.
        if (song.getId() == PlayerState.currentSongId) {
            ToastUtils.showToast(requireActivity(), R.string.msg_not_add_play_next, Toast.LENGTH_SHORT);
        } else {
            //remove the song out this queue if exists
            for (int i = 0; i < PlayerState.queue.size(); i++) {
                if (PlayerState.queue.get(i).getId() == song.getId()) {
                    if (i < PlayerState.currentIndex) {
                        PlayerState.currentIndex--;
                    }
                    PlayerState.queueOrder.remove(Integer.valueOf(PlayerState.queue.size() - 1));
                    PlayerState.queue.remove(i);
                }
            }
            if (PlayerState.queue.isEmpty()) {
                PlayerState.queue.add(song);
                PlayerState.currentIndex = 0;
            } else {
                PlayerState.queue.add(PlayerState.currentIndex + 1, song);
            }
            // queueOrder values above currentIndex go up by one to make room for the inserted
            // slot. Then currentIndex+1 is put at the front of queueOrder, or 0 is added if
            // queueOrder was empty.
            for (int i = 0; i < PlayerState.queueOrder.size(); i++) {
                if (PlayerState.queueOrder.get(i) > PlayerState.currentIndex) {
                    PlayerState.queueOrder.set(i, PlayerState.queueOrder.get(i) + 1);
                }
            }
            if (PlayerState.queueOrder.isEmpty()) {
                PlayerState.queueOrder.add(0);
            } else {
                PlayerState.queueOrder.add(0, PlayerState.currentIndex + 1);
            }
            ((MainActivity) requireActivity()).refreshPlayer();
            ToastUtils.showToast(requireActivity(), R.string.msg_play_next, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void addToQueue() {
        // Returns early when the fragment is detached, because requireActivity below would throw.
        if (!isAdded()) return;
        Song song = displayedSongs.get(selectedIndex);
        if (song.getId() == PlayerState.currentSongId) {
            ToastUtils.showToast(requireActivity(), R.string.msg_not_add_play_next, Toast.LENGTH_SHORT);
        } else {
            // A song already in the queue is not added again; the user gets a message instead.
            for (int i = 0; i < PlayerState.queue.size(); i++) {
                if (PlayerState.queue.get(i).getId() == song.getId()) {
                    ToastUtils.showToast(requireActivity(), R.string.msg_song_in_queue, Toast.LENGTH_SHORT);
                    return;
                }
            }
            PlayerState.queue.add(song);
            PlayerState.queueOrder.add(PlayerState.queue.size() - 1);
            ((MainActivity) requireActivity()).refreshPlayer();
            ToastUtils.showToast(requireActivity(), R.string.msg_add_to_queue, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void setAsRingtone() {
        // Without write-settings permission, the system settings screen opens and the ringtone is
        // set later in onWriteSettingsResult. Otherwise it is set right away.
        if (!Settings.System.canWrite(getActivity())) {
            DialogUtils.requestWriteSettings(getContext(), settingsLauncher);
        } else {
            PrefUtils.setAsRingtone(requireActivity(), displayedSongs.get(selectedIndex));
        }
    }

    @Override
    public void cut() {
        // Acts only under MainActivity. Search focus is cleared before openRingdroid is called
        // with the selected song.
        if (getActivity() instanceof MainActivity) {
            if (getParentFragment() instanceof SearchFragment) {
                ((SearchFragment) getParentFragment()).clearSearchFocus();
            }

            ((MainActivity) getActivity()).openRingdroid(displayedSongs.get(selectedIndex));
        }
    }

    @Override
    public void addToPlaylist() {
        // The dialog gets only the song id and reports back to this fragment through
        // onCreatePlaylist or onAddToPlaylist.
        ChoosePlaylistDialog dialog = ChoosePlaylistDialog.newInstance(displayedSongs.get(selectedIndex).getId(), this);
        dialog.show(requireActivity().getSupportFragmentManager(), null);
    }

    @Override
    public void rename() {
        // SearchTab doesn't support rename
    }

    @Override
    public void send() {
        Song song = displayedSongs.get(selectedIndex);
        PrefUtils.shareSong(requireActivity(), song);
    }

    @Override
    public void showDetails() {
        DialogUtils.showSongDetails(getContext(), displayedSongs.get(selectedIndex));
    }

    @Override
    public void onDelete() {
    }

    @Override
    public void addToAudiobook() {
        // SearchTab doesn't support adding to audiobook
    }

    @Override
    public void removeFromAudiobook() {
        // SearchTab doesn't support removing from audiobook
    }

    // ChoosePlaylistDialog.ChoosePlaylistListener implementations
    @Override
    public void onCreatePlaylist(String playlistName, long songId) {
        // Skipped once the fragment is detached, because the dialog may call back after the
        // fragment has gone.
        if (getActivity() == null || !isAdded()) return;
        ImageUtils.createPlaylist(getActivity(), playlistName, songId);
    }

    @Override
    public void onAddToPlaylist(long playlistId, String playlistName, long songId) {
        // Ask before overwriting the existing playlist
        DialogUtils.showConfirmDialog(requireActivity(), getString(R.string.playlist_exist), getString(R.string.msg_overwrite),
            () -> overwritePlaylistEntry(playlistId, playlistName, songId));
    }

    /**
     * Runs only from the confirm action. The playlist with playlistId is deleted first, then a
     * playlist with the same name is created with songId.
     */
    private void overwritePlaylistEntry(long playlistId, String playlistName, long songId) {
        ImageUtils.deletePlaylist(requireActivity(), playlistId);
        ImageUtils.createPlaylist(requireActivity(), playlistName, songId);
    }
}
