/*
 * Renders an audio spectrum as bars. updateVisualizer reduces each FFT capture to one 0..1 level
 * per bar and swaps in the new array, and onDraw paints those levels upward from the bottom edge.
 * Nothing shows until start() was called and at least one capture has arrived.
 */
package com.dallavan.musicplayer.visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.recorder.music.mp3.musicplayer.R;

/**
 * Draws the spectrum VisualizerManager feeds it as a row of bars, once start() was called.
 */
public class VisualizerFullView extends View {
    protected int barCount = 32;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float[] magnitudes;
    private boolean started = false;

    public VisualizerFullView(Context context) {
        this(context, null);
    }

    public VisualizerFullView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VisualizerFullView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
    }

    public void start() {
        started = true;
        invalidate();
    }

    /**
     * fft is the Visualizer's FFT capture: real and imaginary parts of each frequency bin in
     * turn. Each bar shows the loudest bin of its share of the spectrum, 0..1.
     */
    public void updateVisualizer(byte[] fft) {
        int bins = fft.length / 2;
        // Bins are shared out evenly, and bins past barCount * perBar are left out. For example,
        // 512 bins over 32 bars gives 16 each, while 20 bins over 32 bars gives 1 each and leaves
        // bars 20 to 31 at zero.
        int perBar = Math.max(1, bins / barCount);
        float[] values = new float[barCount];
        for (int bar = 0; bar < barCount; bar++) {
            for (int k = bar * perBar; k < (bar + 1) * perBar && k < bins; k++) {
                // A pair of signed bytes reaches a length of about 181 at most, so dividing by 128
                // and capping at 1 keeps every level within 0..1.
                float magnitude = (float) Math.hypot(fft[2 * k], fft[2 * k + 1]) / 128f;
                values[bar] = Math.max(values[bar], Math.min(1f, magnitude));
            }
        }
        magnitudes = values;
        // Unlike invalidate, postInvalidate may be called from any thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!started || magnitudes == null) return;
        // Each bar keeps the middle 70% of its slot: at 320 px wide with 32 bars, a slot is 10 px
        // and bar 0 spans 1.5 to 8.5.
        float slot = getWidth() / (float) barCount;
        float height = getHeight();
        for (int i = 0; i < barCount; i++) {
            float top = height * (1 - magnitudes[i]);
            canvas.drawRect(i * slot + slot * 0.15f, top, (i + 1) * slot - slot * 0.15f, height, paint);
        }
    }
}
