/*
 * Shared Rx error callback with no state that casts each received value to Throwable and passes it
 * to AlarmClockView.handleError.
 */
package com.brironix.alarmclock;

import rx.functions.Action1;

final class ErrorLogger implements Action1 {
    private static final ErrorLogger INSTANCE = new ErrorLogger();

    private ErrorLogger() {}

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        AlarmClockView.handleError((Throwable) throwable);
    }

}
