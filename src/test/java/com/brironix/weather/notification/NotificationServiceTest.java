/*
 * Checks what NotificationService produces when actions are sent to it: the status-bar weather
 * notification, the daily push card and the update notice. Each test sends an action and lets Host
 * run the service. It then polls through Host.await until the shadowed NotificationManager or
 * WindowManager shows the result. Notifications are read by applying their RemoteViews into a
 * throwaway FrameLayout. The push card is found among the views added to the WindowManager, which
 * the two private scanners search by view id.
 */
package com.brironix.weather.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brironix.config.AppSettings;
import com.brironix.weather.Host;
import com.brironix.weather.R;
import com.brironix.weather.receiver.PeriodicRefreshReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    @Test
    public void openShowsTheServerWeatherAndCloseRemovesIt() throws Exception {
        Application app = Host.start();
        ShadowNotificationManager bar = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        AppSettings.FloatBallPreferences.setNotificationEnabled(true);
        NotificationService.sendAction(app, NotificationService.ACTION_OPEN_NOTIFICATION_KEY);
        Host.run(NotificationService.class);
        // The weather notification is posted under id 1 once the server's data has loaded.
        Host.await(() -> bar.getNotification(1) != null);
        // Applying the remote views inflates a fresh view tree each time. The icon poll below
        // therefore applies them again on every check, to see an icon set by a later update.
        View shown = bar.getNotification(1).contentView.apply(app, new FrameLayout(app));
        assertEquals("Paris", ((TextView) shown.findViewById(R.id.tv_location)).getText().toString());
        Host.await(() -> ((ImageView) bar.getNotification(1).contentView.apply(app, new FrameLayout(app)).findViewById(R.id.img_weather_icon)).getDrawable() != null);

        // The setting is turned off before the close action is sent.
        AppSettings.FloatBallPreferences.setNotificationEnabled(false);
        NotificationService.sendAction(app, NotificationService.ACTION_CLOSE_NOTIFICATION_KEY);
        Host.run(NotificationService.class);
        assertNull(bar.getNotification(1));
    }

    @Test
    public void dailyPushAlarmShowsTheFloatingCardWhilePushesAreOn() throws Exception {
        Application app = Host.start();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Schedules the daily push alarms through the real scheduling code.
        PeriodicRefreshReceiver.scheduleDailyPush(app, false);
        // Discards services started while scheduling, so only those started by the fired alarm
        // remain.
        shadowOf(app).clearStartedServices();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Fires only the morning push alarm, matched by the action of its PendingIntent's
            // saved intent.
            if (NotificationService.ACTION_SHOW_PUSH_WEATHER_AM_KEY.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                alarms.fireAlarm(alarm);
            }
        }
        Host.run(NotificationService.class);
        WindowManager screen = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // The card counts as shown once a window view holds the city, and as complete once its
        // icon has a drawable.
        Host.await(() -> "Paris".equals(cardCity(screen)));
        Host.await(() -> cardIcon(screen) != null);

        PeriodicRefreshReceiver.cancelAllPushAlarms(app);
        // Cancelling removes every push alarm this test scheduled; none remain.
        assertEquals(0, alarms.getScheduledAlarms().size());
    }

    @Test
    public void newerVersionPostsTheUpdateNotificationWhoseTapOpensTheStore() throws Exception {
        Application app = Host.start();
        ShadowNotificationManager bar = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        NotificationService.sendAction(app, NotificationService.ACTION_CHECK_APP_VERSION_KEY);
        Host.run(NotificationService.class);
        // The update notice is posted under id 3.
        Host.await(() -> bar.getNotification(3) != null);

        Notification update = bar.getNotification(3);
        // Fires the content intent as a tap would; the service then runs again to handle it.
        update.contentIntent.send();
        Host.run(NotificationService.class);
        // The tap opens the store page for the app's own package and removes the notice.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
        assertNull(bar.getNotification(3));
    }

    /**
     * Returns the drawable of the first window view that contains the weather icon. It returns
     * null when none does, which the await treats as not ready.
     */
    private static Object cardIcon(WindowManager screen) {
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(screen)).getViews()) {
            ImageView icon = view.findViewById(R.id.img_weather_icon);
            if (icon != null) return icon.getDrawable();
        }
        return null;
    }

    /**
     * Returns the text of the first window view that contains the location view, or null when no
     * card has been added yet.
     */
    private static String cardCity(WindowManager screen) {
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(screen)).getViews()) {
            TextView city = view.findViewById(R.id.tv_location);
            if (city != null) return city.getText().toString();
        }
        return null;
    }
}
