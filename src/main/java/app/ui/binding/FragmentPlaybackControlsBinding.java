/*
 * Binds the fragment_playback_controls layout, exposing ten required child views of a
 * RelativeLayout root as typed public fields. The inflate overloads create the tree from the
 * layout resource and delegate to bind. bind looks up each child in a fixed order and stops at the
 * first one that is absent. It then reports that view's resource name in a NullPointerException,
 * so either all ten fields are set or no binding exists. Instances are immutable after
 * construction; the fields are final references to views owned by the inflated tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.dallavan.musicplayer.view.CircleImageView;
import com.recorder.music.mp3.musicplayer.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentPlaybackControlsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnNextSongPlayback;

  /**
   * Despite its btn prefix, this field is typed LinearLayoutCompat. The ImageView
   * ivPlayPausePlayback is a separate field, so code must update each of them on its own.
   */
  @NonNull
  public final LinearLayoutCompat btnPlayPausePlayback;

  @NonNull
  public final ImageView btnPreSongPlayback;

  @NonNull
  public final ImageView ivPlayPausePlayback;

  @NonNull
  public final LinearLayoutCompat llPlaybackControl;

  @NonNull
  public final TextView playbackSongArtist;

  /**
   * The generic lookup casts the found view to the declared type. A view of another class under
   * this id therefore throws ClassCastException at assignment rather than being reported as
   * missing.
   */
  @NonNull
  public final CircleImageView playbackSongThumbnail;

  @NonNull
  public final TextView playbackSongTitle;

  /**
   * songBackground is an inner RelativeLayout found by id. It is a different view from rootView,
   * which getRoot returns.
   */
  @NonNull
  public final RelativeLayout songBackground;

  @NonNull
  public final ProgressBar songProgressNormal;

  /**
   * Parameter order matches the lookup order in bind. Swapping same-typed arguments still compiles
   * but binds the wrong views: for example, the three ImageViews (next, previous, play/pause) or
   * the two TextViews (artist, title).
   */
  private FragmentPlaybackControlsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnNextSongPlayback, @NonNull LinearLayoutCompat btnPlayPausePlayback,
      @NonNull ImageView btnPreSongPlayback, @NonNull ImageView ivPlayPausePlayback,
      @NonNull LinearLayoutCompat llPlaybackControl, @NonNull TextView playbackSongArtist,
      @NonNull CircleImageView playbackSongThumbnail, @NonNull TextView playbackSongTitle,
      @NonNull RelativeLayout songBackground, @NonNull ProgressBar songProgressNormal) {
    this.rootView = rootView;
    this.btnNextSongPlayback = btnNextSongPlayback;
    this.btnPlayPausePlayback = btnPlayPausePlayback;
    this.btnPreSongPlayback = btnPreSongPlayback;
    this.ivPlayPausePlayback = ivPlayPausePlayback;
    this.llPlaybackControl = llPlaybackControl;
    this.playbackSongArtist = playbackSongArtist;
    this.playbackSongThumbnail = playbackSongThumbnail;
    this.playbackSongTitle = playbackSongTitle;
    this.songBackground = songBackground;
    this.songProgressNormal = songProgressNormal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaybackControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaybackControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_playback_controls, parent, false);
    // A null parent with attachToParent true throws here. With attach false, parent only supplies
    // layout params to the inflated root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaybackControlsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.btn_next_song_playback;
      ImageView btnNextSongPlayback = ViewBindings.findChildViewById(rootView, id);
      if (btnNextSongPlayback == null) {
        break missingId;
      }

      id = R.id.btn_play_pause_playback;
      LinearLayoutCompat btnPlayPausePlayback = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPausePlayback == null) {
        break missingId;
      }

      id = R.id.btn_pre_song_playback;
      ImageView btnPreSongPlayback = ViewBindings.findChildViewById(rootView, id);
      if (btnPreSongPlayback == null) {
        break missingId;
      }

      id = R.id.iv_play_pause_playback;
      ImageView ivPlayPausePlayback = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayPausePlayback == null) {
        break missingId;
      }

      id = R.id.ll_playback_control;
      LinearLayoutCompat llPlaybackControl = ViewBindings.findChildViewById(rootView, id);
      if (llPlaybackControl == null) {
        break missingId;
      }

      id = R.id.playback_song_artist;
      TextView playbackSongArtist = ViewBindings.findChildViewById(rootView, id);
      if (playbackSongArtist == null) {
        break missingId;
      }

      id = R.id.playback_song_thumbnail;
      CircleImageView playbackSongThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (playbackSongThumbnail == null) {
        break missingId;
      }

      id = R.id.playback_song_title;
      TextView playbackSongTitle = ViewBindings.findChildViewById(rootView, id);
      if (playbackSongTitle == null) {
        break missingId;
      }

      id = R.id.song_background;
      RelativeLayout songBackground = ViewBindings.findChildViewById(rootView, id);
      if (songBackground == null) {
        break missingId;
      }

      id = R.id.song_progress_normal;
      ProgressBar songProgressNormal = ViewBindings.findChildViewById(rootView, id);
      if (songProgressNormal == null) {
        break missingId;
      }

      // Only reached when all ten lookups succeed. If playback_song_title is absent, for example,
      // the break skips this call, the message names playback_song_title, and the last two views
      // are never looked up.
      return new FragmentPlaybackControlsBinding((RelativeLayout) rootView, btnNextSongPlayback,
          btnPlayPausePlayback, btnPreSongPlayback, ivPlayPausePlayback, llPlaybackControl,
          playbackSongArtist, playbackSongThumbnail, playbackSongTitle, songBackground,
          songProgressNormal);
    }
    // getResourceName gives the package:type/entry form, so the message reads like
    // app-package:id/song_progress_normal rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
