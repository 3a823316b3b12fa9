/*
 * Typed holder for the promotional_app_dialog layout: bind looks up the close button, the download
 * button and the outside area by id and returns a binding only when all three exist, otherwise it
 * throws with the missing id's name. inflate is just layout inflation followed by bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.recorder.music.mp3.musicplayer.R;

/**
 * Holds the promotional_app_dialog root, the outside area that closes it and its two buttons.
 */
public final class PromotionalAppDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * An ImageView, unlike the download button, so callers set an image on it rather than text.
   */
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnDownload;

  /**
   * A plain View, so only click handling and visibility are available on it through this field.
   */
  @NonNull
  public final View layoutOutSite;

  private PromotionalAppDialogBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnClose,
      @NonNull TextView btnDownload, @NonNull View layoutOutSite) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnDownload = btnDownload;
    this.layoutOutSite = layoutOutSite;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromotionalAppDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromotionalAppDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the optional addView below decides placement; the parent still
    // sets layout params.
    View root = inflater.inflate(R.layout.promotional_app_dialog, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromotionalAppDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error.
    int id;
    // Leaving the labelled block early skips the constructor; id then holds the id whose lookup
    // returned null.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_download;
      TextView btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.layout_out_site;
      // Looked up as a plain View, so any view type with this id satisfies the check.
      View layoutOutSite = ViewBindings.findChildViewById(rootView, id);
      if (layoutOutSite == null) {
        break missingId;
      }

      // All three children were found; the root must be a FrameLayout or the cast throws.
      return new PromotionalAppDialogBinding((FrameLayout) rootView, btnClose, btnDownload,
          layoutOutSite);
    }
    // The full resource name, package:type/entry, identifies the missing view in the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
