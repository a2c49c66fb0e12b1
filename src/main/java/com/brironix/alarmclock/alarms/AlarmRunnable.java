/*
 * Defers an alarm's handling: running it calls the controller's processAlarm with the alarm
 * captured by of, so the work can be scheduled anywhere a Runnable is accepted.
 */
package com.brironix.alarmclock.alarms;

import com.brironix.alarmclock.Alarm;

final class AlarmRunnable implements Runnable {
    private final AlarmController controller;
    private final Alarm alarm;

    private AlarmRunnable(AlarmController controller, Alarm alarm) {
        this.controller = controller;
        this.alarm = alarm;
    }

    public static Runnable of(AlarmController controller, Alarm alarm) {
        return new AlarmRunnable(controller, alarm);
    }

    @Override
    public void run() {
        this.controller.processAlarm(this.alarm);
    }
}
