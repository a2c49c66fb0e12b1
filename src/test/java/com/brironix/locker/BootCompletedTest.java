/*
 * Robolectric tests of start-up paths. After a boot broadcast, an alarm saved through
 * AlarmController is scheduled again and the lock screen shows when it is enabled. On app start,
 * the alarms and services that the settings turn on are already running. Robolectric records
 * started services instead of running them, so the tests run the recorded intents, or hand them to
 * Host, themselves.
 */
package com.brironix.locker;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.brironix.alarmclock.Alarm;
import com.brironix.alarmclock.alarms.AlarmController;
import com.brironix.alarmclock.background.OnBootUpAlarmScheduler;
import com.brironix.config.AppSettings;
import com.brironix.locker.service.LockerService;
import com.brironix.weather.Host;
import com.brironix.weather.notification.NotificationService;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Boot brings back the set alarms and, with the lock screen on, the lock screen. */
@RunWith(RobolectricTestRunner.class)
public class BootCompletedTest {

    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void unlock() {
        // The lock view's state is read through static calls on LockerService, so it is removed
        // after each test to keep it from reaching the next one.
        LockerService.dismissLockView();
    }

    @Test
    public void bootSetsTheAlarmsAgainAndLocks() {
        Application app = RuntimeEnvironment.getApplication();
        AppSettings.setLockerEnabled(true);
        // Set to ring one hour from now.
        Alarm alarm = new Alarm(7, System.currentTimeMillis() + 3600000, "wake", "", false);
        // Schedules the alarm through the controller, so the boot scheduler later has a saved
        // alarm to restore.
        new AlarmController(app, null).processAlarm(alarm);
        AlarmManager am = app.getSystemService(AlarmManager.class);
        // Powered off: the system's alarms are gone.
        for (ShadowAlarmManager.ScheduledAlarm a : new java.util.ArrayList<>(shadowOf(am).getScheduledAlarms())) am.cancel(a.operation);
        // The broadcast only reaches receivers once the main looper is idled; the receivers then
        // record service starts.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // One LockerService instance is created first, so every recorded start intent reaches the
        // same service.
        ServiceController<LockerService> locker = Robolectric.buildService(LockerService.class).create();
        // Drains the started-service queue; only LockerService and OnBootUpAlarmScheduler intents
        // are run, and all others are dropped.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(LockerService.class.getName())) locker.withIntent(i).startCommand(0, 1);
            if (i.getComponent().getClassName().equals(OnBootUpAlarmScheduler.class.getName()))
                Robolectric.buildService(OnBootUpAlarmScheduler.class, i).create().startCommand(0, 1);
        }
        // The restored alarm is matched by its trigger time alone.
        assertTrue(shadowOf(am).getScheduledAlarms().stream().anyMatch(a -> a.triggerAtTime == alarm.ringsAt()));
        assertTrue(LockerService.isLockViewShowing());
    }

    /** The app's first start runs what the settings have on: the notification, its and the push alarms, the lock screen. */
    @Test
    public void appStartRunsWhatTheSettingsHaveOn() {
        // No setup here: the test relies on what the application's own start did when Robolectric
        // created it.
        Application app = RuntimeEnvironment.getApplication();
        List<String> armed = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms())
            armed.add(shadowOf(a.operation).getSavedIntent().getAction());
        assertTrue(armed.contains(NotificationService.ACTION_SHOW_PUSH_WEATHER_AM_KEY));
        assertTrue(armed.contains("com.brironix.weather.receiver.action.notification.PERIODIC_ALARM"));
        assertTrue(shadowOf(app).getAllStartedServices().stream().anyMatch(i -> NotificationService.ACTION_SHOW_NOTIFICATION_KEY.equals(i.getAction())));
        Host.run(LockerService.class);
        // Screen-off comes after the first Host run and is delivered by idling; the second run
        // then has to leave the lock view showing.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        Host.run(LockerService.class);
        assertTrue(LockerService.isLockViewShowing());
    }
}
