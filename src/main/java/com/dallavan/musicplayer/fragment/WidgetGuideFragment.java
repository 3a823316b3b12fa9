/*
 * Walks the user through four widget setup steps in a swipeable pager with a dot indicator. The
 * adapter binds a title and a picture to each page from two parallel resource arrays. A
 * page-change callback relabels the next button so that the last page offers a finish label.
 * Tapping next advances one page, or on the last page pops the activity's back stack, which the
 * toolbar's back arrow also does.
 */
package com.dallavan.musicplayer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.recorder.music.mp3.musicplayer.R;

import me.relex.circleindicator.CircleIndicator3;

public class WidgetGuideFragment extends Fragment {

    /**
     * Shared by the adapter's item count and both last-page checks; each step array needs at least
     * this many entries, since binding indexes them by page position.
     */
    private static final int pageCount = 4;
    private ViewPager2 viewPager;
    private TextView nextButton;

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_widget_guide, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(this::onBackClick);

        viewPager = view.findViewById(R.id.view_pager);
        WidgetStepAdapter widgetStepAdapter = new WidgetStepAdapter();
        viewPager.setAdapter(widgetStepAdapter);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Positions are zero-based: with four pages the last is position 3, which gets the
                // finish label, while positions 0 to 2 get next.
                if (position == pageCount - 1) {
                    nextButton.setText(R.string.got_it);
                } else {
                    nextButton.setText(R.string.next);
                }
            }
        });
        CircleIndicator3 circleIndicator3 = view.findViewById(R.id.indicator);
        circleIndicator3.setViewPager(viewPager);

        nextButton = view.findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this::onNextClick);
    }

    private void onNextClick(View view) {
        // On position 3 the guide closes; on 0 to 2 it moves to position + 1, and setCurrentItem
        // scrolls there with animation.
        int currentItem = viewPager.getCurrentItem();
        if (currentItem == pageCount - 1) {
            closeGuide();
        } else {
            viewPager.setCurrentItem(currentItem + 1);
        }
    }

    private void onBackClick(View view) {
        closeGuide();
    }

    private void closeGuide() {
        // Pops the top entry of the activity's back stack, so it leaves this guide only when the
        // guide is that top entry.
        requireActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * Binds by position: page n shows the nth title and the nth picture, so the two arrays must
     * stay in the same order.
     */
    public static class WidgetStepAdapter extends RecyclerView.Adapter<StepViewHolder> {
        private final int[] stepTitles = {R.string.widget_step_1, R.string.widget_step_2, R.string.widget_step_3, R.string.widget_step_4};

        private final int[] stepImages = {R.drawable.step_1, R.drawable.step_2, R.drawable.step_3, R.drawable.step_4};

        @Override
        public void onBindViewHolder(@NonNull StepViewHolder holder, int position) {
            holder.titleView.setText(stepTitles[position]);
            holder.imageView.setImageResource(stepImages[position]);
        }

        @NonNull
        @Override
        public StepViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_widget_step, parent, false);
            return new StepViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // The count comes from pageCount, not from the arrays' lengths.
            return pageCount;
        }
    }

    /**
     * Holds the title and image views found once per inflated page, so binding only sets their
     * content.
     */
    private static class StepViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView titleView;

        public StepViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.text_view);
            imageView = itemView.findViewById(R.id.image_view);
        }
    }
}
