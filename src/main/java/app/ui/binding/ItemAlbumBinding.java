/*
 * Inflates item_album, or wraps an existing view, and resolves its views into public final fields
 * rooted at a ConstraintLayout. Six of them are found by ID. itemAlbum is not looked up: it is the
 * root itself, so it and getRoot return the same object. bind is the only way to build an instance
 * and throws a NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.recorder.music.mp3.musicplayer.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemAlbumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView albumArtist;

  @NonNull
  public final ImageView albumThumbnail;

  @NonNull
  public final TextView albumTitle;

  /**
   * Typed as plain View, so any view class under background_detail satisfies the lookup without a
   * cast failure.
   */
  @NonNull
  public final View backgroundDetail;

  @NonNull
  public final ImageView btnMore;

  /**
   * Aliases the root: bind assigns the cast rootView here, so this field needs no null check and
   * never triggers the missing-ID error.
   */
  @NonNull
  public final ConstraintLayout itemAlbum;

  @NonNull
  public final TextView numOfTrack;

  private ItemAlbumBinding(@NonNull ConstraintLayout rootView, @NonNull TextView albumArtist,
      @NonNull ImageView albumThumbnail, @NonNull TextView albumTitle,
      @NonNull View backgroundDetail, @NonNull ImageView btnMore,
      @NonNull ConstraintLayout itemAlbum, @NonNull TextView numOfTrack) {
    this.rootView = rootView;
    this.albumArtist = albumArtist;
    this.albumThumbnail = albumThumbnail;
    this.albumTitle = albumTitle;
    this.backgroundDetail = backgroundDetail;
    this.btnMore = btnMore;
    this.itemAlbum = itemAlbum;
    this.numOfTrack = numOfTrack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so bind gets the ConstraintLayout root itself; when
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.album_artist;
      TextView albumArtist = ViewBindings.findChildViewById(rootView, id);
      if (albumArtist == null) {
        break missingId;
      }

      id = R.id.album_thumbnail;
      ImageView albumThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (albumThumbnail == null) {
        break missingId;
      }

      id = R.id.album_title;
      TextView albumTitle = ViewBindings.findChildViewById(rootView, id);
      if (albumTitle == null) {
        break missingId;
      }

      id = R.id.background_detail;
      View backgroundDetail = ViewBindings.findChildViewById(rootView, id);
      if (backgroundDetail == null) {
        break missingId;
      }

      id = R.id.btn_more;
      ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      // The cast happens mid-sequence, so a root that is not a ConstraintLayout throws
      // ClassCastException here only after the first five lookups pass; a missing earlier child is
      // reported first.
      ConstraintLayout itemAlbum = (ConstraintLayout) rootView;

      // Still checked after the cast; if only num_of_track is absent, id ends as R.id.num_of_track
      // and the message names it.
      id = R.id.num_of_track;
      TextView numOfTrack = ViewBindings.findChildViewById(rootView, id);
      if (numOfTrack == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so rootView and itemAlbum refer to the same
      // view.
      return new ItemAlbumBinding((ConstraintLayout) rootView, albumArtist, albumThumbnail,
          albumTitle, backgroundDetail, btnMore, itemAlbum, numOfTrack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
