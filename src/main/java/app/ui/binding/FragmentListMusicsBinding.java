/*
 * Binds the fragment_list_musics layout: a RecyclerView, sort and shuffle views, a banner frame, a
 * loading layout and a text view for the empty case. Either inflate overload inflates the tree and
 * passes it to bind. bind resolves all eight children by id in a fixed order and returns a binding
 * that holds final references to them, or throws naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.recorder.music.mp3.musicplayer.R;

public final class FragmentListMusicsBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is typed as RelativeLayout because bind casts the root to
   * that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnSort;

  @NonNull
  public final FrameLayout flBannerAd;

  @NonNull
  public final ImageView ivShuffle;

  @NonNull
  public final LinearLayout layoutSort;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final RecyclerView rvListSongs;

  @NonNull
  public final TextView textNoItem;

  @NonNull
  public final TextView tvShuffle;

  private FragmentListMusicsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnSort,
      @NonNull FrameLayout flBannerAd, @NonNull ImageView ivShuffle, @NonNull LinearLayout layoutSort,
      @NonNull LinearLayout loadingLayout, @NonNull RecyclerView rvListSongs,
      @NonNull TextView textNoItem, @NonNull TextView tvShuffle) {
    this.rootView = rootView;
    this.btnSort = btnSort;
    this.flBannerAd = flBannerAd;
    this.ivShuffle = ivShuffle;
    this.layoutSort = layoutSort;
    this.loadingLayout = loadingLayout;
    this.rvListSongs = rvListSongs;
    this.textNoItem = textNoItem;
    this.tvShuffle = tvShuffle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListMusicsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListMusicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attaching waits for addView, which throws
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_list_musics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListMusicsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves id at the id just tried and breaks out; with btn_sort present but
    // fl_banner_ad missing, the message names fl_banner_ad and the later ids are never looked up.
    missingId: {
      id = R.id.btn_sort;
      ImageView btnSort = ViewBindings.findChildViewById(rootView, id);
      if (btnSort == null) {
        break missingId;
      }

      id = R.id.fl_banner_ad;
      FrameLayout flBannerAd = ViewBindings.findChildViewById(rootView, id);
      if (flBannerAd == null) {
        break missingId;
      }

      id = R.id.iv_shuffle;
      ImageView ivShuffle = ViewBindings.findChildViewById(rootView, id);
      if (ivShuffle == null) {
        break missingId;
      }

      id = R.id.layout_sort;
      LinearLayout layoutSort = ViewBindings.findChildViewById(rootView, id);
      if (layoutSort == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.rv_list_songs;
      // The generic lookup is cast at assignment, so a view with this id but of a different class
      // throws ClassCastException instead of breaking out.
      RecyclerView rvListSongs = ViewBindings.findChildViewById(rootView, id);
      if (rvListSongs == null) {
        break missingId;
      }

      id = R.id.text_no_item;
      TextView textNoItem = ViewBindings.findChildViewById(rootView, id);
      if (textNoItem == null) {
        break missingId;
      }

      id = R.id.tv_shuffle;
      TextView tvShuffle = ViewBindings.findChildViewById(rootView, id);
      if (tvShuffle == null) {
        break missingId;
      }

      // Runs only after all eight lookups pass; a root that is not a RelativeLayout fails this
      // cast.
      return new FragmentListMusicsBinding((RelativeLayout) rootView, btnSort, flBannerAd,
          ivShuffle, layoutSort, loadingLayout, rvListSongs, textNoItem, tvShuffle);
    }
    // The labelled break lands here, and the numeric id is turned into its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
