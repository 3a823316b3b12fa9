/*
 * Binds the fragment_playback layout, a ConstraintLayout root with nineteen named children, so the
 * playback screen can use typed fields instead of searching the view tree. Callers either call
 * inflate, which creates the root and then calls bind, or call bind on a view they already have.
 * bind fetches the children in a fixed order and builds the object only when every one is present,
 * so no field is null after construction. The first absent id aborts the whole binding with a
 * NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallavan.musicplayer.view.CircleImageView;
import com.recorder.music.mp3.musicplayer.R;

public final class FragmentPlaybackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnAddToPlaylist;

  @NonNull
  public final ImageView btnDisplayLyrics;

  @NonNull
  public final ImageView btnEqualizer;

  @NonNull
  public final ImageView btnLike;

  /**
   * btnLyrics and btnSearchLyrics are bound as TextView, not ImageView, so only TextView methods
   * are available on them without a cast.
   */
  @NonNull
  public final TextView btnLyrics;

  @NonNull
  public final ImageView btnRemoveAds;

  @NonNull
  public final TextView btnSearchLyrics;

  @NonNull
  public final ImageView btnShare;

  @NonNull
  public final ImageView btnVolume;

  @NonNull
  public final CircleImageView icMusic;

  @NonNull
  public final RelativeLayout layoutLyrics;

  @NonNull
  public final FrameLayout nativeAdHolder;

  @NonNull
  public final ProgressBar progressBarLoadLyrics;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final FrameLayout songBackground;

  @NonNull
  public final CircleImageView songThumb;

  @NonNull
  public final TextView textRemoveAds;

  @NonNull
  public final TextView tvLyrics;

  @NonNull
  public final TextView tvNoLyrics;

  /**
   * Only bind calls this, and only after every lookup has succeeded, which is what makes the
   * NonNull annotations on the fields hold.
   */
  private FragmentPlaybackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnAddToPlaylist, @NonNull ImageView btnDisplayLyrics,
      @NonNull ImageView btnEqualizer, @NonNull ImageView btnLike, @NonNull TextView btnLyrics,
      @NonNull ImageView btnRemoveAds, @NonNull TextView btnSearchLyrics,
      @NonNull ImageView btnShare, @NonNull ImageView btnVolume, @NonNull CircleImageView icMusic,
      @NonNull RelativeLayout layoutLyrics, @NonNull FrameLayout nativeAdHolder,
      @NonNull ProgressBar progressBarLoadLyrics, @NonNull ScrollView scrollView,
      @NonNull FrameLayout songBackground, @NonNull CircleImageView songThumb,
      @NonNull TextView textRemoveAds, @NonNull TextView tvLyrics, @NonNull TextView tvNoLyrics) {
    this.rootView = rootView;
    this.btnAddToPlaylist = btnAddToPlaylist;
    this.btnDisplayLyrics = btnDisplayLyrics;
    this.btnEqualizer = btnEqualizer;
    this.btnLike = btnLike;
    this.btnLyrics = btnLyrics;
    this.btnRemoveAds = btnRemoveAds;
    this.btnSearchLyrics = btnSearchLyrics;
    this.btnShare = btnShare;
    this.btnVolume = btnVolume;
    this.icMusic = icMusic;
    this.layoutLyrics = layoutLyrics;
    this.nativeAdHolder = nativeAdHolder;
    this.progressBarLoadLyrics = progressBarLoadLyrics;
    this.scrollView = scrollView;
    this.songBackground = songBackground;
    this.songThumb = songThumb;
    this.textRemoveAds = textRemoveAds;
    this.tvLyrics = tvLyrics;
    this.tvNoLyrics = tvNoLyrics;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut that inflates with no parent, so the root's own layout_ attributes are not turned
   * into layout params, since there is no parent to build them from.
   */
  @NonNull
  public static FragmentPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can build matching layout params; attaching is done
    // separately so that bind always receives this layout's root and never parent, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_playback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaybackBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id left in id.
    int id;
    missingId: {
      // Lookup order decides which id is reported when several are absent: with both btn_like and
      // tv_lyrics gone, the search stops at btn_like and only that name appears in the message.
      id = R.id.btn_add_to_playlist;
      // Each lookup searches only below rootView, not rootView itself. The result is cast to the
      // local's declared type, so a view of the wrong class under a right id throws
      // ClassCastException here instead of reporting a missing id.
      ImageView btnAddToPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToPlaylist == null) {
        break missingId;
      }

      id = R.id.btn_display_lyrics;
      ImageView btnDisplayLyrics = ViewBindings.findChildViewById(rootView, id);
      if (btnDisplayLyrics == null) {
        break missingId;
      }

      id = R.id.btn_equalizer;
      ImageView btnEqualizer = ViewBindings.findChildViewById(rootView, id);
      if (btnEqualizer == null) {
        break missingId;
      }

      id = R.id.btn_like;
      ImageView btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.btn_lyrics;
      TextView btnLyrics = ViewBindings.findChildViewById(rootView, id);
      if (btnLyrics == null) {
        break missingId;
      }

      id = R.id.btn_remove_ads;
      ImageView btnRemoveAds = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveAds == null) {
        break missingId;
      }

      id = R.id.btn_search_lyrics;
      TextView btnSearchLyrics = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchLyrics == null) {
        break missingId;
      }

      id = R.id.btn_share;
      ImageView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btn_volume;
      ImageView btnVolume = ViewBindings.findChildViewById(rootView, id);
      if (btnVolume == null) {
        break missingId;
      }

      id = R.id.ic_music;
      CircleImageView icMusic = ViewBindings.findChildViewById(rootView, id);
      if (icMusic == null) {
        break missingId;
      }

      id = R.id.layout_lyrics;
      RelativeLayout layoutLyrics = ViewBindings.findChildViewById(rootView, id);
      if (layoutLyrics == null) {
        break missingId;
      }

      id = R.id.native_ad_holder;
      FrameLayout nativeAdHolder = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdHolder == null) {
        break missingId;
      }

      id = R.id.progress_bar_load_lyrics;
      ProgressBar progressBarLoadLyrics = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLoadLyrics == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.song_background;
      FrameLayout songBackground = ViewBindings.findChildViewById(rootView, id);
      if (songBackground == null) {
        break missingId;
      }

      id = R.id.song_thumb;
      CircleImageView songThumb = ViewBindings.findChildViewById(rootView, id);
      if (songThumb == null) {
        break missingId;
      }

      id = R.id.text_remove_ads;
      TextView textRemoveAds = ViewBindings.findChildViewById(rootView, id);
      if (textRemoveAds == null) {
        break missingId;
      }

      id = R.id.tv_lyrics;
      TextView tvLyrics = ViewBindings.findChildViewById(rootView, id);
      if (tvLyrics == null) {
        break missingId;
      }

      id = R.id.tv_no_lyrics;
      TextView tvNoLyrics = ViewBindings.findChildViewById(rootView, id);
      if (tvNoLyrics == null) {
        break missingId;
      }

      // The root is cast rather than looked up because findChildViewById never matches rootView
      // itself; a root that is not a ConstraintLayout fails here.
      return new FragmentPlaybackBinding((ConstraintLayout) rootView, btnAddToPlaylist,
          btnDisplayLyrics, btnEqualizer, btnLike, btnLyrics, btnRemoveAds, btnSearchLyrics,
          btnShare, btnVolume, icMusic, layoutLyrics, nativeAdHolder, progressBarLoadLyrics,
          scrollView, songBackground, songThumb, textRemoveAds, tvLyrics, tvNoLyrics);
    }
    // getResourceName turns the int id back into a readable name of the form
    // package:id/tv_no_lyrics, so the message identifies the layout child instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than null being returned, so callers of bind and
    // inflate never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
