/*
 * Binds the fragment_playlist_detail layout: an app bar with a collapsing toolbar, thumbnails, an
 * overlay view, text, two buttons and a list container, all under a LinearLayout root. inflate
 * creates the tree and forwards it to bind. bind resolves the ten children in a fixed order and
 * builds the binding only if every one is present. If any child is missing, it throws with the
 * first missing view's resource name, so the public fields are always non-null views from one
 * inflated tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.recorder.music.mp3.musicplayer.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentPlaylistDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView btnAdd;

  @NonNull
  public final FloatingActionButton btnShuffle;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final FrameLayout layoutListSong;

  /**
   * Declared as plain View, so any widget class placed under the mask id satisfies the lookup and
   * the cast.
   */
  @NonNull
  public final View mask;

  @NonNull
  public final TextView textDetail;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final ImageView thumbnailBackground;

  /**
   * This is the androidx.appcompat Toolbar. A layout that puts the framework
   * android.widget.Toolbar under this id fails the cast in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Same-typed neighbours here, the TextViews btnAdd and textDetail and the ImageViews thumbnail
   * and thumbnailBackground, would compile if swapped but bind the wrong views, so keep the order
   * that bind uses.
   */
  private FragmentPlaylistDetailBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull TextView btnAdd,
      @NonNull FloatingActionButton btnShuffle,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull FrameLayout layoutListSong,
      @NonNull View mask, @NonNull TextView textDetail, @NonNull ImageView thumbnail,
      @NonNull ImageView thumbnailBackground, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnAdd = btnAdd;
    this.btnShuffle = btnShuffle;
    this.collapsingToolbar = collapsingToolbar;
    this.layoutListSong = layoutListSong;
    this.mask = mask;
    this.textDetail = textDetail;
    this.thumbnail = thumbnail;
    this.thumbnailBackground = thumbnailBackground;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaylistDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaylistDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_playlist_detail, parent, false);
    // parent must be non-null whenever attachToParent is true, otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaylistDetailBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btn_add;
      TextView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_shuffle;
      FloatingActionButton btnShuffle = ViewBindings.findChildViewById(rootView, id);
      if (btnShuffle == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.layout_list_song;
      FrameLayout layoutListSong = ViewBindings.findChildViewById(rootView, id);
      if (layoutListSong == null) {
        break missingId;
      }

      // Because the target type is View, this lookup fails only when no view with the mask id
      // exists, never because of the view's class.
      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.text_detail;
      TextView textDetail = ViewBindings.findChildViewById(rootView, id);
      if (textDetail == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.thumbnail_background;
      ImageView thumbnailBackground = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailBackground == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. For example, if thumbnail_background is
      // absent, control jumps past this line with id set to R.id.thumbnail_background, and toolbar
      // is never looked up.
      return new FragmentPlaylistDetailBinding((LinearLayout) rootView, appBarLayout, btnAdd,
          btnShuffle, collapsingToolbar, layoutListSong, mask, textDetail, thumbnail,
          thumbnailBackground, toolbar);
    }
    // Only the first missing view is reported. A layout missing both btn_add and toolbar yields a
    // message naming btn_add alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
