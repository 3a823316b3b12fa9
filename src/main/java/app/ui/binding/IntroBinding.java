/*
 * Binds the activity_intro layout: a ViewPager2 with a CircleIndicator3, a next button, an ad
 * frame and an included native-ad layout that gets its own LayoutAdNativeIntroBinding. bind
 * resolves the children by id in a fixed order and throws naming the first id it cannot find. The
 * inflate overloads only create the tree and then delegate to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.recorder.music.mp3.musicplayer.R;

import me.relex.circleindicator.CircleIndicator3;

public final class IntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adsHere;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final CircleIndicator3 indicator;

  /**
   * A nested binding rather than a view; its own fields come from running
   * LayoutAdNativeIntroBinding.bind on the included root.
   */
  @NonNull
  public final LayoutAdNativeIntroBinding layoutNativeAd;

  @NonNull
  public final ViewPager2 viewPager;

  private IntroBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adsHere,
      @NonNull TextView btnNext, @NonNull CircleIndicator3 indicator,
      @NonNull LayoutAdNativeIntroBinding layoutNativeAd, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.adsHere = adsHere;
    this.btnNext = btnNext;
    this.indicator = indicator;
    this.layoutNativeAd = layoutNativeAd;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached, with layout params taken from parent; addView attaches it only when
    // requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ads_here;
      FrameLayout adsHere = ViewBindings.findChildViewById(rootView, id);
      if (adsHere == null) {
        break missingId;
      }

      id = R.id.btn_next;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.indicator;
      CircleIndicator3 indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.layout_native_ad;
      // Looked up as a plain View because only the included layout's root is needed here; this
      // null check covers that root alone.
      View layoutNativeAd = ViewBindings.findChildViewById(rootView, id);
      if (layoutNativeAd == null) {
        break missingId;
      }
      // Runs before the view_pager lookup, so any exception it throws surfaces even when
      // view_pager is also missing.
      LayoutAdNativeIntroBinding binding_layoutNativeAd = LayoutAdNativeIntroBinding.bind(layoutNativeAd);

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after every lookup succeeds; the root must itself be a ConstraintLayout for
      // this cast to work.
      return new IntroBinding((ConstraintLayout) rootView, adsHere, btnNext, indicator,
          binding_layoutNativeAd, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
