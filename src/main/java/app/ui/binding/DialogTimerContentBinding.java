/*
 * Inflates dialog_timer_content, or wraps an existing view, and resolves five descendants into
 * public final fields: two ImageViews, a MySwitch, an AppCompatSeekBar and a TextView. Both
 * inflate overloads pass through bind, which builds the only instances. bind throws a
 * NullPointerException naming the first absent ID instead of returning a partial binding.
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
import androidx.appcompat.widget.AppCompatSeekBar;

import com.dallavan.musicplayer.view.MySwitch;
import com.recorder.music.mp3.musicplayer.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogTimerContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnAddOne;

  /**
   * Matched by ID and cast on assignment in bind, so the view under btn_enable_timer must be a
   * MySwitch or a subclass of it.
   */
  @NonNull
  public final MySwitch btnEnableTimer;

  @NonNull
  public final ImageView btnRemoveOne;

  @NonNull
  public final AppCompatSeekBar seekBarTimer;

  @NonNull
  public final TextView textTimer;

  private DialogTimerContentBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnAddOne,
      @NonNull MySwitch btnEnableTimer, @NonNull ImageView btnRemoveOne,
      @NonNull AppCompatSeekBar seekBarTimer, @NonNull TextView textTimer) {
    this.rootView = rootView;
    this.btnAddOne = btnAddOne;
    this.btnEnableTimer = btnEnableTimer;
    this.btnRemoveOne = btnRemoveOne;
    this.seekBarTimer = seekBarTimer;
    this.textTimer = textTimer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTimerContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimerContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind gets the layout's own top view; attaching is left to
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_timer_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimerContentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.btn_add_one;
      ImageView btnAddOne = ViewBindings.findChildViewById(rootView, id);
      if (btnAddOne == null) {
        break missingId;
      }

      // If btn_add_one is present but this ID is not, id now holds R.id.btn_enable_timer and the
      // error reports it, even when later IDs are also missing.
      id = R.id.btn_enable_timer;
      MySwitch btnEnableTimer = ViewBindings.findChildViewById(rootView, id);
      if (btnEnableTimer == null) {
        break missingId;
      }

      id = R.id.btn_remove_one;
      ImageView btnRemoveOne = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveOne == null) {
        break missingId;
      }

      id = R.id.seek_bar_timer;
      AppCompatSeekBar seekBarTimer = ViewBindings.findChildViewById(rootView, id);
      if (seekBarTimer == null) {
        break missingId;
      }

      id = R.id.text_timer;
      TextView textTimer = ViewBindings.findChildViewById(rootView, id);
      if (textTimer == null) {
        break missingId;
      }

      // The root is cast only after all five lookups pass, so a root that is not a LinearLayout
      // fails here with ClassCastException.
      return new DialogTimerContentBinding((LinearLayout) rootView, btnAddOne, btnEnableTimer,
          btnRemoveOne, seekBarTimer, textTimer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
