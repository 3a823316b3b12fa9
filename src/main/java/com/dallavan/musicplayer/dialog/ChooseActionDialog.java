/*
 * Shows a collection's action menu (album, playlist or any other type) in an alert dialog and
 * passes the tapped action on to a ChooseActionListener. The type travels in the fragment
 * arguments and the listener in a plain field. onCreate reads the type back. onCreateDialog then
 * uses the type and the platform version to decide which buttons are hidden and which get this
 * fragment as their click handler. Every click, whether or not a listener is set, ends by
 * dismissing the dialog.
 */
package com.dallavan.musicplayer.dialog;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.recorder.music.mp3.musicplayer.R;

public class ChooseActionDialog extends DialogFragment implements View.OnClickListener {
    public static final int TYPE_ALBUM = 1;
    public static final int TYPE_PLAYLIST = 2;
    private static final int TYPE_DEFAULT = 0;
    private static final String ARG_TYPE_KEY = "isPlaylist";
    /**
     * Held only in this field, not in the arguments, so an instance the framework rebuilds from
     * its arguments starts with this null; onClick then only dismisses.
     */
    private ChooseActionListener listener;
    /**
     * Stays TYPE_DEFAULT when there are no arguments, as with the one-argument factory, because
     * onCreate only overwrites it when arguments exist.
     */
    private int type = TYPE_DEFAULT;

    /**
     * Stores the type in the arguments so onCreate can restore it, and hands the listener over
     * directly.
     */
    public static ChooseActionDialog newInstance(int type, ChooseActionListener listener) {
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE_KEY, type);
        ChooseActionDialog fragment = new ChooseActionDialog();
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    /**
     * Sets no arguments, so type stays TYPE_DEFAULT and only shuffle, play next and add to queue
     * get a click handler.
     */
    public static ChooseActionDialog newInstance(ChooseActionListener listener) {
        ChooseActionDialog fragment = new ChooseActionDialog();
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            // Maps the clicked button's id to one listener call; an id not listed here calls
            // nothing but still dismisses.
            switch (view.getId()) {
                case R.id.btn_rename:
                    listener.rename();
                    break;
                case R.id.btn_delete:
                    listener.onDelete();
                    break;
                case R.id.btn_play_next:
                    listener.playNext();
                    break;
                case R.id.btn_change_album_art:
                    listener.changeAlbumArt();
                    break;
                case R.id.btn_shuffle:
                    listener.shuffle();
                    break;
                case R.id.btn_add_to_queue:
                    listener.addToQueue();
                    break;
            }
        }
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getInt returns 0, which is TYPE_DEFAULT, when the key is absent.
            type = getArguments().getInt(ARG_TYPE_KEY);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View mView = requireActivity().getLayoutInflater().inflate(R.layout.dialog_choose_action_2, null);
        mView.findViewById(R.id.btn_shuffle).setOnClickListener(this);
        mView.findViewById(R.id.btn_play_next).setOnClickListener(this);
        mView.findViewById(R.id.btn_add_to_queue).setOnClickListener(this);
        // Playlist: album art is always hidden, rename is wired up to Android Q and hidden above
        // it, and delete is always wired.
        if (type == TYPE_PLAYLIST) {
            mView.findViewById(R.id.btn_change_album_art).setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                mView.findViewById(R.id.btn_rename).setVisibility(View.GONE);
            } else {
                mView.findViewById(R.id.btn_rename).setOnClickListener(this);
            }
            mView.findViewById(R.id.btn_delete).setOnClickListener(this);
        } else if (type == TYPE_ALBUM) {
            // Album: changing the art is offered only below Q, and rename and delete are always
            // hidden.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                mView.findViewById(R.id.btn_change_album_art).setOnClickListener(this);
            } else {
                mView.findViewById(R.id.btn_change_album_art).setVisibility(View.GONE);
            }
            mView.findViewById(R.id.btn_rename).setVisibility(View.GONE);
            mView.findViewById(R.id.btn_delete).setVisibility(View.GONE);
        } else {
            // Any other type value gets only the three buttons wired above; art, rename and delete
            // are hidden.
            mView.findViewById(R.id.btn_change_album_art).setVisibility(View.GONE);
            mView.findViewById(R.id.btn_rename).setVisibility(View.GONE);
            mView.findViewById(R.id.btn_delete).setVisibility(View.GONE);
        }
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(requireActivity(), R.style.AppCompatAlertDialogStyle);
        // A cancel button with a null listener just closes the dialog without telling
        // ChooseActionListener.
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setView(mView);
        return builder.create();
    }

    public interface ChooseActionListener {
        void playNext();

        void rename();

        void addToQueue();

        void shuffle();

        void changeAlbumArt();

        void onDelete();
    }
}
