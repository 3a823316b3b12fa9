/*
 * Binds the fragment_visuslizer layout, a LinearLayout root holding four required views, one of
 * them a VisualizerFullView. bind checks the four ids in a fixed order. It either returns a
 * binding with every field set or throws, naming the first id it could not find.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallavan.musicplayer.visualizer.VisualizerFullView;
import com.recorder.music.mp3.musicplayer.R;

public final class FragmentVisualizerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnEnableVisualizer;

  @NonNull
  public final ImageView imageWave;

  @NonNull
  public final ConstraintLayout layoutEnableVisualizer;

  @NonNull
  public final VisualizerFullView visualizerFullView;

  private FragmentVisualizerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnEnableVisualizer, @NonNull ImageView imageWave,
      @NonNull ConstraintLayout layoutEnableVisualizer,
      @NonNull VisualizerFullView visualizerFullView) {
    this.rootView = rootView;
    this.btnEnableVisualizer = btnEnableVisualizer;
    this.imageWave = imageWave;
    this.layoutEnableVisualizer = layoutEnableVisualizer;
    this.visualizerFullView = visualizerFullView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVisualizerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVisualizerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is created detached, and the branch below adds it to parent only on request. So
    // parent may be null when attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_visuslizer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVisualizerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any null lookup jumps past the return to the throw below. id is reassigned before each
    // lookup, so it always names the view that failed.
    missingId: {
      id = R.id.btn_enable_visualizer;
      TextView btnEnableVisualizer = ViewBindings.findChildViewById(rootView, id);
      if (btnEnableVisualizer == null) {
        break missingId;
      }

      id = R.id.image_wave;
      ImageView imageWave = ViewBindings.findChildViewById(rootView, id);
      if (imageWave == null) {
        break missingId;
      }

      id = R.id.layout_enable_visualizer;
      ConstraintLayout layoutEnableVisualizer = ViewBindings.findChildViewById(rootView, id);
      if (layoutEnableVisualizer == null) {
        break missingId;
      }

      id = R.id.visualizer_full_view;
      // The result is cast to VisualizerFullView on assignment. A view with this id of another
      // class throws ClassCastException instead of reaching the missing-view report.
      VisualizerFullView visualizerFullView = ViewBindings.findChildViewById(rootView, id);
      if (visualizerFullView == null) {
        break missingId;
      }

      return new FragmentVisualizerBinding((LinearLayout) rootView, btnEnableVisualizer, imageWave,
          layoutEnableVisualizer, visualizerFullView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
