/*
 * Drives a home-screen widget through Robolectric's widget-manager shadow, WidgetHostShadow and
 * the Host helpers. A widget is created from its layout and filled with the city the server
 * reports, then its refresh button is tapped. tapRefreshOnShownWidget stores the shadow manager
 * and widget id in fields, so each test must call it before reading them. One test checks that the
 * view with id widget_pro_transparent shows after the tap and goes once the widget service runs
 * again. The other rebuilds the widget view and checks that the city and the click handler
 * survive.
 */
package com.brironix.weather.appwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brironix.weather.Host;
import com.brironix.weather.R;
import com.brironix.weather.WidgetHostShadow;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetHostShadow.class)
public class WeatherWidgetTransparentTest {

    /**
     * Set by tapRefreshOnShownWidget and read by both tests; it stays null until that helper runs.
     */
    private ShadowAppWidgetManager host;
    private int id;

    /** The widget shows the server's weather (Paris), then its refresh button is tapped. */
    private void tapRefreshOnShownWidget() throws Exception {
        Application app = Host.start();
        host = shadowOf(AppWidgetManager.getInstance(app));
        id = host.createWidget(WeatherWidgetTransparent.class, R.layout.widget_weather_transparent);
        Host.run(WeatherWidgetService.class);
        // The widget is read back through the host's current view, so this wait passes only once
        // the service has pushed the server's city into the widget.
        Host.await(() -> "Paris".equals(((TextView) host.getViewFor(id).findViewById(R.id.tv_city_transparent)).getText().toString()));

        // Runs the main-looper tasks due within the next three seconds before the tap, so they
        // cannot run after it and blur what the tap changed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        host.getViewFor(id).findViewById(R.id.img_weather_refresh_transparent).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsServerWeatherAfterUpdateAndAfterRefresh() throws Exception {
        tapRefreshOnShownWidget();
        assertEquals(View.VISIBLE, host.getViewFor(id).findViewById(R.id.widget_pro_transparent).getVisibility());
        Host.run(WeatherWidgetService.class);
        // Polls until another widget update has hidden that view again, so the visibility seen
        // above came from the tap and not from the first update.
        Host.await(() -> host.getViewFor(id).findViewById(R.id.widget_pro_transparent).getVisibility() != View.VISIBLE);
    }

    /** A refresh tap changes only the spinner: the widget rebuilt by the launcher keeps its city and refresh handler. */
    @Test
    public void rebuiltWidgetKeepsWeatherAndClicksAfterRefreshTap() throws Exception {
        tapRefreshOnShownWidget();
        // Builds the widget view anew from what the host keeps, as a launcher does after rotation,
        // so only state held in the widget's remote views survives.
        host.reconstructWidgetViewAsIfPhoneWasRotated(id);
        assertEquals("Paris", ((TextView) host.getViewFor(id).findViewById(R.id.tv_city_transparent)).getText().toString());
        assertTrue(host.getViewFor(id).findViewById(R.id.img_weather_refresh_transparent).hasOnClickListeners());
    }
}
