/*
 * Shared Rx callback with no state that casts each received value to Throwable and forwards it to
 * AlarmClockView.reportError; every caller gets the same instance.
 */
package com.brironix.alarmclock;

import rx.functions.Action1;

final class ErrorReporter implements Action1 {
    private static final ErrorReporter INSTANCE = new ErrorReporter();

    private ErrorReporter() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        AlarmClockView.reportError((Throwable) throwable);
    }
}
