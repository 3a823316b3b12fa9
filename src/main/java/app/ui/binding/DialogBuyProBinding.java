/*
 * Binds the dialog_buy_pro layout, whose LinearLayout root holds one required text button. inflate
 * builds the tree and hands it to bind. bind looks up that single child and either returns a
 * binding holding it or throws with the child's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.recorder.music.mp3.musicplayer.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogBuyProBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnGoPremium;

  /**
   * Private, so the only way to get an instance is through bind, which has already confirmed that
   * btnGoPremium is present.
   */
  private DialogBuyProBinding(@NonNull LinearLayout rootView, @NonNull TextView btnGoPremium) {
    this.rootView = rootView;
    this.btnGoPremium = btnGoPremium;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBuyProBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBuyProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater create the root's layout params from
    // parent without adding the view yet. The optional add below then happens at most once.
    View root = inflater.inflate(R.layout.dialog_buy_pro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBuyProBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.btn_go_premium;
      TextView btnGoPremium = ViewBindings.findChildViewById(rootView, id);
      if (btnGoPremium == null) {
        break missingId;
      }

      return new DialogBuyProBinding((LinearLayout) rootView, btnGoPremium);
    }
    // With a single lookup, id can only be R.id.btn_go_premium at this point, so this message
    // always names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
