/*
 * A touch-driven knob holding an integer progress clamped to 0..19. setProgress and touches both
 * go through updateProgress, which clamps, skips unchanged values, notifies the listener with a
 * fromUser flag and requests a redraw. onDraw derives the arc length and pointer position from
 * progress alone. A touch sequence reports start on down and stop on up or cancel, with progress
 * changes in between.
 */
package com.dallavan.musicplayer.view.equalizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A round knob: a track, a progress arc over 270 degrees and a pointer the user drags along it.
 * Its range is 0..19, the scale EqualizerFragment turns into a bass strength (19 -> 1000) and a
 * reverb preset (19 -> 6).
 */
public class CircularSeekBar extends View {
    /**
     * The arc is divided into 19 steps, so each step spans about 14.2 degrees.
     */
    private static final int MAX = 19;
    /**
     * Canvas angles run clockwise from 3 o'clock, so 135 is lower left and the 270-degree sweep
     * ends at 45, lower right, leaving a 90-degree gap at the bottom.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointerHaloPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private final float strokeWidth;
    private final float pointerRadius;
    private int progress = 0;
    private OnCircularSeekBarChangeListener listener;

    public interface OnCircularSeekBarChangeListener {
        void onProgressChanged(CircularSeekBar circularSeekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(CircularSeekBar seekBar);

        void onStopTrackingTouch(CircularSeekBar seekBar);
    }

    public CircularSeekBar(Context context) {
        this(context, null);
    }

    public CircularSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sizes are given in dp and converted to pixels, e.g. at density 2 the track is 8 px wide
        // and the pointer radius 16 px.
        float density = getResources().getDisplayMetrics().density;
        strokeWidth = 4 * density;
        pointerRadius = 8 * density;
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(strokeWidth);
        circlePaint.setStrokeCap(Paint.Cap.ROUND);
        circlePaint.setColor(Color.GRAY);
        // progressPaint copies the track's stroke style, width and round cap, so only its color
        // differs.
        progressPaint.set(circlePaint);
        progressPaint.setColor(Color.WHITE);
        pointerPaint.setColor(Color.WHITE);
        pointerHaloPaint.setColor(Color.WHITE);
        pointerHaloPaint.setAlpha(80);
    }

    public void setCircleColor(int color) {
        circlePaint.setColor(color);
        invalidate();
    }

    public void setCircleProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setPointerColor(int color) {
        pointerPaint.setColor(color);
        invalidate();
    }

    public void setPointerHaloColor(int color) {
        pointerHaloPaint.setColor(color);
        // setColor replaces the alpha too, so the fixed alpha of 80 is applied again after every
        // color change.
        pointerHaloPaint.setAlpha(80);
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        updateProgress(progress, false);
    }

    public void setOnSeekBarChangeListener(OnCircularSeekBarChangeListener listener) {
        this.listener = listener;
    }

    private void updateProgress(int value, boolean fromUser) {
        value = Math.max(0, Math.min(MAX, value));
        // Equal values return early with no listener call and no redraw, so a drag within one step
        // reports once.
        if (value == progress) return;
        progress = value;
        // The listener sees the clamped value; e.g. setProgress(25) reports 19 with fromUser
        // false.
        if (listener != null) listener.onProgressChanged(this, progress, fromUser);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The arc is inset by the halo radius so the halo stays inside the view at the arc ends.
        float inset = pointerRadius * 1.5f;
        arcRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // Example: progress 10 gives a sweep of about 142 degrees, placing the pointer at about
        // 277, near the top and slightly right.
        float sweep = SWEEP_ANGLE * progress / MAX;
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, circlePaint);
        canvas.drawArc(arcRect, START_ANGLE, sweep, false, progressPaint);
        double angle = Math.toRadians(START_ANGLE + sweep);
        // Half the width and half the height are used separately, so on a non-square view the
        // pointer still sits on the drawn arc.
        float x = (float) (arcRect.centerX() + arcRect.width() / 2 * Math.cos(angle));
        float y = (float) (arcRect.centerY() + arcRect.height() / 2 * Math.sin(angle));
        canvas.drawCircle(x, y, pointerRadius * 1.5f, pointerHaloPaint);
        canvas.drawCircle(x, y, pointerRadius, pointerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the gesture once a drag starts on the
                // knob.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this);
                // The down event also sets progress, so a tap jumps straight to the touched angle.
                updateProgress(progressAt(event.getX(), event.getY()), true);
                return true;
            case MotionEvent.ACTION_MOVE:
                updateProgress(progressAt(event.getX(), event.getY()), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onStopTrackingTouch(this);
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Maps a touch point to the progress at its angle; points in the gap at the bottom go to the
     * nearer end.
     */
    private int progressAt(float x, float y) {
        // atan2 with y pointing down gives the touch angle from the view center in Canvas
        // convention, -180 to 180 degrees.
        double degrees = Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f));
        // Adding 720 keeps the value positive before the modulo, giving degrees clockwise from the
        // start; e.g. a touch straight up is -90, giving 135.
        double along = (degrees - START_ANGLE + 720) % 360;
        if (along > SWEEP_ANGLE) {
            // The gap spans 270 to 360 and is split at 315, so points past it, nearer the start,
            // give 0 and the rest give the full sweep.
            along = along > SWEEP_ANGLE + (360 - SWEEP_ANGLE) / 2 ? 0 : SWEEP_ANGLE;
        }
        // Rounds to the nearest step; the straight-up touch gives 9.5, which rounds to 10.
        return (int) Math.round(along / SWEEP_ANGLE * MAX);
    }
}
