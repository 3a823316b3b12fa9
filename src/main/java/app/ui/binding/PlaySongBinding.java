/*
 * Binds the fragment_play_song layout, a RelativeLayout root, into fields for its playback
 * buttons, seek bar, song texts, ViewPager2 with its page indicator, and two nested layouts. Most
 * children are looked up directly. The children with ids dialog_lyrics and
 * playback_controls_layout are handed to LyricsDialogBinding.bind and
 * FragmentPlaybackControlsBinding.bind, so callers reach their contents through nested binding
 * objects. inflate calls bind, and bind either returns a binding with every field set or throws a
 * NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.recorder.music.mp3.musicplayer.R;

import me.relex.circleindicator.CircleIndicator3;

public final class PlaySongBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * background is the same object as rootView; it is public, while rootView is reachable only
   * through getRoot.
   */
  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnNextSong;

  @NonNull
  public final LinearLayoutCompat btnPlayPause;

  @NonNull
  public final ImageView btnPreSong;

  @NonNull
  public final ImageView btnTimer;

  @NonNull
  public final CircleIndicator3 circlePageIndicator;

  /**
   * Holds a nested binding built from the child with id dialog_lyrics, rather than that child view
   * itself.
   */
  @NonNull
  public final LyricsDialogBinding dialogLyrics;

  @NonNull
  public final ImageView ivPlayPause;

  @NonNull
  public final ImageView ivRepeat;

  @NonNull
  public final ImageView ivShuffle;

  @NonNull
  public final LinearLayout playSongLayout;

  /**
   * Likewise a nested binding, built from the child with id playback_controls_layout.
   */
  @NonNull
  public final FragmentPlaybackControlsBinding playbackControlsLayout;

  @NonNull
  public final SeekBar seekBarDuration;

  @NonNull
  public final TextView songArtist;

  @NonNull
  public final TextView songTitle;

  @NonNull
  public final TextView textCurrentDuration;

  @NonNull
  public final TextView textDuration;

  @NonNull
  public final ViewPager2 viewPager;

  private PlaySongBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout background,
      @NonNull ImageView btnBack, @NonNull ImageView btnNextSong,
      @NonNull LinearLayoutCompat btnPlayPause, @NonNull ImageView btnPreSong,
      @NonNull ImageView btnTimer, @NonNull CircleIndicator3 circlePageIndicator,
      @NonNull LyricsDialogBinding dialogLyrics, @NonNull ImageView ivPlayPause,
      @NonNull ImageView ivRepeat, @NonNull ImageView ivShuffle, @NonNull LinearLayout playSongLayout,
      @NonNull FragmentPlaybackControlsBinding playbackControlsLayout,
      @NonNull SeekBar seekBarDuration, @NonNull TextView songArtist, @NonNull TextView songTitle,
      @NonNull TextView textCurrentDuration, @NonNull TextView textDuration,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.background = background;
    this.btnBack = btnBack;
    this.btnNextSong = btnNextSong;
    this.btnPlayPause = btnPlayPause;
    this.btnPreSong = btnPreSong;
    this.btnTimer = btnTimer;
    this.circlePageIndicator = circlePageIndicator;
    this.dialogLyrics = dialogLyrics;
    this.ivPlayPause = ivPlayPause;
    this.ivRepeat = ivRepeat;
    this.ivShuffle = ivShuffle;
    this.playSongLayout = playSongLayout;
    this.playbackControlsLayout = playbackControlsLayout;
    this.seekBarDuration = seekBarDuration;
    this.songArtist = songArtist;
    this.songTitle = songTitle;
    this.textCurrentDuration = textCurrentDuration;
    this.textDuration = textDuration;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaySongBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout_ attributes have no parent to
    // build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaySongBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout inflated is fragment_play_song. Attaching is left to the code below so that bind
    // always gets this layout's own root rather than parent.
    View root = inflater.inflate(R.layout.fragment_play_song, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaySongBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id left in id.
    int id;
    // The background cast runs before any lookup, so a root that is not a RelativeLayout fails
    // with ClassCastException before any id is checked.
    missingId: {
      // The root view itself is the background.
      RelativeLayout background = (RelativeLayout) rootView;

      // Lookups run in the same order as the constructor's parameters, so the first absent id in
      // that order is the one reported.
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_next_song;
      ImageView btnNextSong = ViewBindings.findChildViewById(rootView, id);
      if (btnNextSong == null) {
        break missingId;
      }

      id = R.id.btn_play_pause;
      LinearLayoutCompat btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.btn_pre_song;
      ImageView btnPreSong = ViewBindings.findChildViewById(rootView, id);
      if (btnPreSong == null) {
        break missingId;
      }

      id = R.id.btn_timer;
      ImageView btnTimer = ViewBindings.findChildViewById(rootView, id);
      if (btnTimer == null) {
        break missingId;
      }

      id = R.id.circle_page_indicator;
      CircleIndicator3 circlePageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (circlePageIndicator == null) {
        break missingId;
      }

      id = R.id.dialog_lyrics;
      // Typed as plain View because it is only passed on to LyricsDialogBinding.bind, which
      // receives the found child rather than rootView.
      View dialogLyrics = ViewBindings.findChildViewById(rootView, id);
      if (dialogLyrics == null) {
        break missingId;
      }
      // The nested bind runs in the middle of the sequence, after dialog_lyrics is found and
      // before iv_play_pause is checked, so any exception it throws surfaces before the later ids
      // of this layout are examined.
      LyricsDialogBinding binddialogLyrics = LyricsDialogBinding.bind(dialogLyrics);

      id = R.id.iv_play_pause;
      ImageView ivPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayPause == null) {
        break missingId;
      }

      id = R.id.iv_repeat;
      ImageView ivRepeat = ViewBindings.findChildViewById(rootView, id);
      if (ivRepeat == null) {
        break missingId;
      }

      id = R.id.iv_shuffle;
      ImageView ivShuffle = ViewBindings.findChildViewById(rootView, id);
      if (ivShuffle == null) {
        break missingId;
      }

      id = R.id.play_song_layout;
      LinearLayout playSongLayout = ViewBindings.findChildViewById(rootView, id);
      if (playSongLayout == null) {
        break missingId;
      }

      id = R.id.playback_controls_layout;
      // A null here breaks out with id still set to playback_controls_layout, since the nested
      // bind on the next lines has not run yet.
      View playbackControlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (playbackControlsLayout == null) {
        break missingId;
      }
      FragmentPlaybackControlsBinding bindplaybackControlsLayout = FragmentPlaybackControlsBinding.bind(playbackControlsLayout);

      id = R.id.seek_bar_duration;
      SeekBar seekBarDuration = ViewBindings.findChildViewById(rootView, id);
      if (seekBarDuration == null) {
        break missingId;
      }

      id = R.id.song_artist;
      TextView songArtist = ViewBindings.findChildViewById(rootView, id);
      if (songArtist == null) {
        break missingId;
      }

      id = R.id.song_title;
      TextView songTitle = ViewBindings.findChildViewById(rootView, id);
      if (songTitle == null) {
        break missingId;
      }

      id = R.id.text_current_duration;
      TextView textCurrentDuration = ViewBindings.findChildViewById(rootView, id);
      if (textCurrentDuration == null) {
        break missingId;
      }

      id = R.id.text_duration;
      TextView textDuration = ViewBindings.findChildViewById(rootView, id);
      if (textDuration == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView is passed both as the root and, through background, as a field. binddialogLyrics
      // and bindplaybackControlsLayout go where the field types expect nested bindings.
      return new PlaySongBinding((RelativeLayout) rootView, background, btnBack, btnNextSong,
          btnPlayPause, btnPreSong, btnTimer, circlePageIndicator, binddialogLyrics, ivPlayPause,
          ivRepeat, ivShuffle, playSongLayout, bindplaybackControlsLayout, seekBarDuration,
          songArtist, songTitle, textCurrentDuration, textDuration, viewPager);
    }
    // Message example: with seek_bar_duration absent, the text ends in that id's resource name, of
    // the form package:id/seek_bar_duration.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a PlaySongBinding is never returned with some fields unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
