/*
 * Binds the views of the fragment_exit_app layout into typed fields: cancel and quit text views,
 * message texts and images, plus the parts of a NativeAdView native ad. Either inflate overload
 * creates the view tree and passes it to bind. bind looks up each required child by id and either
 * builds the binding or throws if a child is absent. The object holds only final references, so it
 * reflects exactly one inflated tree; a new tree needs a new binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.recorder.music.mp3.musicplayer.R;

public final class ExitAppBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as the layout's top-level ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView adAdvertiser;

  @NonNull
  public final AppCompatButton adCallToAction;

  @NonNull
  public final TextView adHeadline;

  @NonNull
  public final ImageView adIcon;

  @NonNull
  public final MediaView adMedia;

  @NonNull
  public final RatingBar adStars;

  /**
   * The ad container found under the root; the other ad fields are also looked up from the root,
   * not from this view.
   */
  @NonNull
  public final NativeAdView adView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnQuit;

  @NonNull
  public final ImageView ivMusic;

  @NonNull
  public final ImageView ivMusicBig;

  @NonNull
  public final LinearLayout layoutAdRate;

  @NonNull
  public final RelativeLayout layoutBot;

  @NonNull
  public final TextView textMsgExit;

  @NonNull
  public final TextView textThank;

  private ExitAppBinding(@NonNull ConstraintLayout rootView, @NonNull TextView adAdvertiser,
      @NonNull AppCompatButton adCallToAction, @NonNull TextView adHeadline,
      @NonNull ImageView adIcon, @NonNull MediaView adMedia, @NonNull RatingBar adStars,
      @NonNull NativeAdView adView, @NonNull TextView btnCancel, @NonNull TextView btnQuit,
      @NonNull ImageView ivMusic, @NonNull ImageView ivMusicBig, @NonNull LinearLayout layoutAdRate,
      @NonNull RelativeLayout layoutBot, @NonNull TextView textMsgExit,
      @NonNull TextView textThank) {
    this.rootView = rootView;
    this.adAdvertiser = adAdvertiser;
    this.adCallToAction = adCallToAction;
    this.adHeadline = adHeadline;
    this.adIcon = adIcon;
    this.adMedia = adMedia;
    this.adStars = adStars;
    this.adView = adView;
    this.btnCancel = btnCancel;
    this.btnQuit = btnQuit;
    this.ivMusic = ivMusic;
    this.ivMusicBig = ivMusicBig;
    this.layoutAdRate = layoutAdRate;
    this.layoutBot = layoutBot;
    this.textMsgExit = textMsgExit;
    this.textThank = textThank;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExitAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExitAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent lets the inflater build layout params suited to it, while false keeps the
    // root detached until the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_exit_app, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExitAppBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: a failed lookup breaks out while id still holds the id just tried, so the
    // error below names the first missing view in this order.
    missingId: {
      id = R.id.ad_advertiser;
      // A null result means no view with this id exists under rootView; a view with this id but of
      // another class makes the assignment throw ClassCastException instead.
      TextView adAdvertiser = ViewBindings.findChildViewById(rootView, id);
      if (adAdvertiser == null) {
        break missingId;
      }

      id = R.id.ad_call_to_action;
      AppCompatButton adCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (adCallToAction == null) {
        break missingId;
      }

      id = R.id.ad_headline;
      TextView adHeadline = ViewBindings.findChildViewById(rootView, id);
      if (adHeadline == null) {
        break missingId;
      }

      id = R.id.ad_icon;
      ImageView adIcon = ViewBindings.findChildViewById(rootView, id);
      if (adIcon == null) {
        break missingId;
      }

      id = R.id.ad_media;
      MediaView adMedia = ViewBindings.findChildViewById(rootView, id);
      if (adMedia == null) {
        break missingId;
      }

      id = R.id.ad_stars;
      RatingBar adStars = ViewBindings.findChildViewById(rootView, id);
      if (adStars == null) {
        break missingId;
      }

      id = R.id.ad_view;
      NativeAdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_quit;
      TextView btnQuit = ViewBindings.findChildViewById(rootView, id);
      if (btnQuit == null) {
        break missingId;
      }

      id = R.id.iv_music;
      ImageView ivMusic = ViewBindings.findChildViewById(rootView, id);
      if (ivMusic == null) {
        break missingId;
      }

      id = R.id.iv_music_big;
      ImageView ivMusicBig = ViewBindings.findChildViewById(rootView, id);
      if (ivMusicBig == null) {
        break missingId;
      }

      id = R.id.layout_ad_rate;
      LinearLayout layoutAdRate = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdRate == null) {
        break missingId;
      }

      id = R.id.layout_bot;
      RelativeLayout layoutBot = ViewBindings.findChildViewById(rootView, id);
      if (layoutBot == null) {
        break missingId;
      }

      id = R.id.text_msg_exit;
      TextView textMsgExit = ViewBindings.findChildViewById(rootView, id);
      if (textMsgExit == null) {
        break missingId;
      }

      id = R.id.text_thank;
      TextView textThank = ViewBindings.findChildViewById(rootView, id);
      if (textThank == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed; the cast requires the bound root itself to
      // be a ConstraintLayout.
      return new ExitAppBinding((ConstraintLayout) rootView, adAdvertiser, adCallToAction,
          adHeadline, adIcon, adMedia, adStars, adView, btnCancel, btnQuit, ivMusic, ivMusicBig,
          layoutAdRate, layoutBot, textMsgExit, textThank);
    }
    // getResourceName turns the numeric id into its package:type/entry form; for example, a
    // missing ad_media yields a message ending in id/ad_media.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
