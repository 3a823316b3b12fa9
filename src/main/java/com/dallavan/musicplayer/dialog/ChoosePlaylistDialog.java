/*
 * Lets the user put a song into an existing playlist or into a newly named one, and reports the
 * choice through ChoosePlaylistListener. onCreate reads the song id from the arguments.
 * onCreateDialog loads the playlists into the field that both click paths later read. Tapping a
 * row calls onCreatePlaylist with that row's playlist name. The "create new" path asks for a name,
 * looks it up in the loaded playlists ignoring case, and calls onAddToPlaylist on a match or
 * onCreatePlaylist otherwise.
 */
package com.dallavan.musicplayer.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.musicplayer.adapter.PlaylistAdapter;
import com.dallavan.musicplayer.utils.DialogUtils;
import com.dallavan.musicplayer.utils.ImageUtils;
import com.dallavan.musicplayer.utils.PrefUtils;
import com.recorder.music.mp3.musicplayer.R;

import java.util.List;

import model.Playlist;

public class ChoosePlaylistDialog extends DialogFragment {
    private ChoosePlaylistListener listener;
    private long songId;
    /**
     * Filled in onCreateDialog; selectPlaylist and addSongToPlaylist both read it, so they depend
     * on the dialog having been built first.
     */
    private List<Playlist> playlists;

    /**
     * The adapter position is used directly as an index into playlists, so adapter rows must line
     * up one-to-one with this list.
     */
    private void selectPlaylist(int playlistPosition) {
        if (listener != null) {
            listener.onCreatePlaylist(playlists.get(playlistPosition).getName(), songId);
        }
        dismiss();
    }

    /**
     * The first case-insensitive name match wins and the loop returns at once; for example, a
     * typed "rock" matches an existing "Rock" and reports that playlist's id with the typed
     * spelling.
     */
    private void addSongToPlaylist(String playlistName) {
        for (Playlist item : playlists) {
            if (playlistName.equalsIgnoreCase(item.getName())) {
                long playlistId = item.getId();
                if (listener != null) {
                    listener.onAddToPlaylist(playlistId, playlistName, songId);
                }
                return;
            }
        }
        // Reached only when no loaded playlist has the name, so the listener is asked to create
        // one.
        if (listener != null) {
            listener.onCreatePlaylist(playlistName, songId);
        }
    }

    private void onCreateNewClicked(View view) {
        PrefUtils.onCreateNewPlaylist(requireActivity());
        // The text dialog outlives this one: dismiss runs right after it is shown, so the name
        // callback fires later and still uses this fragment's listener, playlists and songId
        // fields.
        DialogUtils.showTextInputDialog(getActivity(), getString(R.string.create_new), null, getString(R.string.msg_playlist_name_empty), name -> addSongToPlaylist(name));
        dismiss();
    }

    public static ChoosePlaylistDialog newInstance(long songId, ChoosePlaylistListener listener) {
        ChoosePlaylistDialog dialog = new ChoosePlaylistDialog();
        Bundle bundle = new Bundle();
        bundle.putLong("song_id", songId);
        dialog.setArguments(bundle);
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes arguments exist; newInstance always sets them.
        songId = getArguments().getLong("song_id");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View mView = requireActivity().getLayoutInflater().inflate(R.layout.dialog_choose_playlist, null);
        RecyclerView rvPlaylist = mView.findViewById(R.id.rv_playlist);
        rvPlaylist.setLayoutManager(new LinearLayoutManager(getActivity()));
        playlists = ImageUtils.getPlaylists(getActivity());
        rvPlaylist.setAdapter(new PlaylistAdapter(getActivity(), playlists, 2, position -> selectPlaylist(position)));
        mView.findViewById(R.id.create_new).setOnClickListener(this::onCreateNewClicked);
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(requireActivity(), R.style.AppCompatAlertDialogStyle);
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setView(mView);
        return builder.create();
    }

    public interface ChoosePlaylistListener {
        void onCreatePlaylist(String playlistName, long songId);

        void onAddToPlaylist(long playlistId, String playlistName, long songId);
    }
}
