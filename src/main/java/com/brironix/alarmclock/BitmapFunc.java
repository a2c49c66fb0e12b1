package com.brironix.alarmclock;

import android.graphics.Bitmap;

import rx.functions.Func1;

/**
 * Rx mapping step that returns AlarmClockView.blurWallpaper's result for each emitted Bitmap.
 */
final class BitmapFunc implements Func1 {
    private final AlarmClockView view;

    private BitmapFunc(AlarmClockView view) {
        this.view = view;
    }

    public static Func1 of(AlarmClockView view) {
        return new BitmapFunc(view);
    }

    @Override
    public Object call(Object bitmap) {
        // An emitted item that is not a Bitmap throws ClassCastException here.
        return AlarmClockView.blurWallpaper(this.view, (Bitmap) bitmap);
    }
}
