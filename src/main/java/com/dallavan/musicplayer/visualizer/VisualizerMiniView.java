/*
 * Keeps the full view's FFT folding and drawing but overwrites barCount with 8 after the parent
 * constructor, so each bar covers four times as many bins as a full view's bar (64 of 512 instead
 * of 16).
 */
package com.dallavan.musicplayer.visualizer;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A small visualizer: the same bars as the full view, fewer of them.
 */
public class VisualizerMiniView extends VisualizerFullView {

    public VisualizerMiniView(Context context) {
        this(context, null);
    }

    public VisualizerMiniView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VisualizerMiniView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        barCount = 8;
    }
}
