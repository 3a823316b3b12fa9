/*
 * Binds the four child views of the fragment_widget_guide layout, under a LinearLayout root: a
 * TextView, a CircleIndicator3, a Toolbar and a ViewPager2. inflate creates the layout and hands
 * it to bind, which resolves each view by id and builds the object only once all four are found;
 * otherwise it throws, naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.recorder.music.mp3.musicplayer.R;

import me.relex.circleindicator.CircleIndicator3;

public final class WidgetGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final CircleIndicator3 indicator;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Each parameter has its own type here, so a misordered argument in bind fails to compile rather
   * than binding the wrong view.
   */
  private WidgetGuideBinding(@NonNull LinearLayout rootView, @NonNull TextView btnNext,
      @NonNull CircleIndicator3 indicator, @NonNull Toolbar toolbar,
      @NonNull ViewPager2 viewPager) {
    this.root = rootView;
    this.btnNext = btnNext;
    this.indicator = indicator;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static WidgetGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_widget_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetGuideBinding bind(@NonNull View rootView) {
    // Each child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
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

      // This is the same R.id.toolbar constant the widget fragment binding uses; the search is
      // rooted at this rootView, so it returns this layout's toolbar.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reaching this line means all four lookups returned non-null; the cast then requires the
      // layout root to be a LinearLayout.
      return new WidgetGuideBinding((LinearLayout) rootView, btnNext, indicator, toolbar,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
