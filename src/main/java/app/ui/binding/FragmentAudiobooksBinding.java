/*
 * Gives typed access to the fixed set of child views in the fragment_audiobooks layout, so callers
 * need no lookups of their own. Each inflate method builds the layout and passes the new view to
 * bind. A caller that already holds an inflated view can call bind directly. bind checks the
 * required children one at a time in a set order and then either returns a holder with every
 * reference filled in or throws an exception naming the first id it could not find. The root must
 * be a ConstraintLayout, and getRoot returns that same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.recorder.music.mp3.musicplayer.R;

/**
 * Every field is final and set once by the private constructor, so a holder never changes after
 * bind returns. All fields except rootView are public so callers can read them directly.
 */
public final class FragmentAudiobooksBinding
implements ViewBinding {
    /**
     * The root of the layout is kept private and is reached through getRoot, which returns it as a
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final FloatingActionButton btnAdd;
    @NonNull
    public final FrameLayout btnShuffle;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final FrameLayout flBannerAd;
    @NonNull
    public final RelativeLayout layoutListSong;
    @NonNull
    public final View mask;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView rvListSongs;
    @NonNull
    public final TextView textDetail;
    @NonNull
    public final TextView textEmpty;
    @NonNull
    public final ImageView thumbnailBackground;
    @NonNull
    public final Toolbar toolbar;

    /**
     * Private, so instances come only from bind, after it has checked that every argument is
     * non-null.
     */
    private FragmentAudiobooksBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull FloatingActionButton btnAdd, @NonNull FrameLayout btnShuffle, @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull FrameLayout flBannerAd, @NonNull RelativeLayout layoutListSong, @NonNull View mask, @NonNull ProgressBar progressBar, @NonNull RecyclerView rvListSongs, @NonNull TextView textDetail, @NonNull TextView textEmpty, @NonNull ImageView thumbnailBackground, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.btnAdd = btnAdd;
        this.btnShuffle = btnShuffle;
        this.collapsingToolbar = collapsingToolbar;
        this.flBannerAd = flBannerAd;
        this.layoutListSong = layoutListSong;
        this.mask = mask;
        this.progressBar = progressBar;
        this.rvListSongs = rvListSongs;
        this.textDetail = textDetail;
        this.textEmpty = textEmpty;
        this.thumbnailBackground = thumbnailBackground;
        this.toolbar = toolbar;
    }

    /**
     * Each nested block runs only if the previous lookup found its view, so the first missing view
     * ends the walk and control falls through to the throw.
     */
    @NonNull
    public static FragmentAudiobooksBinding bind(@NonNull View view) {
        // id is reassigned before each lookup, so it holds the id that failed when control falls
        // through. For example, if app_bar_layout and btn_add are found but btn_shuffle is not, id
        // is R.id.btn_shuffle when the message is built.
        int id = R.id.app_bar_layout;
        AppBarLayout appBarLayout = ViewBindings.findChildViewById(view, R.id.app_bar_layout);
        if (appBarLayout != null) {
            id = R.id.btn_add;
            FloatingActionButton btnAdd = ViewBindings.findChildViewById(view, R.id.btn_add);
            if (btnAdd != null) {
                id = R.id.btn_shuffle;
                FrameLayout btnShuffle = ViewBindings.findChildViewById(view, R.id.btn_shuffle);
                if (btnShuffle != null) {
                    id = R.id.collapsing_toolbar;
                    CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(view, R.id.collapsing_toolbar);
                    if (collapsingToolbar != null) {
                        id = R.id.fl_banner_ad;
                        FrameLayout flBannerAd = ViewBindings.findChildViewById(view, R.id.fl_banner_ad);
                        if (flBannerAd != null) {
                            id = R.id.layout_list_song;
                            RelativeLayout layoutListSong = ViewBindings.findChildViewById(view, R.id.layout_list_song);
                            if (layoutListSong != null) {
                                id = R.id.mask;
                                View mask = ViewBindings.findChildViewById(view, R.id.mask);
                                if (mask != null) {
                                    id = R.id.progress_bar;
                                    ProgressBar progressBar = ViewBindings.findChildViewById(view, R.id.progress_bar);
                                    if (progressBar != null) {
                                        id = R.id.rv_list_songs;
                                        RecyclerView rvListSongs = ViewBindings.findChildViewById(view, R.id.rv_list_songs);
                                        if (rvListSongs != null) {
                                            id = R.id.text_detail;
                                            TextView textDetail = ViewBindings.findChildViewById(view, R.id.text_detail);
                                            if (textDetail != null) {
                                                id = R.id.text_empty;
                                                TextView textEmpty = ViewBindings.findChildViewById(view, R.id.text_empty);
                                                if (textEmpty != null) {
                                                    id = R.id.thumbnail_background;
                                                    ImageView thumbnailBackground = ViewBindings.findChildViewById(view, R.id.thumbnail_background);
                                                    if (thumbnailBackground != null) {
                                                        id = R.id.toolbar;
                                                        Toolbar toolbar = ViewBindings.findChildViewById(view, R.id.toolbar);
                                                        if (toolbar != null) {
                                                            // Reached only when all thirteen lookups returned
                                                            // non-null. The cast throws ClassCastException if
                                                            // the layout's root is not a ConstraintLayout.
                                                            return new FragmentAudiobooksBinding((ConstraintLayout)view, appBarLayout, btnAdd, btnShuffle, collapsingToolbar, flBannerAd, layoutListSong, mask, progressBar, rvListSongs, textDetail, textEmpty, thumbnailBackground, toolbar);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full package:type/entry name, so the
        // message names the missing view rather than a bare integer.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static FragmentAudiobooksBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Passes a null parent and false, so the root receives no layout params from any
        // container.
        return FragmentAudiobooksBinding.inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentAudiobooksBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Always passes false for attachToRoot. The parent, if given, only supplies layout params
        // here, and attaching is done separately below.
        View view = layoutInflater.inflate(R.layout.fragment_audiobooks, viewGroup, false);
        // When attachToParent is true, viewGroup must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return FragmentAudiobooksBinding.bind(view);
    }

    /**
     * Returns the same object on every call, typed as ConstraintLayout instead of the plain View
     * that ViewBinding declares.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
