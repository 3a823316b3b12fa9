/*
 * Gives typed access to the single text view in the item_equalizer row. bind throws an exception
 * naming tvItemEqualizer if that child is missing, and otherwise wraps the RelativeLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.recorder.music.mp3.musicplayer.R;

public final class ItemEqualizerBinding
implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final TextView tvItemEqualizer;

    private ItemEqualizerBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvItemEqualizer) {
        this.rootView = rootView;
        this.tvItemEqualizer = tvItemEqualizer;
    }

    @NonNull
    public static ItemEqualizerBinding bind(@NonNull View view) {
        // With a single required child there is no chain, so no id tracking is needed and the
        // failure id is known up front.
        TextView textView = ViewBindings.findChildViewById(view, R.id.tvItemEqualizer);
        if (textView == null) {
            // Builds the same message format as the other holders, using the one fixed id.
            String resourceName = view.getResources().getResourceName(R.id.tvItemEqualizer);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new ItemEqualizerBinding((RelativeLayout)view, textView);
    }

    @NonNull
    public static ItemEqualizerBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return ItemEqualizerBinding.inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ItemEqualizerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.item_equalizer, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return ItemEqualizerBinding.bind(view);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
