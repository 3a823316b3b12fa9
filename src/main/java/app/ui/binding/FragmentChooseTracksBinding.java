/*
 * Gives typed access to the views of the fragment_choose_tracks layout: a toolbar, a select-all
 * row with its radio button, a track list, a loading panel, an empty-list text and a choose
 * button. The inflate methods build the layout and pass it to bind. bind finds the eight required
 * children in a fixed order and either returns a fully filled holder or throws an exception naming
 * the first id it could not find. The root must be a ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.recorder.music.mp3.musicplayer.R;

/**
 * All references are final, non-null and fixed at construction. Only bind calls the private
 * constructor.
 */
public final class FragmentChooseTracksBinding
implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView btnChoose;
    @NonNull
    public final LinearLayout layoutLoading;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final AppCompatRadioButton rbSelectAll;
    @NonNull
    public final RecyclerView rvListSongs;
    @NonNull
    public final LinearLayout selectAll;
    @NonNull
    public final TextView textNoItem;
    @NonNull
    public final Toolbar toolbar;

    private FragmentChooseTracksBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnChoose, @NonNull LinearLayout layoutLoading, @NonNull ProgressBar progressBar, @NonNull AppCompatRadioButton rbSelectAll, @NonNull RecyclerView rvListSongs, @NonNull LinearLayout selectAll, @NonNull TextView textNoItem, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.btnChoose = btnChoose;
        this.layoutLoading = layoutLoading;
        this.progressBar = progressBar;
        this.rbSelectAll = rbSelectAll;
        this.rvListSongs = rvListSongs;
        this.selectAll = selectAll;
        this.textNoItem = textNoItem;
        this.toolbar = toolbar;
    }

    /**
     * Each lookup sits inside the success branch of the one before it, so the checks stop at the
     * first absent child.
     */
    @NonNull
    public static FragmentChooseTracksBinding bind(@NonNull View view) {
        // id always holds the id being looked up. If layout_loading is found but progress_bar is
        // not, the fall-through builds its message from R.id.progress_bar.
        int id = R.id.btn_choose;
        TextView btnChoose = ViewBindings.findChildViewById(view, R.id.btn_choose);
        if (btnChoose != null) {
            id = R.id.layout_loading;
            LinearLayout layoutLoading = ViewBindings.findChildViewById(view, R.id.layout_loading);
            if (layoutLoading != null) {
                id = R.id.progress_bar;
                ProgressBar progressBar = ViewBindings.findChildViewById(view, R.id.progress_bar);
                if (progressBar != null) {
                    id = R.id.rb_select_all;
                    AppCompatRadioButton rbSelectAll = ViewBindings.findChildViewById(view, R.id.rb_select_all);
                    if (rbSelectAll != null) {
                        id = R.id.rv_list_songs;
                        RecyclerView rvListSongs = ViewBindings.findChildViewById(view, R.id.rv_list_songs);
                        if (rvListSongs != null) {
                            id = R.id.select_all;
                            LinearLayout selectAll = ViewBindings.findChildViewById(view, R.id.select_all);
                            if (selectAll != null) {
                                id = R.id.text_no_item;
                                TextView textNoItem = ViewBindings.findChildViewById(view, R.id.text_no_item);
                                if (textNoItem != null) {
                                    id = R.id.toolbar;
                                    Toolbar toolbar = ViewBindings.findChildViewById(view, R.id.toolbar);
                                    if (toolbar != null) {
                                        // Runs only after all eight lookups succeed. The cast
                                        // throws ClassCastException if the root is not a
                                        // ConstraintLayout.
                                        return new FragmentChooseTracksBinding((ConstraintLayout)view, btnChoose, layoutLoading, progressBar, rbSelectAll, rvListSongs, selectAll, textNoItem, toolbar);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Converts the last attempted id into its resource name so the error identifies the
        // missing view.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static FragmentChooseTracksBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent and without attaching.
        return FragmentChooseTracksBinding.inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentChooseTracksBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is always false here. If attachToParent is true, viewGroup must be non-null
        // because addView is then called on it.
        View view = layoutInflater.inflate(R.layout.fragment_choose_tracks, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return FragmentChooseTracksBinding.bind(view);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
