/*
 * Checks that the two periodic alarms and a network reconnect start the widget and notification
 * refresh services. Alarms are scheduled and fired through Robolectric's AlarmManager shadow, and
 * connectivity changes are broadcast by hand. started collects the action of every service start
 * the application recorded, draining that queue as it reads.
 */
package com.brironix.weather.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.brironix.config.AppSettings;
import com.brironix.weather.Host;
import com.brironix.weather.appwidget.WeatherWidgetService;
import com.brironix.weather.notification.NotificationService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class PeriodicRefreshReceiverTest {

    @Test
    public void alarmsFireTheirRefreshAndAReconnectRefreshesWhatIsOn() {
        Application app = RuntimeEnvironment.getApplication();
        Host.forgetStart(app);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        PeriodicRefreshReceiver.scheduleWidgetRefresh(app);
        PeriodicRefreshReceiver.scheduleNotificationRefresh(app);
        // One alarm per schedule call.
        assertEquals(2, alarms.getScheduledAlarms().size());
        // Clears the recorded service starts, so started later sees only those caused by the fired
        // alarms.
        shadowOf(app).clearStartedServices();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) alarms.fireAlarm(alarm);
        // Lets the receivers that the alarms triggered run on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> actions = started(app);
        assertTrue(actions.contains(WeatherWidgetService.REQUEST_ALL_WEATHER_DATA_ACTION));
        assertTrue(actions.contains(NotificationService.ACTION_SHOW_NOTIFICATION_KEY));

        // Enables both the widget and the notification, so a reconnect has both to refresh.
        AppSettings.setSenseWidgetEnabled(true);
        AppSettings.FloatBallPreferences.setNotificationEnabled(true);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports a disconnected Wi-Fi network first and a connected one second, each followed by
        // a broadcast and an idle.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // The first call emptied the queue, so this list holds only starts caused by the two
        // connectivity broadcasts.
        actions = started(app);
        assertTrue(actions.contains(WeatherWidgetService.REQUEST_ALL_WEATHER_DATA_ACTION));
        assertTrue(actions.contains(NotificationService.ACTION_SHOW_NOTIFICATION_KEY));
    }

    private static List<String> started(Application app) {
        List<String> actions = new ArrayList<>();
        // Pops recorded starts in order until the shadow returns null.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) actions.add(i.getAction());
        return actions;
    }
}
