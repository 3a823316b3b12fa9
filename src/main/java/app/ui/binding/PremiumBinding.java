/*
 * Binds the fragment_premium layout: a ConstraintLayout root with twenty-seven required
 * descendants of mixed types, among them text views, images, two Groups, a Guideline, a
 * RecyclerView and a nested ConstraintLayout. Both inflate methods funnel into bind, which
 * resolves each id in declaration order. bind throws on the first id it cannot find, so a
 * PremiumBinding only exists when the whole tree is present. The fields are public and final, and
 * callers read and configure the views through them.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.recorder.music.mp3.musicplayer.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PremiumBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, matching the cast in bind; getRoot hands back this exact object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every field below is a non-null reference into rootView's tree, guaranteed by bind's checks
   * before construction.
   */
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final LinearLayout btnFreeTrial;

  @NonNull
  public final TextView dayDivider;

  /**
   * Group is a ConstraintLayout helper that applies visibility to the views it references. It is
   * still looked up and required like a visible view.
   */
  @NonNull
  public final Group groupBecomeVipMember;

  /**
   * The second Group, required in the same way; a layout dropping either Group cannot be bound.
   */
  @NonNull
  public final Group groupIapOffer;

  /**
   * A Guideline only positions other views inside the ConstraintLayout, yet bind still treats its
   * absence as a missing view.
   */
  @NonNull
  public final Guideline guideline;

  /**
   * Declared as AppCompatImageView, not ImageView, so the layout must supply that class or a
   * subclass here.
   */
  @NonNull
  public final AppCompatImageView halfCircleBottom;

  @NonNull
  public final AppCompatImageView halfCircleTop;

  @NonNull
  public final ImageView ivDone;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final LinearLayout layoutDays;

  /**
   * bind only locates this RecyclerView; no adapter or layout manager is set on it here.
   */
  @NonNull
  public final RecyclerView rvVipPlan;

  /**
   * A ConstraintLayout nested inside the root. Since lookups search all descendants, views inside
   * it can be found by id as well.
   */
  @NonNull
  public final ConstraintLayout saleOff;

  @NonNull
  public final TextView tvAutoRenewal;

  @NonNull
  public final TextView tvBecomeVipMember;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvDesTrial;

  @NonNull
  public final TextView tvEndingIn;

  @NonNull
  public final TextView tvFreeTrial;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvIapHint;

  /**
   * Field tvIapHint2 maps to the id tv_iap_hint_2.
   */
  @NonNull
  public final TextView tvIapHint2;

  @NonNull
  public final TextView tvMinute;

  @NonNull
  public final TextView tvRemoveAds;

  @NonNull
  public final TextView tvSaleOff;

  @NonNull
  public final TextView tvSecond;

  @NonNull
  public final TextView tvVip;

  /**
   * Private, so instances come only from bind. It takes the twenty-seven views in the same order
   * bind finds them and stores each unchanged.
   */
  private PremiumBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
      @NonNull LinearLayout btnFreeTrial, @NonNull TextView dayDivider,
      @NonNull Group groupBecomeVipMember, @NonNull Group groupIapOffer,
      @NonNull Guideline guideline, @NonNull AppCompatImageView halfCircleBottom,
      @NonNull AppCompatImageView halfCircleTop, @NonNull ImageView ivDone, @NonNull ImageView ivVip,
      @NonNull LinearLayout layoutDays, @NonNull RecyclerView rvVipPlan,
      @NonNull ConstraintLayout saleOff, @NonNull TextView tvAutoRenewal,
      @NonNull TextView tvBecomeVipMember, @NonNull TextView tvDay, @NonNull TextView tvDesTrial,
      @NonNull TextView tvEndingIn, @NonNull TextView tvFreeTrial, @NonNull TextView tvHour,
      @NonNull TextView tvIapHint, @NonNull TextView tvIapHint2, @NonNull TextView tvMinute,
      @NonNull TextView tvRemoveAds, @NonNull TextView tvSaleOff, @NonNull TextView tvSecond,
      @NonNull TextView tvVip) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnFreeTrial = btnFreeTrial;
    this.dayDivider = dayDivider;
    this.groupBecomeVipMember = groupBecomeVipMember;
    this.groupIapOffer = groupIapOffer;
    this.guideline = guideline;
    this.halfCircleBottom = halfCircleBottom;
    this.halfCircleTop = halfCircleTop;
    this.ivDone = ivDone;
    this.ivVip = ivVip;
    this.layoutDays = layoutDays;
    this.rvVipPlan = rvVipPlan;
    this.saleOff = saleOff;
    this.tvAutoRenewal = tvAutoRenewal;
    this.tvBecomeVipMember = tvBecomeVipMember;
    this.tvDay = tvDay;
    this.tvDesTrial = tvDesTrial;
    this.tvEndingIn = tvEndingIn;
    this.tvFreeTrial = tvFreeTrial;
    this.tvHour = tvHour;
    this.tvIapHint = tvIapHint;
    this.tvIapHint2 = tvIapHint2;
    this.tvMinute = tvMinute;
    this.tvRemoveAds = tvRemoveAds;
    this.tvSaleOff = tvSaleOff;
    this.tvSecond = tvSecond;
    this.tvVip = tvVip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root that was passed to bind, for use as the fragment's view.
    return rootView;
  }

  @NonNull
  public static PremiumBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the root is returned detached and without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own ConstraintLayout rather than
    // parent. Attaching is done by addView only when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumBinding bind(@NonNull View rootView) {
    // Every child view is required; the first one not found is reported by its resource name.
    int id;
    // Each failed lookup breaks here with id left on the failing resource. Lookups run in the
    // fixed order below, and the first missing one ends the search.
    missingId: {
      id = R.id.btn_close;
      // findChildViewById returns null when nothing under rootView has the id. A match of another
      // class throws ClassCastException at this assignment instead.
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_free_trial;
      LinearLayout btnFreeTrial = ViewBindings.findChildViewById(rootView, id);
      if (btnFreeTrial == null) {
        break missingId;
      }

      id = R.id.day_divider;
      TextView dayDivider = ViewBindings.findChildViewById(rootView, id);
      if (dayDivider == null) {
        break missingId;
      }

      id = R.id.group_become_vip_member;
      // A Group is found like any other view, by its own id in the tree.
      Group groupBecomeVipMember = ViewBindings.findChildViewById(rootView, id);
      if (groupBecomeVipMember == null) {
        break missingId;
      }

      id = R.id.group_iap_offer;
      Group groupIapOffer = ViewBindings.findChildViewById(rootView, id);
      if (groupIapOffer == null) {
        break missingId;
      }

      id = R.id.guideline;
      // Guidelines carry ids like other views, so the same lookup and null check apply.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.half_circle_bottom;
      AppCompatImageView halfCircleBottom = ViewBindings.findChildViewById(rootView, id);
      if (halfCircleBottom == null) {
        break missingId;
      }

      id = R.id.half_circle_top;
      AppCompatImageView halfCircleTop = ViewBindings.findChildViewById(rootView, id);
      if (halfCircleTop == null) {
        break missingId;
      }

      id = R.id.iv_done;
      ImageView ivDone = ViewBindings.findChildViewById(rootView, id);
      if (ivDone == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.layout_days;
      LinearLayout layoutDays = ViewBindings.findChildViewById(rootView, id);
      if (layoutDays == null) {
        break missingId;
      }

      id = R.id.rv_vip_plan;
      // Must be a RecyclerView; a plain list view with this id would fail the assignment.
      RecyclerView rvVipPlan = ViewBindings.findChildViewById(rootView, id);
      if (rvVipPlan == null) {
        break missingId;
      }

      id = R.id.sale_off;
      // The nested ConstraintLayout is bound as a whole; the text views inside it are looked up
      // separately by their own ids.
      ConstraintLayout saleOff = ViewBindings.findChildViewById(rootView, id);
      if (saleOff == null) {
        break missingId;
      }

      id = R.id.tv_auto_renewal;
      TextView tvAutoRenewal = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoRenewal == null) {
        break missingId;
      }

      id = R.id.tv_become_vip_member;
      TextView tvBecomeVipMember = ViewBindings.findChildViewById(rootView, id);
      if (tvBecomeVipMember == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_des_trial;
      TextView tvDesTrial = ViewBindings.findChildViewById(rootView, id);
      if (tvDesTrial == null) {
        break missingId;
      }

      id = R.id.tv_ending_in;
      TextView tvEndingIn = ViewBindings.findChildViewById(rootView, id);
      if (tvEndingIn == null) {
        break missingId;
      }

      id = R.id.tv_free_trial;
      TextView tvFreeTrial = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeTrial == null) {
        break missingId;
      }

      id = R.id.tv_hour;
      TextView tvHour = ViewBindings.findChildViewById(rootView, id);
      if (tvHour == null) {
        break missingId;
      }

      id = R.id.tv_iap_hint;
      TextView tvIapHint = ViewBindings.findChildViewById(rootView, id);
      if (tvIapHint == null) {
        break missingId;
      }

      id = R.id.tv_iap_hint_2;
      // Resource id tv_iap_hint_2 backs the field tvIapHint2.
      TextView tvIapHint2 = ViewBindings.findChildViewById(rootView, id);
      if (tvIapHint2 == null) {
        break missingId;
      }

      id = R.id.tv_minute;
      TextView tvMinute = ViewBindings.findChildViewById(rootView, id);
      if (tvMinute == null) {
        break missingId;
      }

      id = R.id.tv_remove_ads;
      TextView tvRemoveAds = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoveAds == null) {
        break missingId;
      }

      id = R.id.tv_sale_off;
      TextView tvSaleOff = ViewBindings.findChildViewById(rootView, id);
      if (tvSaleOff == null) {
        break missingId;
      }

      id = R.id.tv_second;
      TextView tvSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvSecond == null) {
        break missingId;
      }

      id = R.id.tv_vip;
      // Last lookup: reaching the return below means all twenty-seven ids resolved.
      TextView tvVip = ViewBindings.findChildViewById(rootView, id);
      if (tvVip == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout or this cast throws, even though every child
      // was found.
      return new PremiumBinding((ConstraintLayout) rootView, btnClose, btnFreeTrial, dayDivider,
          groupBecomeVipMember, groupIapOffer, guideline, halfCircleBottom, halfCircleTop, ivDone,
          ivVip, layoutDays, rvVipPlan, saleOff, tvAutoRenewal, tvBecomeVipMember, tvDay,
          tvDesTrial, tvEndingIn, tvFreeTrial, tvHour, tvIapHint, tvIapHint2, tvMinute, tvRemoveAds,
          tvSaleOff, tvSecond, tvVip);
    }
    // Example: if group_iap_offer is absent, the four lookups before it succeed, id equals
    // R.id.group_iap_offer, and getResourceName turns it into its package:id/group_iap_offer name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent view is named, so fixing one id may reveal the next missing one on the
    // following run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
