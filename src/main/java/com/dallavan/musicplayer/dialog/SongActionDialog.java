/*
 * Presents per-song actions in an alert dialog and forwards the tapped one to SongActionListener.
 * The factory puts the song id and a type value into the arguments and keeps the listener in a
 * field. onCreateDialog reads the type, hides the button group that type excludes, applies a
 * version rule to rename, and then makes this fragment the click handler. onClick maps the button
 * id to one listener method and always dismisses afterward.
 */
package com.dallavan.musicplayer.dialog;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.recorder.music.mp3.musicplayer.R;

import model.Song;

public class SongActionDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Each type value selects at most one button group to hide or show; TYPE_DEFAULT changes
     * nothing beyond the rules every type shares.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_NO_QUEUE = 1;
    public static final int TYPE_NO_EDIT = 2;
    public static final int TYPE_AUDIOBOOK = 3;
    private static final String ARG_TYPE_IN_KEY = "type_in";
    /**
     * Like the type, this is lost if the framework rebuilds the fragment, because it lives only in
     * a field; clicks then just dismiss.
     */
    private SongActionListener listener;
    private int typeIn = TYPE_DEFAULT;

    /**
     * The song must be non-null, since its id is read here.
     */
    public static SongActionDialog newInstance(Song song, int typeIn, SongActionListener listener) {
        Bundle args = new Bundle();
        args.putLong("song_id", song.getId());
        args.putInt(ARG_TYPE_IN_KEY, typeIn);
        SongActionDialog fragment = new SongActionDialog();
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            switch (view.getId()) {
                case R.id.btn_play_next:
                    listener.playNext();
                    break;
                case R.id.btn_add_to_queue:
                    listener.addToQueue();
                    break;
                case R.id.btn_rename:
                    listener.rename();
                    break;
                case R.id.btn_delete:
                    listener.onDelete();
                    break;
                case R.id.btn_set_as_ringtone:
                    listener.setAsRingtone();
                    break;
                case R.id.btn_send:
                    listener.send();
                    break;
                case R.id.btn_details:
                    listener.showDetails();
                    break;
                case R.id.btn_add_to_playlist:
                    listener.addToPlaylist();
                    break;
                case R.id.btn_add_to_audiobook:
                    listener.addToAudiobook();
                    break;
                case R.id.btn_cut:
                    listener.cut();
                    break;
                case R.id.btn_remove_audiobook:
                    listener.removeFromAudiobook();
                    break;
            }
        }
        // Runs even with no listener or an unlisted id, so every tap closes the menu.
        dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View mView = requireActivity().getLayoutInflater().inflate(R.layout.dialog_choose_action, null);
        // The type is read here rather than in onCreate; absent arguments leave TYPE_DEFAULT.
        if (getArguments() != null) {
            typeIn = getArguments().getInt(ARG_TYPE_IN_KEY);
        }
        // The hidden buttons still receive click handlers below, but a GONE view cannot be tapped.
        if (typeIn == TYPE_NO_QUEUE) {
            mView.findViewById(R.id.btn_play_next).setVisibility(View.GONE);
            mView.findViewById(R.id.btn_add_to_queue).setVisibility(View.GONE);
        }
        if (typeIn == TYPE_NO_EDIT) {
            mView.findViewById(R.id.btn_rename).setVisibility(View.GONE);
            mView.findViewById(R.id.btn_delete).setVisibility(View.GONE);
        }
        // Only this type forces the remove-audiobook button visible; for other types it keeps
        // whatever visibility the layout gives it.
        if (typeIn == TYPE_AUDIOBOOK) {
            mView.findViewById(R.id.btn_remove_audiobook).setVisibility(View.VISIBLE);
        }
        // Hidden for every type, even though a click handler is attached to it further down.
        mView.findViewById(R.id.btn_add_to_audiobook).setVisibility(View.GONE);
        mView.findViewById(R.id.btn_remove_audiobook).setOnClickListener(this);
        mView.findViewById(R.id.btn_play_next).setOnClickListener(this);
        mView.findViewById(R.id.btn_add_to_queue).setOnClickListener(this);
        mView.findViewById(R.id.btn_set_as_ringtone).setOnClickListener(this);
        mView.findViewById(R.id.btn_send).setOnClickListener(this);
        mView.findViewById(R.id.btn_details).setOnClickListener(this);
        mView.findViewById(R.id.btn_add_to_playlist).setOnClickListener(this);
        // From Android R (API 30) on, rename is hidden whatever the type; below R it is wired,
        // though for TYPE_NO_EDIT it was already set GONE above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            mView.findViewById(R.id.btn_rename).setVisibility(View.GONE);
        } else {
            mView.findViewById(R.id.btn_rename).setOnClickListener(this);
        }
        mView.findViewById(R.id.btn_cut).setOnClickListener(this);
        mView.findViewById(R.id.btn_delete).setOnClickListener(this);
        mView.findViewById(R.id.btn_add_to_audiobook).setOnClickListener(this);
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(requireActivity(), R.style.AppCompatAlertDialogStyle);
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setView(mView);
        return builder.create();
    }

    public interface SongActionListener {
        void playNext();

        void rename();

        void addToQueue();

        void addToAudiobook();

        void setAsRingtone();

        void send();

        void showDetails();

        void addToPlaylist();

        void removeFromAudiobook();

        void cut();

        void onDelete();
    }
}
