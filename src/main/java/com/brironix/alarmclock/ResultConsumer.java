/*
 * Rx callback that casts each emitted value to EventCodes and passes it, with the view given to
 * of, to AlarmClockView.showWeather; other types throw ClassCastException.
 */
package com.brironix.alarmclock;

import com.brironix.weather.base.bus.EventCodes;

import rx.functions.Action1;

final class ResultConsumer implements Action1 {
    private final AlarmClockView view;

    private ResultConsumer(AlarmClockView view) {
        this.view = view;
    }

    public static Action1 of(AlarmClockView view) {
        return new ResultConsumer(view);
    }

    @Override
    public void call(Object event) {
        AlarmClockView.showWeather(this.view, (EventCodes) event);
    }
}
