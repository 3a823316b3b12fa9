/*
 * Gives typed access to the views of the fragment_detail layout: a collapsing app bar with
 * toolbar, thumbnails, a detail text, a mask view, a shuffle button and a frame for the song list.
 * Callers get an instance from inflate, which inflates the layout and hands it to bind, or from
 * bind on an existing view. bind looks up nine children in a fixed order and either returns a
 * filled holder or throws an exception naming the first id it could not find. Unlike the
 * audiobooks holder, the root here must be a LinearLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.recorder.music.mp3.musicplayer.R;

public final class FragmentDetailBinding
implements ViewBinding {
    /**
     * The root of the layout, typed as LinearLayout and returned as-is by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final FloatingActionButton btnShuffle;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final FrameLayout layoutListSong;
    @NonNull
    public final View mask;
    @NonNull
    public final TextView textDetail;
    @NonNull
    public final ImageView thumbnail;
    @NonNull
    public final ImageView thumbnailBackground;
    @NonNull
    public final Toolbar toolbar;

    private FragmentDetailBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull FloatingActionButton btnShuffle, @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull FrameLayout layoutListSong, @NonNull View mask, @NonNull TextView textDetail, @NonNull ImageView thumbnail, @NonNull ImageView thumbnailBackground, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.btnShuffle = btnShuffle;
        this.collapsingToolbar = collapsingToolbar;
        this.layoutListSong = layoutListSong;
        this.mask = mask;
        this.textDetail = textDetail;
        this.thumbnail = thumbnail;
        this.thumbnailBackground = thumbnailBackground;
        this.toolbar = toolbar;
    }

    @NonNull
    public static FragmentDetailBinding bind(@NonNull View view) {
        // id is set to each required id before its lookup, so a failure leaves it pointing at that
        // view. For example, if thumbnail is found but thumbnail_background is missing, the error
        // names thumbnail_background.
        int id = R.id.app_bar_layout;
        AppBarLayout appBarLayout = ViewBindings.findChildViewById(view, R.id.app_bar_layout);
        if (appBarLayout != null) {
            id = R.id.btn_shuffle;
            FloatingActionButton btnShuffle = ViewBindings.findChildViewById(view, R.id.btn_shuffle);
            if (btnShuffle != null) {
                id = R.id.collapsing_toolbar;
                CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(view, R.id.collapsing_toolbar);
                if (collapsingToolbar != null) {
                    id = R.id.layout_list_song;
                    FrameLayout layoutListSong = ViewBindings.findChildViewById(view, R.id.layout_list_song);
                    if (layoutListSong != null) {
                        id = R.id.mask;
                        View mask = ViewBindings.findChildViewById(view, R.id.mask);
                        if (mask != null) {
                            id = R.id.text_detail;
                            TextView textDetail = ViewBindings.findChildViewById(view, R.id.text_detail);
                            if (textDetail != null) {
                                id = R.id.thumbnail;
                                ImageView thumbnail = ViewBindings.findChildViewById(view, R.id.thumbnail);
                                if (thumbnail != null) {
                                    id = R.id.thumbnail_background;
                                    ImageView thumbnailBackground = ViewBindings.findChildViewById(view, R.id.thumbnail_background);
                                    if (thumbnailBackground != null) {
                                        id = R.id.toolbar;
                                        Toolbar toolbar = ViewBindings.findChildViewById(view, R.id.toolbar);
                                        if (toolbar != null) {
                                            // Reached only after all nine children are found. The
                                            // cast throws ClassCastException if the root is not a
                                            // LinearLayout.
                                            return new FragmentDetailBinding((LinearLayout)view, appBarLayout, btnShuffle, collapsingToolbar, layoutListSong, mask, textDetail, thumbnail, thumbnailBackground, toolbar);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The resource name in the message comes from the id left by the last attempted lookup.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static FragmentDetailBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Uses no parent and does not attach.
        return FragmentDetailBinding.inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentDetailBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates with attachToRoot false, then adds the view only if asked. In that case
        // viewGroup must be non-null, or addView cannot be called on it.
        View view = layoutInflater.inflate(R.layout.fragment_detail, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return FragmentDetailBinding.bind(view);
    }

    /**
     * Returns the constructor's root typed as LinearLayout, so callers need no cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
