/*
 * Binds the music_widget_provider_layout_4x2_1 layout, whose FrameLayout root holds seven
 * ImageViews and two TextViews, and exposes them as public final fields. inflate produces a
 * detached root, or attaches it when asked, and then hands it to bind. bind resolves each child by
 * id in a fixed order and either builds the instance or throws on the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.recorder.music.mp3.musicplayer.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MusicWidgetBinding implements ViewBinding {
  /**
   * Kept as FrameLayout so getRoot returns the concrete type without a cast by the caller.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * bg_music is looked up and required like the controls, so a layout without it cannot be bound.
   */
  @NonNull
  public final ImageView bgMusic;

  @NonNull
  public final ImageView btnNextSong;

  @NonNull
  public final ImageView btnPause;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final ImageView btnPreSong;

  @NonNull
  public final ImageView btnRepeat;

  @NonNull
  public final ImageView btnShuffle;

  @NonNull
  public final TextView songArtist;

  @NonNull
  public final TextView songTitle;

  /**
   * Reached only from bind once all nine lookups have returned non-null views.
   */
  private MusicWidgetBinding(@NonNull FrameLayout rootView, @NonNull ImageView bgMusic,
      @NonNull ImageView btnNextSong, @NonNull ImageView btnPause, @NonNull ImageView btnPlay,
      @NonNull ImageView btnPreSong, @NonNull ImageView btnRepeat, @NonNull ImageView btnShuffle,
      @NonNull TextView songArtist, @NonNull TextView songTitle) {
    this.rootView = rootView;
    this.bgMusic = bgMusic;
    this.btnNextSong = btnNextSong;
    this.btnPause = btnPause;
    this.btnPlay = btnPlay;
    this.btnPreSong = btnPreSong;
    this.btnRepeat = btnRepeat;
    this.btnShuffle = btnShuffle;
    this.songArtist = songArtist;
    this.songTitle = songTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is the layout's own FrameLayout, not parent. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.music_widget_provider_layout_4x2_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicWidgetBinding bind(@NonNull View rootView) {
    // Every child view is required; the first one not found is reported by its resource name.
    int id;
    // A failed lookup breaks out of this block with id set to the failing resource, so control
    // skips the return and goes to the throw.
    missingId: {
      id = R.id.bg_music;
      ImageView bgMusic = ViewBindings.findChildViewById(rootView, id);
      if (bgMusic == null) {
        break missingId;
      }

      id = R.id.btn_next_song;
      ImageView btnNextSong = ViewBindings.findChildViewById(rootView, id);
      if (btnNextSong == null) {
        break missingId;
      }

      id = R.id.btn_pause;
      ImageView btnPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPause == null) {
        break missingId;
      }

      id = R.id.btn_play;
      ImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btn_pre_song;
      ImageView btnPreSong = ViewBindings.findChildViewById(rootView, id);
      if (btnPreSong == null) {
        break missingId;
      }

      id = R.id.btn_repeat;
      ImageView btnRepeat = ViewBindings.findChildViewById(rootView, id);
      if (btnRepeat == null) {
        break missingId;
      }

      id = R.id.btn_shuffle;
      ImageView btnShuffle = ViewBindings.findChildViewById(rootView, id);
      if (btnShuffle == null) {
        break missingId;
      }

      id = R.id.song_artist;
      // song_artist and song_title are read as TextView and the rest as ImageView. A layout whose
      // view types differ fails with ClassCastException at the assignment, not with the
      // missing-view message.
      TextView songArtist = ViewBindings.findChildViewById(rootView, id);
      if (songArtist == null) {
        break missingId;
      }

      id = R.id.song_title;
      TextView songTitle = ViewBindings.findChildViewById(rootView, id);
      if (songTitle == null) {
        break missingId;
      }

      // The root itself must be a FrameLayout or this cast throws after every lookup has passed.
      return new MusicWidgetBinding((FrameLayout) rootView, bgMusic, btnNextSong, btnPause, btnPlay,
          btnPreSong, btnRepeat, btnShuffle, songArtist, songTitle);
    }
    // Example: with bg_music absent, the very first lookup fails, id stays R.id.bg_music, and its
    // full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
