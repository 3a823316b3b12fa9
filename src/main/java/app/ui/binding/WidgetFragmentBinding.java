/*
 * Binds the toolbar and the four ImageFilterView children of the fragment_widget layout, under a
 * LinearLayout root. inflate produces the layout and passes it to bind, which checks each id in
 * order. bind builds the object only when all five views exist; otherwise it throws with the name
 * of the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.recorder.music.mp3.musicplayer.R;

public final class WidgetFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageFilterView widget4x1;

  /**
   * Filled from id widget_4x2_1 through the constructor parameter widget4x21; widget4x2_2 below
   * pairs with widget_4x2_2 and widget4x22 the same way.
   */
  @NonNull
  public final ImageFilterView widget4x2_1;

  @NonNull
  public final ImageFilterView widget4x2_2;

  @NonNull
  public final ImageFilterView widget4x4;

  /**
   * The four ImageFilterView parameters share one type, so bind must pass them in exactly this
   * order. A swap, for instance of widget4x21 and widget4x22, would compile and bind each field to
   * the other view.
   */
  private WidgetFragmentBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull ImageFilterView widget4x1, @NonNull ImageFilterView widget4x21,
      @NonNull ImageFilterView widget4x22, @NonNull ImageFilterView widget4x4) {
    this.root = rootView;
    this.toolbar = toolbar;
    this.widget4x1 = widget4x1;
    this.widget4x2_1 = widget4x21;
    this.widget4x2_2 = widget4x22;
    this.widget4x4 = widget4x4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static WidgetFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself. Attaching is a separate step,
    // and with attachToParent true a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetFragmentBinding bind(@NonNull View rootView) {
    // Each child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.widget_4x1;
      ImageFilterView widget4x1 = ViewBindings.findChildViewById(rootView, id);
      if (widget4x1 == null) {
        break missingId;
      }

      id = R.id.widget_4x2_1;
      ImageFilterView widget4x21 = ViewBindings.findChildViewById(rootView, id);
      if (widget4x21 == null) {
        break missingId;
      }

      id = R.id.widget_4x2_2;
      ImageFilterView widget4x22 = ViewBindings.findChildViewById(rootView, id);
      if (widget4x22 == null) {
        break missingId;
      }

      id = R.id.widget_4x4;
      ImageFilterView widget4x4 = ViewBindings.findChildViewById(rootView, id);
      if (widget4x4 == null) {
        break missingId;
      }

      return new WidgetFragmentBinding((LinearLayout) rootView, toolbar, widget4x1, widget4x21,
          widget4x22, widget4x4);
    }
    // If only widget_4x4 is absent, the four earlier lookups pass, id keeps R.id.widget_4x4, and
    // the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
