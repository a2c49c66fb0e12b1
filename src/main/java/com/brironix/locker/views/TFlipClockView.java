/*
 * Shows the current time in the system's time format and reschedules itself for the start of each
 * next minute while attached, so the text changes on the minute rather than a minute after
 * attachment.
 */
package com.brironix.locker.views;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Date;

/**
 * The hour and minute, redrawn each minute while attached.
 */
public class TFlipClockView extends TextView {
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            setText(DateFormat.getTimeFormat(getContext()).format(new Date()));
            // Waits until the next minute boundary; for example, at 45,300 ms past the minute the
            // delay is 60,000 - 45,300 = 14,700 ms.
            postDelayed(this, 60 * 1000 - System.currentTimeMillis() % (60 * 1000));
        }
    };

    public TFlipClockView(Context context) {
        super(context);
    }

    public TFlipClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Sets the text at once and starts the chain of posts.
        tick.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the pending tick ends the chain, so nothing runs after detachment.
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
