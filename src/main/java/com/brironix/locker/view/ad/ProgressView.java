/*
 * Draws a filled green rectangle from the left edge whose width is that fraction of the view, and
 * setProgress redraws it; progress 25 on a 400 px wide view fills 100 px.
 */
package com.brironix.locker.view.ad;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A bar filled to the progress (0-100).
 */
public class ProgressView extends View {
    private final Paint paint = new Paint();
    private int progress;

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF4CAF50);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The division by 100f keeps the fraction in float, so small progress values are not
        // rounded down to zero.
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
    }
}
