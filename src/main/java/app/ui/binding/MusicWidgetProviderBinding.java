/*
 * Binds the music_widget_provider_layout layout, a LinearLayout root with nine required views: six
 * ImageView buttons, a thumbnail ImageView and two TextViews for title and artist. bind resolves
 * all nine in field order, stops at the first one that is absent and throws with its resource
 * name. Play and pause are separate views, so the layout must define both ids. The binding itself
 * does not choose which one is shown.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.recorder.music.mp3.musicplayer.R;

public final class MusicWidgetProviderBinding implements ViewBinding {
  /**
   * Reached by callers only through getRoot, which returns the concrete LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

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
  public final ImageView songThumbnail;

  @NonNull
  public final TextView songTitle;

  /**
   * Private; bind is the only caller, and it passes only references that passed their null checks.
   */
  private MusicWidgetProviderBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnNextSong,
      @NonNull ImageView btnPause, @NonNull ImageView btnPlay, @NonNull ImageView btnPreSong,
      @NonNull ImageView btnRepeat, @NonNull ImageView btnShuffle, @NonNull TextView songArtist,
      @NonNull ImageView songThumbnail, @NonNull TextView songTitle) {
    this.rootView = rootView;
    this.btnNextSong = btnNextSong;
    this.btnPause = btnPause;
    this.btnPlay = btnPlay;
    this.btnPreSong = btnPreSong;
    this.btnRepeat = btnRepeat;
    this.btnShuffle = btnShuffle;
    this.songArtist = songArtist;
    this.songThumbnail = songThumbnail;
    this.songTitle = songTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicWidgetProviderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicWidgetProviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params while the root stays detached. The root is added below only
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.music_widget_provider_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicWidgetProviderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Example of a failure: if btn_repeat is absent, the first four lookups succeed and id becomes
    // R.id.btn_repeat. The null check then breaks out and the message names btn_repeat; the later
    // ids are never looked up.
    missingId: {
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
      TextView songArtist = ViewBindings.findChildViewById(rootView, id);
      if (songArtist == null) {
        break missingId;
      }

      id = R.id.song_thumbnail;
      ImageView songThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (songThumbnail == null) {
        break missingId;
      }

      id = R.id.song_title;
      TextView songTitle = ViewBindings.findChildViewById(rootView, id);
      if (songTitle == null) {
        break missingId;
      }

      // Runs only when all nine lookups found a view; the cast requires the root to be a
      // LinearLayout.
      return new MusicWidgetProviderBinding((LinearLayout) rootView, btnNextSong, btnPause,
          btnPlay, btnPreSong, btnRepeat, btnShuffle, songArtist, songThumbnail, songTitle);
    }
    // Only reached through a break, so id always holds the absent view's id when its name is
    // resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
