/*
 * Draws one bar per WeatherModel, scaled so the largest precipitation fills the view's height, and
 * multiplies every bar by progress. playAnimation moves progress from 0 to 1 over 800 ms and
 * redraws on each frame; progress starts at 1, so data set without an animation shows full bars.
 */
package com.brironix.weather.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.brironix.weather.api.model.WeatherModel;

import java.util.List;

/**
 * Bars of the hourly precipitation, growing from the bottom when the animation plays.
 */
public class PrecipChartView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<WeatherModel> data;
    private ValueAnimator animator;
    private float progress = 1f;

    public PrecipChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xccffffff);
    }

    public void setData(List<WeatherModel> data) {
        this.data = data;
        invalidate();
    }

    public void playAnimation() {
        // Cancels a running animation first so two animators never write progress at once; a
        // cancelled animation leaves progress at its last value.
        stopAnimation();
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(800);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.isEmpty()) {
            return;
        }
        float max = 0;
        for (WeatherModel m : data) {
            max = Math.max(max, m.getPrecip());
        }
        float w = getWidth() / (float) data.size();
        for (int i = 0; i < data.size(); i++) {
            // A max of zero or less draws zero-height bars instead of dividing by zero. Example:
            // height 100, max 4, precipitation 2 and progress 0.5 give h = 25, so the bar spans y
            // 75 to 100.
            float h = max <= 0 ? 0 : getHeight() * data.get(i).getPrecip() / max * progress;
            // Each bar fills the middle half of its slot: width 240 with 12 models gives w = 20,
            // and bar 0 runs from x 5 to x 15.
            canvas.drawRect(i * w + w / 4, getHeight() - h, i * w + w * 3 / 4, getHeight(), paint);
        }
    }
}
