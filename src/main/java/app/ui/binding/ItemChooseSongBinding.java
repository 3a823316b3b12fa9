/*
 * Gives typed access to the views of the item_choose_song row: a select radio button, a position
 * label in its frame, and title, artist and duration texts inside a detail block. bind first casts
 * the root, then finds seven children in a fixed order, throwing an exception that names the first
 * missing id. The root RelativeLayout is exposed both as itemSong and through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.recorder.music.mp3.musicplayer.R;

public final class ItemChooseSongBinding
implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    /**
     * The row's root, the same object held in rootView.
     */
    @NonNull
    public final RelativeLayout itemSong;
    @NonNull
    public final FrameLayout layoutPosition;
    @NonNull
    public final LinearLayout layoutSongDetail;
    @NonNull
    public final AppCompatRadioButton rbSelect;
    @NonNull
    public final TextView songArtist;
    @NonNull
    public final TextView songDuration;
    @NonNull
    public final TextView songTitle;
    @NonNull
    public final TextView textPosition;

    private ItemChooseSongBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout itemSong, @NonNull FrameLayout layoutPosition, @NonNull LinearLayout layoutSongDetail, @NonNull AppCompatRadioButton rbSelect, @NonNull TextView songArtist, @NonNull TextView songDuration, @NonNull TextView songTitle, @NonNull TextView textPosition) {
        this.rootView = rootView;
        this.itemSong = itemSong;
        this.layoutPosition = layoutPosition;
        this.layoutSongDetail = layoutSongDetail;
        this.rbSelect = rbSelect;
        this.songArtist = songArtist;
        this.songDuration = songDuration;
        this.songTitle = songTitle;
        this.textPosition = textPosition;
    }

    @NonNull
    public static ItemChooseSongBinding bind(@NonNull View view) {
        // The cast happens before any lookup, so a root that is not a RelativeLayout throws
        // ClassCastException before any child is checked.
        RelativeLayout itemSong = (RelativeLayout)view;
        // id tracks the id being looked up. If layout_song_detail is found but rb_select is not,
        // the exception names rb_select.
        int id = R.id.layout_position;
        FrameLayout layoutPosition = ViewBindings.findChildViewById(view, R.id.layout_position);
        if (layoutPosition != null) {
            id = R.id.layout_song_detail;
            LinearLayout layoutSongDetail = ViewBindings.findChildViewById(view, R.id.layout_song_detail);
            if (layoutSongDetail != null) {
                id = R.id.rb_select;
                AppCompatRadioButton rbSelect = ViewBindings.findChildViewById(view, R.id.rb_select);
                if (rbSelect != null) {
                    id = R.id.song_artist;
                    TextView songArtist = ViewBindings.findChildViewById(view, R.id.song_artist);
                    if (songArtist != null) {
                        id = R.id.song_duration;
                        TextView songDuration = ViewBindings.findChildViewById(view, R.id.song_duration);
                        if (songDuration != null) {
                            id = R.id.song_title;
                            TextView songTitle = ViewBindings.findChildViewById(view, R.id.song_title);
                            if (songTitle != null) {
                                id = R.id.text_position;
                                TextView textPosition = ViewBindings.findChildViewById(view, R.id.text_position);
                                if (textPosition != null) {
                                    // Runs only once all seven children are found. itemSong and
                                    // the cast root are the same object, passed twice.
                                    return new ItemChooseSongBinding((RelativeLayout)view, itemSong, layoutPosition, layoutSongDetail, rbSelect, songArtist, songDuration, songTitle, textPosition);
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ItemChooseSongBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return ItemChooseSongBinding.inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ItemChooseSongBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is always false here. If attachToParent is true, viewGroup must be non-null
        // because addView is then called on it.
        View view = layoutInflater.inflate(R.layout.item_choose_song, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return ItemChooseSongBinding.bind(view);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
