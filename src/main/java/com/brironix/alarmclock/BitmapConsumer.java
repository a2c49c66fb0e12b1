/*
 * Rx callback that passes each emitted value, cast to Bitmap, with the captured view to
 * AlarmClockView.setWallpaperBackground; a value of another type throws ClassCastException.
 */
package com.brironix.alarmclock;

import android.graphics.Bitmap;

import rx.functions.Action1;

final class BitmapConsumer implements Action1 {
    private final AlarmClockView view;

    private BitmapConsumer(AlarmClockView view) {
        this.view = view;
    }

    public static Action1 of(AlarmClockView view) {
        return new BitmapConsumer(view);
    }

    @Override
    public void call(Object bitmap) {
        AlarmClockView.setWallpaperBackground(this.view, (Bitmap) bitmap);
    }
}
