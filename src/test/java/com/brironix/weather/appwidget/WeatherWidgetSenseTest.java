/*
 * Runs the sense weather widget against WeatherServer, with WidgetHostShadow installed so
 * provider-wide and partial updates reach the hosted view. Host.start places the phone in Paris
 * and clears the services and alarms the app's start sent. Host.run delivers the queued
 * WeatherWidgetService start intents, and Host.await moves the main looper until the widget shows
 * the expected text. The tests cover a refresh tap showing and then hiding the progress view, an
 * alarm refresh after the phone moves to London, and the last widget's removal stopping the
 * service.
 */
package com.brironix.weather.appwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brironix.config.AppSettings;
import com.brironix.weather.Host;
import com.brironix.weather.R;
import com.brironix.weather.WidgetHostShadow;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetHostShadow.class)
public class WeatherWidgetSenseTest {

    @Test
    public void showsServerWeatherAfterUpdateAndAfterRefresh() throws Exception {
        Application app = Host.start();
        ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(app));
        int id = host.createWidget(WeatherWidgetSense.class, R.layout.widget_weather_sense);
        // Delivers the start intents queued since the widget was created, which fetch the weather
        // shown below.
        Host.run(WeatherWidgetService.class);
        Host.await(() -> "Paris".equals(((TextView) host.getViewFor(id).findViewById(R.id.tv_city_sense)).getText().toString()));

        // Advances the main-looper clock 3 s and runs what falls due before the refresh tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        host.getViewFor(id).findViewById(R.id.img_weather_refresh_sense).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View progress = host.getViewFor(id).findViewById(R.id.widget_pro_sense);
        // Right after the tap's own work runs, and before the service runs again, the progress
        // view must be visible.
        assertEquals(View.VISIBLE, progress.getVisibility());
        Host.run(WeatherWidgetService.class);
        // The view is looked up again on each check because updates can re-apply views on the
        // hosted widget.
        Host.await(() -> host.getViewFor(id).findViewById(R.id.widget_pro_sense).getVisibility() != View.VISIBLE);
    }

    @Test
    public void alarmRefreshAfterThePhoneMovedShowsTheNewPlace() throws Exception {
        Application app = Host.start();
        ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(app));
        int id = host.createWidget(WeatherWidgetSense.class, R.layout.widget_weather_sense);
        Host.run(WeatherWidgetService.class);
        Host.await(() -> "Paris".equals(((TextView) host.getViewFor(id).findViewById(R.id.tv_city_sense)).getText().toString()));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Location london = new Location(LocationManager.NETWORK_PROVIDER);
        london.setLatitude(51.5074);
        london.setLongitude(-0.1278);
        london.setTime(System.currentTimeMillis());
        // Replaces the network provider's last known location, so the next refresh locates the
        // phone in London.
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, london);
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // Host.start cancelled the alarms from the app's start, so the alarms fired here are the
        // ones set after the widget was created.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) alarms.fireAlarm(alarm);
        // Idling delivers what the alarms sent; the service's queued start intents are then run by
        // hand.
        shadowOf(Looper.getMainLooper()).idle();
        Host.run(WeatherWidgetService.class);
        Host.await(() -> "London".equals(((TextView) host.getViewFor(id).findViewById(R.id.tv_city_sense)).getText().toString()));
    }

    @Test
    public void lastWidgetGoneStopsTheService() {
        // No Host.start here, because this test uses no server and no location.
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // The flag is turned on first, so the disable broadcast has a setting to clear.
        AppSettings.setSenseWidgetEnabled(true);
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED).setComponent(new ComponentName(app, WeatherWidgetSense.class)));
        // Idling delivers the broadcast to the provider before its effects are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppSettings.isAnyWidgetEnabled());
        // The service stopped next must be WeatherWidgetService.
        assertEquals(WeatherWidgetService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
