/*
 * Typed holder for the remove_audiobook_dialog layout, which holds the same ad view and two
 * buttons as dialog_delete but no message view. bind checks the three ids in order and builds the
 * binding only if every one is found; the first one missing ends the search with an exception
 * naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.recorder.music.mp3.musicplayer.R;

/**
 * Holds the remove_audiobook_dialog root, its native ad holder and its two buttons.
 */
public final class RemoveAudiobookDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A NativeAdView, so the ad's assets can be registered on this holder.
   */
  @NonNull
  public final NativeAdView adView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnOk;

  private RemoveAudiobookDialogBinding(@NonNull FrameLayout rootView, @NonNull NativeAdView adView,
      @NonNull TextView btnCancel, @NonNull TextView btnOk) {
    this.rootView = rootView;
    this.adView = adView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoveAudiobookDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoveAudiobookDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching is done below when asked.
    View root = inflater.inflate(R.layout.remove_audiobook_dialog, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoveAudiobookDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error.
    int id;
    // All lookups share the one exit after the block; id is updated before each lookup, so it
    // names whichever one failed.
    missingId: {
      id = R.id.ad_view;
      // Null rather than an exception when no view under rootView has this id.
      NativeAdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      // Every lookup succeeded; the root is cast to FrameLayout, the type getRoot returns.
      return new RemoveAudiobookDialogBinding((FrameLayout) rootView, adView, btnCancel, btnOk);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
