/*
 * Binds the eight child views of the dialog_music_info layout to typed fields, with a ScrollView
 * as root. inflate creates the layout and passes it to bind, which fetches each child by id in a
 * fixed order and calls the private constructor only once all have been found. The first missing
 * child stops the lookup and raises a NullPointerException carrying that id's resource name. Two
 * of the fields are KExpandableTextView and the rest TextView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallavan.musicplayer.view.KExpandableTextView;
import com.recorder.music.mp3.musicplayer.R;

public final class MusicInfoDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView root;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final TextView textAlbum;

  @NonNull
  public final TextView textArtist;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textDuration;

  /**
   * Declared as KExpandableTextView rather than TextView. bind's generic lookup casts to this type
   * on assignment, so the view with id text_path must be of that class or bind throws
   * ClassCastException.
   */
  @NonNull
  public final KExpandableTextView textPath;

  @NonNull
  public final TextView textSize;

  @NonNull
  public final KExpandableTextView textTitle;

  /**
   * Every argument is a TextView or KExpandableTextView, so the order here, in the call in bind
   * and in the assignments must be matched by hand; the compiler catches a swap only between the
   * two types.
   */
  private MusicInfoDialogBinding(@NonNull ScrollView rootView, @NonNull TextView btnOk,
      @NonNull TextView textAlbum, @NonNull TextView textArtist, @NonNull TextView textDate,
      @NonNull TextView textDuration, @NonNull KExpandableTextView textPath,
      @NonNull TextView textSize, @NonNull KExpandableTextView textTitle) {
    this.root = rootView;
    this.btnOk = btnOk;
    this.textAlbum = textAlbum;
    this.textArtist = textArtist;
    this.textDate = textDate;
    this.textDuration = textDuration;
    this.textPath = textPath;
    this.textSize = textSize;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static MusicInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_music_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicInfoDialogBinding bind(@NonNull View rootView) {
    // Each child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // The shared id variable tracks the lookup in progress. If text_size alone is absent, the six
    // earlier lookups succeed, the break leaves id as R.id.text_size, and text_title is never
    // looked up.
    missingId: {
      id = R.id.btn_ok;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.text_album;
      TextView textAlbum = ViewBindings.findChildViewById(rootView, id);
      if (textAlbum == null) {
        break missingId;
      }

      id = R.id.text_artist;
      TextView textArtist = ViewBindings.findChildViewById(rootView, id);
      if (textArtist == null) {
        break missingId;
      }

      // The search starts at rootView, so this finds the text_date view inside this layout even
      // though the lock-screen layout uses the same id.
      id = R.id.text_date;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.text_duration;
      TextView textDuration = ViewBindings.findChildViewById(rootView, id);
      if (textDuration == null) {
        break missingId;
      }

      id = R.id.text_path;
      KExpandableTextView textPath = ViewBindings.findChildViewById(rootView, id);
      if (textPath == null) {
        break missingId;
      }

      id = R.id.text_size;
      TextView textSize = ViewBindings.findChildViewById(rootView, id);
      if (textSize == null) {
        break missingId;
      }

      id = R.id.text_title;
      KExpandableTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new MusicInfoDialogBinding((ScrollView) rootView, btnOk, textAlbum, textArtist,
          textDate, textDuration, textPath, textSize, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
