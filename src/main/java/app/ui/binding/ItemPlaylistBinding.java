/*
 * Binds the item_playlist layout: a RelativeLayout root with a more button, a thumbnail, and title
 * and song-count text views. bind resolves the four children by id and throws naming the first one
 * that is missing; inflate creates the tree and delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.recorder.music.mp3.musicplayer.R;

public final class ItemPlaylistBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnMore;

  /**
   * Holds the root itself, so it is the same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout itemPlaylist;

  @NonNull
  public final TextView numOfSong;

  @NonNull
  public final ImageView playlistThumbnail;

  @NonNull
  public final TextView playlistTitle;

  private ItemPlaylistBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnMore,
      @NonNull RelativeLayout itemPlaylist, @NonNull TextView numOfSong,
      @NonNull ImageView playlistThumbnail, @NonNull TextView playlistTitle) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.itemPlaylist = itemPlaylist;
    this.numOfSong = numOfSong;
    this.playlistThumbnail = playlistThumbnail;
    this.playlistTitle = playlistTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with layout params taken from parent; addView attaches it only when
    // requested, so a null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.item_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlaylistBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block while id still holds the id just tried; for
    // example, a missing num_of_song gives a message naming num_of_song.
    missingId: {
      id = R.id.btn_more;
      ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      // Taken from the root between lookups without changing id, so it can never be the view named
      // in the error; a root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout itemPlaylist = (RelativeLayout) rootView;

      id = R.id.num_of_song;
      TextView numOfSong = ViewBindings.findChildViewById(rootView, id);
      if (numOfSong == null) {
        break missingId;
      }

      id = R.id.playlist_thumbnail;
      ImageView playlistThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (playlistThumbnail == null) {
        break missingId;
      }

      id = R.id.playlist_title;
      TextView playlistTitle = ViewBindings.findChildViewById(rootView, id);
      if (playlistTitle == null) {
        break missingId;
      }

      // Reached only after all four lookups pass; the same root object is passed both as the root
      // and as itemPlaylist.
      return new ItemPlaylistBinding((RelativeLayout) rootView, btnMore, itemPlaylist, numOfSong,
          playlistThumbnail, playlistTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
