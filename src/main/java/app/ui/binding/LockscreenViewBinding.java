/*
 * Holds typed references to the nineteen child views of the view_lockscreen layout, under a
 * RelativeLayout root. Either inflate overload inflates that layout and hands its root to bind.
 * bind fetches each child by id in a fixed order and calls the private constructor only after
 * every lookup has succeeded. If a child is absent, bind stops at the first missing one and throws
 * with its resource name, so no partly built binding is returned. Fields are final and set once.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallavan.musicplayer.visualizer.VisualizerMiniView;
import com.recorder.music.mp3.musicplayer.R;

public final class LockscreenViewBinding implements ViewBinding {
  /**
   * The inflated layout's root, exposed through getRoot as a RelativeLayout. bind casts to that
   * type, so a layout whose root is anything else fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView btnNextSong;

  @NonNull
  public final ImageView btnPlayPause;

  @NonNull
  public final ImageView btnPreSong;

  @NonNull
  public final ImageView btnRepeat;

  @NonNull
  public final ImageView btnShuffle;

  @NonNull
  public final LinearLayout llDatetime;

  @NonNull
  public final LinearLayout llPlaybackControl;

  @NonNull
  public final LinearLayout llSlideToUnlock;

  /**
   * Filled from the view with id R.id.lockscreen_forground_layout, reached through the constructor
   * parameter lockscreenForgroundLayout.
   */
  @NonNull
  public final RelativeLayout lockscreenForegroundLayout;

  @NonNull
  public final FrameLayout nativeAdHolder;

  @NonNull
  public final ImageView slideRaw;

  @NonNull
  public final TextView slideText;

  @NonNull
  public final TextView songArtist;

  @NonNull
  public final FrameLayout songBackground;

  @NonNull
  public final ImageView songThumbnail;

  @NonNull
  public final TextView songTitle;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textTime;

  /**
   * Typed as VisualizerMiniView, and bind assigns the lookup to this type. A view with the
   * matching id but another class therefore makes bind throw ClassCastException instead of the
   * missing-view NullPointerException.
   */
  @NonNull
  public final VisualizerMiniView visualizerMiniView;

  /**
   * Arguments are positional and five of them are ImageView. Reordering parameters or call
   * arguments would still compile yet put, say, the play/pause view in btnNextSong, so keep this
   * list, the call in bind and the assignments in step.
   */
  private LockscreenViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnNextSong,
      @NonNull ImageView btnPlayPause, @NonNull ImageView btnPreSong, @NonNull ImageView btnRepeat,
      @NonNull ImageView btnShuffle, @NonNull LinearLayout llDatetime,
      @NonNull LinearLayout llPlaybackControl, @NonNull LinearLayout llSlideToUnlock,
      @NonNull RelativeLayout lockscreenForgroundLayout, @NonNull FrameLayout nativeAdHolder,
      @NonNull ImageView slideRaw, @NonNull TextView slideText, @NonNull TextView songArtist,
      @NonNull FrameLayout songBackground, @NonNull ImageView songThumbnail,
      @NonNull TextView songTitle, @NonNull TextView textDate, @NonNull TextView textTime,
      @NonNull VisualizerMiniView visualizerMiniView) {
    this.root = rootView;
    this.btnNextSong = btnNextSong;
    this.btnPlayPause = btnPlayPause;
    this.btnPreSong = btnPreSong;
    this.btnRepeat = btnRepeat;
    this.btnShuffle = btnShuffle;
    this.llDatetime = llDatetime;
    this.llPlaybackControl = llPlaybackControl;
    this.llSlideToUnlock = llSlideToUnlock;
    this.lockscreenForegroundLayout = lockscreenForgroundLayout;
    this.nativeAdHolder = nativeAdHolder;
    this.slideRaw = slideRaw;
    this.slideText = slideText;
    this.songArtist = songArtist;
    this.songBackground = songBackground;
    this.songThumbnail = songThumbnail;
    this.songTitle = songTitle;
    this.textDate = textDate;
    this.textTime = textTime;
    this.visualizerMiniView = visualizerMiniView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static LockscreenViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout params from, so those declared on
    // the layout root are dropped; use the three-argument form with a parent when they matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LockscreenViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the returned view is the layout root, not the parent;
    // addView below does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_lockscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LockscreenViewBinding bind(@NonNull View rootView) {
    // Each child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // id is written before each lookup, so when a break leaves the block it still holds the id
    // that failed. Example: if btn_repeat is absent, the three buttons before it were found, id
    // equals R.id.btn_repeat, and nothing after it is looked up.
    missingId: {
      id = R.id.btn_next_song;
      // findChildViewById searches beneath rootView and yields null when nothing matches, the case
      // each check below turns into a break.
      ImageView btnNextSong = ViewBindings.findChildViewById(rootView, id);
      if (btnNextSong == null) {
        break missingId;
      }

      id = R.id.btn_play_pause;
      ImageView btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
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

      id = R.id.ll_datetime;
      LinearLayout llDatetime = ViewBindings.findChildViewById(rootView, id);
      if (llDatetime == null) {
        break missingId;
      }

      id = R.id.ll_playback_control;
      LinearLayout llPlaybackControl = ViewBindings.findChildViewById(rootView, id);
      if (llPlaybackControl == null) {
        break missingId;
      }

      id = R.id.ll_slide_to_unlock;
      LinearLayout llSlideToUnlock = ViewBindings.findChildViewById(rootView, id);
      if (llSlideToUnlock == null) {
        break missingId;
      }

      id = R.id.lockscreen_forground_layout;
      RelativeLayout lockscreenForegroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (lockscreenForegroundLayout == null) {
        break missingId;
      }

      id = R.id.native_ad_holder;
      FrameLayout nativeAdHolder = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdHolder == null) {
        break missingId;
      }

      id = R.id.slide_raw;
      ImageView slideRaw = ViewBindings.findChildViewById(rootView, id);
      if (slideRaw == null) {
        break missingId;
      }

      id = R.id.slide_text;
      TextView slideText = ViewBindings.findChildViewById(rootView, id);
      if (slideText == null) {
        break missingId;
      }

      id = R.id.song_artist;
      TextView songArtist = ViewBindings.findChildViewById(rootView, id);
      if (songArtist == null) {
        break missingId;
      }

      id = R.id.song_background;
      FrameLayout songBackground = ViewBindings.findChildViewById(rootView, id);
      if (songBackground == null) {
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

      id = R.id.text_date;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.text_time;
      TextView textTime = ViewBindings.findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      id = R.id.visualizer_mini_view;
      VisualizerMiniView visualizerMiniView = ViewBindings.findChildViewById(rootView, id);
      if (visualizerMiniView == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null, which is what lets every field
      // carry @NonNull.
      return new LockscreenViewBinding((RelativeLayout) rootView, btnNextSong, btnPlayPause,
          btnPreSong, btnRepeat, btnShuffle, llDatetime, llPlaybackControl, llSlideToUnlock,
          lockscreenForegroundLayout, nativeAdHolder, slideRaw, slideText, songArtist,
          songBackground, songThumbnail, songTitle, textDate, textTime, visualizerMiniView);
    }
    // getResourceName gives the full package:type/entry name for the failing id, so the message
    // names the exact view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
