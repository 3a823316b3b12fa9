/*
 * Draws three equal-width bars in the accent color, standing on the bottom of the view. While
 * playing, onDraw computes each bar's height from the uptime clock and schedules its own next
 * frame, so the animation runs without a timer. setPlaying(false) ends the loop, because the next
 * draw posts nothing.
 */
package com.dallavan.musicplayer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.recorder.music.mp3.musicplayer.R;

/**
 * Three bars marking the playing row of a song list. They bounce while setPlaying(true) and stand
 * still at a low level otherwise.
 */
public class WaveBar extends View {
    private static final int BAR_COUNT = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean playing = false;

    public WaveBar(Context context) {
        this(context, null);
    }

    public WaveBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Three bars and two equal gaps share the width, five slots in all; a 50 px view gives 10
        // px bars at x 0, 20 and 40.
        float barWidth = getWidth() / (BAR_COUNT * 2f - 1);
        float height = getHeight();
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < BAR_COUNT; i++) {
            // Level is the share of the height: 0.2 to 1.0 while playing, one radian per 250 ms,
            // with each bar shifted by 1.3 radians so they move apart.
            float level = playing ? 0.2f + 0.8f * (float) Math.abs(Math.sin(time / 250.0 + i * 1.3)) : 0.3f;
            float left = i * 2 * barWidth;
            canvas.drawRect(left, height * (1 - level), left + barWidth, height, paint);
        }
        // Redraws about every 60 ms only while playing and shown, so a hidden view stops animating
        // until something else invalidates it.
        if (playing && isShown()) {
            postInvalidateDelayed(60);
        }
    }
}
