/*
 * Lists the shared playback queue in PlayerState and handles taps and per-song menu actions on it.
 * Tapping a row sets PlayerState's current index and song id and calls PlaybackController.play.
 * The menu opens SongActionDialog, which calls back into this fragment's SongActionListener
 * methods, and those act on the song at selectedPosition. Rename and delete change the file on
 * disk and then bring the queue, the song view models, MediaStore, the saved history preference
 * and MainActivity in line. The package-private methods at the end let other code in the package
 * redraw rows or drop a song.
 */
package com.dallavan.musicplayer.fragment;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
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
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.musicplayer.MyApplication;
import com.dallavan.musicplayer.activity.MainActivity;
import com.dallavan.musicplayer.adapter.SongAdapter;
import com.dallavan.musicplayer.dialog.ChoosePlaylistDialog;
import com.dallavan.musicplayer.dialog.ConfirmDialog;
import com.dallavan.musicplayer.dialog.SongActionDialog;
import com.dallavan.musicplayer.utils.MediaDeleteHelper;
import com.dallavan.musicplayer.utils.ToastUtils;
import com.dallavan.musicplayer.utils.ImageUtils;
import com.dallavan.musicplayer.utils.PrefUtils;
import com.dallavan.musicplayer.utils.DialogUtils;
import com.dallavan.musicplayer.utils.PlayerState;
import app.playback.PlaybackController;
import com.recorder.music.mp3.musicplayer.R;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

import model.Song;
import viewmodel.ArtistViewModel;
import viewmodel.SongHistoryViewModel;

public class SongListFragment2 extends Fragment implements SongActionDialog.SongActionListener,
        ChoosePlaylistDialog.ChoosePlaylistListener {
    /**
     * This request code is passed to MediaDeleteHelper and matched in onActivityResult.
     */
    private static final int REQUEST_DELETE = 123;
    private SongAdapter adapter;
    private ArtistViewModel viewModel;
    /**
     * Same list object as PlayerState.queue, so removing a song from one removes it from the
     * other.
     */
    private List<Song> songs;
    /**
     * Index into songs of the row whose menu was opened last; every menu action reads songs at
     * this index.
     */
    private int selectedPosition = 0;
    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment is created.
     */
    private final ActivityResultLauncher<Intent> writeSettingsLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::onWriteSettingsResult
    );
    /**
     * The song a system delete request is waiting on, read back in onActivityResult.
     */
    private Song pendingSong;
    /**
     * Holds isPremium as of the last check, so onResume can tell when it changed.
     */
    protected final AtomicBoolean darkModeState = new AtomicBoolean(MyApplication.isPremium());

    /**
     * Rows of the song playing before and after the last tap; refreshPlayingItems redraws just
     * these two, and -1 means no row is known.
     */
    private int previousPlayingPosition = -1;
    private int currentPlayingPosition = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Activity-scoped, so this ArtistViewModel is shared with any other fragment of the
        // activity that asks for it.
        viewModel = new ViewModelProvider(getActivity()).get(ArtistViewModel.class);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_musics_trans, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rows are redrawn only when isPremium has turned true since the last check; a change to
        // false updates the stored flag without a redraw.
        if (darkModeState.get() != MyApplication.isPremium()) {
            darkModeState.set(MyApplication.isPremium());
            if (MyApplication.isPremium()) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void setupRecyclerView(View view) {
        // The queue is taken by reference, so the adapter shows later queue changes once it is
        // notified.
        songs = PlayerState.queue;
        adapter = new SongAdapter(getContext(),
                songs, false, this::playSongAt);
        adapter.setMoreListener(this::showSongMenu);
        RecyclerView rvListSongs = view.findViewById(R.id.rv_list_songs);
        rvListSongs.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvListSongs.setAdapter(adapter);
    }


    private void showSongMenu(int position) {
        // Out-of-range positions are rejected before they are stored, so the menu actions index
        // songs with a position that was valid when the menu opened.
        if (position < 0 || position >= songs.size()) return;
        selectedPosition = position;
        SongActionDialog.newInstance(songs.get(position), SongActionDialog.TYPE_NO_QUEUE, this)
                .show(requireActivity().getSupportFragmentManager(), null);
    }

    @Override
    public void playNext() {

    }

    @Override
    public void send() {
        PrefUtils.shareSong(requireContext(), songs.get(selectedPosition));
    }

    @Override
    public void setAsRingtone() {
        // Without write-settings permission the user is sent to grant it, and
        // onWriteSettingsResult tries again; with the permission the ringtone is set right away.
        if (!Settings.System.canWrite(getActivity())) {
            DialogUtils.requestWriteSettings(getContext(), writeSettingsLauncher);
        } else {
            PrefUtils.setAsRingtone(requireActivity(), songs.get(selectedPosition));
        }
    }

    /**
     * Checks the permission again because the user may come back without granting it, and
     * bounds-checks selectedPosition before reading songs.
     */
    private void onWriteSettingsResult(ActivityResult result) {
        if (Settings.System.canWrite(getActivity())) {
            if (selectedPosition >= 0 && selectedPosition < songs.size()) {
                PrefUtils.setAsRingtone(requireActivity(), songs.get(selectedPosition));
            }
        } else {
            Toast.makeText(getActivity(),
                    getResources().getString(R.string.write_settings_permission_denied),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void addToPlaylist() {
        // The dialog reports back through this fragment's ChoosePlaylistListener methods,
        // onCreatePlaylist and onAddToPlaylist.
        ChoosePlaylistDialog.newInstance(songs.get(selectedPosition).getId(), this)
                .show(requireActivity().getSupportFragmentManager(), null);
    }

    @Override
    public void showDetails() {
        DialogUtils.showSongDetails(getContext(), songs.get(selectedPosition));
    }

    @Override
    public void cut() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).openRingdroid(songs.get(selectedPosition));
        }
    }

    @Override
    public void rename() {
        Song song = songs.get(selectedPosition);
        // The song that is playing is refused here, before any dialog opens.
        if (song.getId() == PlayerState.currentSongId) {
            ToastUtils.showToast(requireContext(), R.string.msg_rename_playing_song, Toast.LENGTH_SHORT);
            return;
        }

        showRenameDialog(song);
    }

    /**
     * Callback for ConfirmDialog; it returns null where the Kotlin-typed callback expects Unit.
     */
    private Unit deleteConfirmed(Song song) {
        deleteSongFile(song);
        return null;
    }

    @Override
    public void onDelete() {
        confirmDeleteSong(songs.get(selectedPosition));
    }

    @Override
    public void onCreatePlaylist(String name, long songId) {
        // Creates the playlist holding songId, then asks MainActivity to reload what it shows.
        ImageUtils.createPlaylist(getActivity(), name, songId);
        ((MainActivity) requireActivity()).refreshCurrentList();
    }

    private void playSongAt(int position) {
        if (!PlayerState.queue.isEmpty() && (position < 0 || position >= PlayerState.queue.size())) return;

        // Tapping the playing song only resumes it if paused. Any other song first has the row of
        // the old current song recorded for refreshPlayingItems; then PlayerState's current index
        // and id are set before play is called.
        Song clickedSong = songs.get(position);
        if (clickedSong.getId() == PlayerState.currentSongId) {
            if (PlayerState.isPaused) {
                PlaybackController.play(getActivity());
            }
            return;
        }

        // Finds the old song by a linear scan on id; if it is not listed, previousPlayingPosition
        // keeps its value, which is -1 after refreshPlayingItems has run.
        int index = 0;
        for (Song song : songs) {
            if (PlayerState.currentSongId == song.getId()) {
                previousPlayingPosition = index;
                break;
            }
            index++;
        }

        currentPlayingPosition = position;
        PlayerState.isPaused = false;

        PlayerState.currentIndex = position;
        PlayerState.currentSongId = songs.get(position).getId();
        PlaybackController.play(getActivity());
    }

    public static SongListFragment2 newInstance() {
        return new SongListFragment2();
    }

    private void showRenameDialog(final Song song) {
        DialogUtils.showTextInputDialog(getActivity(), getString(R.string.rename),
                song.getTitle(), getString(R.string.msg_song_title_empty),
                newName -> renameSong(song, newName));
    }

    private void renameSong(Song song, String newName) {
        String path = song.getPath();
        File oldFile = new File(path);
        // Only a dot after the file name's first character starts an extension, so a dot in a
        // folder or at the start of the name gives none; for "/music/a.mp3" and new name "b"
        // the new path is "/music/b.mp3".
        int dotIndex = path.lastIndexOf(".");
        String extension = "";
        if (dotIndex > path.lastIndexOf("/") + 1) {
            extension = path.substring(dotIndex);
        }

        String newPath = path.substring(0, path.lastIndexOf("/")) + "/" + newName + extension;
        File newFile = new File(newPath);
        // An existing file at the target path stops the rename before anything is touched.
        if (newFile.exists()) {
            ToastUtils.showToast(getContext(), getString(R.string.msg_file_name_exist), Toast.LENGTH_SHORT);
            return;
        }

        // Everything after depends on renameTo; on failure the song object, the database and the
        // queue stay unchanged.
        boolean success = oldFile.renameTo(newFile);

        if (success) {
            song.setTitle(newName);
            song.setPath(newPath);
            // The in-place edits to song are written to SongHistoryViewModel, and the row at
            // selectedPosition is redrawn.
            new ViewModelProvider(getActivity()).get(SongHistoryViewModel.class).update(song);

            adapter.notifyItemChanged(selectedPosition);

            // When updateMediaStore returns false, a media-scanner broadcast for the new file is
            // sent instead.
            if (!PrefUtils.updateMediaStore(getActivity(), song, extension)) {
                getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, android.net.Uri.fromFile(newFile)));
            }

            // Replaces the first queue entry with the same id by the renamed song and tells
            // MainActivity with false as the second argument, the same call that removeSongLocally
            // makes with true.
            for (int i = 0; i < PlayerState.queue.size(); i++) {
                if (song.getId() == PlayerState.queue.get(i).getId()) {
                    PlayerState.queue.set(i, song);
                    ((MainActivity) requireActivity()).onSongUpdated(song, false);
                    break;
                }
            }
            ToastUtils.showToast(getActivity(), R.string.msg_rename_success, Toast.LENGTH_LONG);
        } else {
            ToastUtils.showToast(getActivity(), R.string.msg_rename_failed, Toast.LENGTH_LONG);
        }
    }

    private void confirmDeleteSong(final Song song) {
        // The playing song is refused; otherwise pendingSong is set before the request, so
        // onActivityResult knows which song to drop.
        if (PlayerState.currentSongId == song.getId()) {
            ToastUtils.showToast(getActivity(), R.string.msg_delete_playing_song, Toast.LENGTH_SHORT);
            return;
        }
        pendingSong = song;
        // When requestDelete returns true, the flow continues in onActivityResult with
        // REQUEST_DELETE; otherwise a ConfirmDialog asks first and deleteSongFile removes the file
        // itself.
        if (MediaDeleteHelper.requestDelete(this,
                ContentUris.withAppendedId(ImageUtils.getMediaStoreUri(), song.getId()), REQUEST_DELETE)) {
            return;
        }

        if (getActivity() != null) {
            ConfirmDialog.newInstance(
                    getString(R.string.msg_confirm_delete_song),
                    () -> deleteConfirmed(song)
            ).show(getActivity().getSupportFragmentManager(), ConfirmDialog.class.getSimpleName());
        }
    }

    private void deleteSongFile(Song song) {
        // Checked again because the song may have started playing while the confirm dialog was
        // open.
        if (PlayerState.currentSongId == song.getId()) {
            ToastUtils.showToast(getActivity(), R.string.msg_delete_playing_song, Toast.LENGTH_SHORT);
            return;
        }

        File file = new File(song.getPath());
        // A file that is already gone still has its entry removed through PrefUtils.removeSong,
        // but the user sees the failure toast and the queue is left as it is.
        if (!file.exists()) {
            PrefUtils.removeSong(requireActivity(), song.getId());
            ToastUtils.showToast(getActivity(), R.string.msg_delete_song_failed, Toast.LENGTH_LONG);
            return;
        }

        boolean isDeleted = file.delete();
        if (isDeleted) {
            PrefUtils.removeSong(requireActivity(), song.getId());
            removeSongLocally(song);
        } else {
            ToastUtils.showToast(getActivity(), R.string.msg_delete_song_failed, Toast.LENGTH_LONG);
        }
    }

    private void removeSongLocally(Song song) {
        for (int i = 0; i < PlayerState.queue.size(); i++) {
            if (song.getId() == PlayerState.queue.get(i).getId()) {
                // The Integer cast picks List.remove(Object), so this removes the value equal to
                // the last queue index, not the element at that index: with 5 songs queued, the
                // value 4 leaves queueOrder, which then refers only to indices 0 to 3.
                PlayerState.queueOrder.remove((Integer) (PlayerState.queue.size() - 1));
                // Drops the first element that equals song.
                PlayerState.queue.remove(song);
                // Keeps currentIndex on the same song: playing at 5, removing index 2 gives 4.
                if (i < PlayerState.currentIndex) {
                    PlayerState.currentIndex--;
                }
                break;
            }
        }
        // After the queue edit, the counts reload, the database row is deleted, MainActivity is
        // told with true, the list is redrawn and the id is taken out of the history.
        viewModel.loadCounts();
        new ViewModelProvider(getActivity()).get(SongHistoryViewModel.class).delete(song);
        ((MainActivity) requireActivity()).onSongUpdated(song, true);
        adapter.notifyDataSetChanged();
        removeFromHistory(song.getId());
        ToastUtils.showToast(getActivity(), R.string.msg_delete_song_success, Toast.LENGTH_LONG);
    }

    private void removeFromHistory(long id) {
        // The history holds ids, each followed by a comma. A leading comma is added so that only
        // whole ids match: removing 2 from "12,2," turns ",12,2," into ",12," and then "12,".
        // replace removes every occurrence.
        String songId = id + ",";
        SharedPreferences preferences = PrefUtils.getPreferences(getActivity());
        String currentHistory = preferences.getString("pref_list_history", "");
        // An empty or missing history is left alone, and nothing is written.
        if (!TextUtils.isEmpty(currentHistory)) {
            String updatedHistory;
            if (("," + currentHistory).contains("," + songId)) {
                updatedHistory = ("," + currentHistory).replace("," + songId, ",").substring(1);
            } else {
                updatedHistory = currentHistory;
            }

            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("pref_list_history", updatedHistory);
            editor.apply();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // On RESULT_OK only the local cleanup runs, and PrefUtils.removeSong is not called on this
        // path; other request codes go to the superclass.
        if (requestCode == REQUEST_DELETE) {
            if (resultCode == Activity.RESULT_OK) {
                removeSongLocally(pendingSong);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Does nothing before the view exists, while the adapter is null, or when the current song is
     * not listed; otherwise it passes the first matching row to refreshPlayingItem.
     */
    void highlightPlayingSong() {
        if (adapter == null)
            return;
        int i = 0;
        for (Song song : songs) {
            if (song.getId() == PlayerState.currentSongId) {
                adapter.refreshPlayingItem(i);
                return;
            }
            i++;
        }
    }


    @Override
    public void removeFromAudiobook() {

    }

    @Override
    public void addToAudiobook() {
    }

    @Override
    public void addToQueue() {

    }

    /**
     * Confirming replaces the existing playlist: it is deleted and then recreated under the same
     * name, holding only songId.
     */
    @Override
    public void onAddToPlaylist(long playlistId, String playlistName, long songId) {
        DialogUtils.showConfirmDialog(getActivity(), getString(R.string.playlist_exist),
                getString(R.string.msg_overwrite),
                () -> createPlaylistAndAddSong(playlistId, playlistName, songId));
    }

    private void createPlaylistAndAddSong(long playlistId, String playlistName, long songId) {
        ImageUtils.deletePlaylist(getActivity(), playlistId);
        ImageUtils.createPlaylist(getActivity(), playlistName, songId);
        ((MainActivity) requireActivity()).refreshCurrentList();
    }

    /**
     * Removes the first song with a matching id from songs, which is PlayerState.queue; the loop
     * breaks right after the removal because continuing a for-each over a list that was just
     * changed would throw ConcurrentModificationException.
     */
    void removeFromList(Song song) {
        if (adapter != null) {
            for (Song s : songs) {
                if (s.getId() == song.getId()) {
                    songs.remove(s);
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * When a tap has recorded both rows, only those two are redrawn and the previous row is reset
     * to -1; otherwise every row is redrawn.
     */
    void refreshPlayingItems() {
        if (adapter != null) {
            if (previousPlayingPosition >= 0) {
                adapter.notifyItemChanged(previousPlayingPosition);
                adapter.notifyItemChanged(currentPlayingPosition);
                previousPlayingPosition = -1;
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
