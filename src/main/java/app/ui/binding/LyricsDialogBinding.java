/*
 * Binds the five child views of the dialog_lyrics layout, under a LinearLayout root. The inflate
 * overloads inflate the layout and delegate to bind, which resolves each child by id and only then
 * constructs the object. A missing child ends bind with a NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.recorder.music.mp3.musicplayer.R;

public final class LyricsDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView btnClose;

  /**
   * Comes from the view with id progress_bar_lyrics, passed in as progressBarLyrics and stored
   * under this shorter name.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvLyrics;

  @NonNull
  public final TextView tvTitle;

  /**
   * Three of the parameters are TextView, so swapping btnClose, tvLyrics or tvTitle in the call
   * from bind would compile and silently bind the wrong views.
   */
  private LyricsDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView btnClose,
      @NonNull ProgressBar progressBarLyrics, @NonNull ScrollView scrollView,
      @NonNull TextView tvLyrics, @NonNull TextView tvTitle) {
    this.root = rootView;
    this.btnClose = btnClose;
    this.progressBar = progressBarLyrics;
    this.scrollView = scrollView;
    this.tvLyrics = tvLyrics;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LyricsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LyricsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // without adding it, so the returned view is the layout root. addView below then attaches it
    // only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_lyrics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LyricsDialogBinding bind(@NonNull View rootView) {
    // Each child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.btn_close;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.progress_bar_lyrics;
      ProgressBar progressBarLyrics = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLyrics == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_lyrics;
      TextView tvLyrics = ViewBindings.findChildViewById(rootView, id);
      if (tvLyrics == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new LyricsDialogBinding((LinearLayout) rootView, btnClose, progressBarLyrics,
          scrollView, tvLyrics, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
