/*
 * Adapts Android's system UI visibility callback: each change hands the new visibility flags and
 * the wrapped view to AlarmClockView.hideSystemBars, which decides how to react to them.
 */
package com.brironix.alarmclock;

import android.view.View;

final class UiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    private final AlarmClockView view;

    private UiVisibilityListener(AlarmClockView view) {
        this.view = view;
    }

    public static View.OnSystemUiVisibilityChangeListener of(
            AlarmClockView view) {
        return new UiVisibilityListener(view);
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        AlarmClockView.hideSystemBars(this.view, visibility);
    }
}
