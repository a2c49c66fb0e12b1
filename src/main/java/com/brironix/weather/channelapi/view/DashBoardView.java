/*
 * Draws a gauge of `level` arc segments spanning showAngle degrees, with its gap centred at the
 * bottom. Segments are lit up to the board percent. show() animates a progress factor from 0 to 1
 * over 800 ms, and each frame lights the segments whose start angle is below showAngle × percent ×
 * progress, so the fill sweeps in. The setters only store values and do not redraw.
 */
package com.brironix.weather.channelapi.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A dial: a background arc over the shown angle and a level arc filled to the board percent.
 */
public class DashBoardView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int showAngle = 270;
    private int level = 1;
    /**
     * A fraction of the dial from 0 to 1: 0.5 lights half of showAngle.
     */
    private float percent;
    /**
     * Stays 0 until show runs, so nothing is lit before the first animation.
     */
    private float progress;
    private ValueAnimator animator;

    public DashBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8);
        paint.setColor(0xffffb300);
    }

    public void setShowAngle(int showAngle) {
        this.showAngle = showAngle;
    }

    public void setStrokeWidth(float width) {
        paint.setStrokeWidth(width);
    }

    /** The number of segments the dial is drawn in. */
    public void setLevel(int level) {
        this.level = level;
    }

    public void setBoardPercent(float percent) {
        this.percent = percent;
    }

    public void show() {
        // Cancels any running animation so that two animators never write progress at the same
        // time.
        clearAnim();
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(800);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void clearAnim() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The inset is the full stroke width, so the stroke, which is centred on the oval's edge,
        // stays inside the view.
        float inset = paint.getStrokeWidth();
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // Centres the gap on the bottom, since 90° points down in Canvas angles: with 270 the arc
        // starts at 90 + 45 = 135° (lower left) and ends at 405°, which is 45° (lower right).
        float start = 90 + (360 - showAngle) / 2f;
        float step = showAngle / (float) level;
        float filled = showAngle * percent * progress;
        int color = paint.getColor();
        for (int i = 0; i < level; i++) {
            // With level 10, showAngle 270, percent 0.5 and progress 1, step is 27 and filled is
            // 135. Segments 0–4 (starting at 0 to 108) are lit, and segment 5 onward is drawn in
            // translucent white.
            paint.setColor(i * step < filled ? color : 0x33ffffff);
            // A 2° gap separates the segments when there are several; a single segment fills the
            // whole arc. With level 0 the loop draws nothing.
            canvas.drawArc(oval, start + i * step, step - (level > 1 ? 2 : 0), false, paint);
        }
        // Restores the lit colour, which the loop overwrote, so the next frame and show() start
        // from it.
        paint.setColor(color);
    }
}
