/*
 * Gives typed access to the views of the item_artist row: a thumbnail, a title, a track count and
 * a more button. bind finds four required children in a fixed order and throws an exception naming
 * the first id that is missing. The root RelativeLayout is exposed both as itemArtist and through
 * getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.recorder.music.mp3.musicplayer.R;

public final class ItemArtistBinding
implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ImageFilterView artistThumbnail;
    @NonNull
    public final TextView artistTitle;
    @NonNull
    public final ImageView btnMore;
    /**
     * The same object as rootView. It is taken from the root itself, not found by a child lookup.
     */
    @NonNull
    public final RelativeLayout itemArtist;
    @NonNull
    public final TextView numOfTrack;

    private ItemArtistBinding(@NonNull RelativeLayout rootView, @NonNull ImageFilterView artistThumbnail, @NonNull TextView artistTitle, @NonNull ImageView btnMore, @NonNull RelativeLayout itemArtist, @NonNull TextView numOfTrack) {
        this.rootView = rootView;
        this.artistThumbnail = artistThumbnail;
        this.artistTitle = artistTitle;
        this.btnMore = btnMore;
        this.itemArtist = itemArtist;
        this.numOfTrack = numOfTrack;
    }

    @NonNull
    public static ItemArtistBinding bind(@NonNull View view) {
        int id = R.id.artist_thumbnail;
        ImageFilterView artistThumbnail = ViewBindings.findChildViewById(view, R.id.artist_thumbnail);
        if (artistThumbnail != null) {
            id = R.id.artist_title;
            TextView artistTitle = ViewBindings.findChildViewById(view, R.id.artist_title);
            if (artistTitle != null) {
                id = R.id.btn_more;
                ImageView btnMore = ViewBindings.findChildViewById(view, R.id.btn_more);
                if (btnMore != null) {
                    // The root is cast rather than searched for, because findChildViewById looks
                    // only among the root's children. A root that is not a RelativeLayout fails
                    // here with ClassCastException.
                    RelativeLayout itemArtist = (RelativeLayout)view;
                    id = R.id.num_of_track;
                    TextView numOfTrack = ViewBindings.findChildViewById(view, R.id.num_of_track);
                    if (numOfTrack != null) {
                        // Reached only after all four child lookups succeed. rootView and
                        // itemArtist receive the same object.
                        return new ItemArtistBinding((RelativeLayout)view, artistThumbnail, artistTitle, btnMore, itemArtist, numOfTrack);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ItemArtistBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return ItemArtistBinding.inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ItemArtistBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates without attaching. When attachToParent is true, viewGroup must be non-null
        // because addView is called on it.
        View view = layoutInflater.inflate(R.layout.item_artist, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return ItemArtistBinding.bind(view);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
