/*
 * Inflates the widget list, wires the toolbar's back arrow to pop the parent back stack and sends
 * taps on all four widget previews to one handler that stacks the adding guide above this screen.
 */
package com.dallavan.musicplayer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.recorder.music.mp3.musicplayer.R;

import app.ui.binding.WidgetFragmentBinding;

/**
 * Shows the four home-screen widgets; tapping one opens the guide on adding it.
 */
public class WidgetPickerFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to container
        // itself.
        WidgetFragmentBinding binding = WidgetFragmentBinding.inflate(inflater, container, false);
        binding.toolbar.setNavigationOnClickListener(v -> getParentFragmentManager().popBackStack());
        // All four previews open the same guide; the tapped view is not read, so the guide is not
        // told which widget was chosen.
        binding.widget4x1.setOnClickListener(this::openGuide);
        binding.widget4x2_1.setOnClickListener(this::openGuide);
        binding.widget4x2_2.setOnClickListener(this::openGuide);
        binding.widget4x4.setOnClickListener(this::openGuide);
        return binding.getRoot();
    }

    private void openGuide(View view) {
        // add rather than replace keeps this picker under the guide, and addToBackStack(null)
        // makes back return to it.
        getParentFragmentManager().beginTransaction()
                .add(R.id.content_layout, new WidgetGuideFragment())
                .addToBackStack(null)
                .commit();
    }
}
