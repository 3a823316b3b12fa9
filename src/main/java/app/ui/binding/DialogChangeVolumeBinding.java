/*
 * Binds the dialog_change_volume layout: two image buttons and a seek bar under a LinearLayout
 * root. inflate creates the tree, adds it to parent only when asked, and then calls bind. bind
 * resolves the three views in the order down button, up button, seek bar, and stops at the first
 * one that is absent. Callers then read the public final fields and getRoot, all of which are
 * guaranteed non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.recorder.music.mp3.musicplayer.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogChangeVolumeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnVolumeDown;

  @NonNull
  public final ImageView btnVolumeUp;

  @NonNull
  public final AppCompatSeekBar seekBarVolume;

  /**
   * Private; bind is the only caller, and it passes views it has already found, so none of the
   * four fields can be null.
   */
  private DialogChangeVolumeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnVolumeDown, @NonNull ImageView btnVolumeUp,
      @NonNull AppCompatSeekBar seekBarVolume) {
    this.rootView = rootView;
    this.btnVolumeDown = btnVolumeDown;
    this.btnVolumeUp = btnVolumeUp;
    this.seekBarVolume = seekBarVolume;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangeVolumeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_change_volume, parent, false);
    // When attachToParent is true, parent must not be null, or this addView call throws before
    // bind is ever reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeVolumeBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.btn_volume_down;
      ImageView btnVolumeDown = ViewBindings.findChildViewById(rootView, id);
      if (btnVolumeDown == null) {
        break missingId;
      }

      id = R.id.btn_volume_up;
      ImageView btnVolumeUp = ViewBindings.findChildViewById(rootView, id);
      if (btnVolumeUp == null) {
        break missingId;
      }

      // Reaching this lookup means both buttons were found. If only the seek bar is missing, id is
      // R.id.seek_bar_volume when the break jumps out, and the message names it.
      id = R.id.seek_bar_volume;
      AppCompatSeekBar seekBarVolume = ViewBindings.findChildViewById(rootView, id);
      if (seekBarVolume == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose root is another type fails here with
      // ClassCastException instead of the missing-view error.
      return new DialogChangeVolumeBinding((LinearLayout) rootView, btnVolumeDown, btnVolumeUp,
          seekBarVolume);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
