/*
 * Starts the floating-ball service in a test host and waits until the ball shows a temperature.
 * The first test accepts any whole-number temperature among the views added to the shadow window
 * manager. The second sets Singapore as the display city and fetches its weather through the same
 * API. It then expects the ball's text to equal what WeatherNotification.temp formats from that
 * model. In both tests Host.run drives the service after FloatWindowService.start, and the checks
 * are handed to Host.await as conditions.
 */
package com.brironix.weather.view.floatball;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.brironix.weather.App;
import com.brironix.weather.Host;
import com.brironix.weather.api.WeatherApi2;
import com.brironix.weather.api.model.WeatherModel;
import com.brironix.weather.api.model.WeatherPager;
import com.brironix.weather.notification.WeatherNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowServiceTest {

    @Test
    public void turnedOnTheBallShowsTheTemperatureOfThePlace() throws Exception {
        Application app = Host.start();
        FloatWindowService.start(app);
        Host.run(FloatWindowService.class);
        ShadowWindowManagerImpl screen = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        Host.await(() -> {
            for (View view : screen.getViews()) {
                // The pattern is an optional minus sign, then digits, then a degree sign, for
                // example -3° or 27°.
                if (view instanceof TextView && ((TextView) view).getText().toString().matches("-?\\d+°")) return true;
            }
            return false;
        });
    }

    @Test
    public void theBallShowsTheDisplayCity() throws Exception {
        Application app = Host.start();
        WeatherApi2 api = App.getInstance().getAppComponent().getWeatherApi();
        // Singapore is warmer than Paris at any hour.
        api.setDisplayPager(new WeatherPager(1.3521, 103.8198, "Singapore", "SG", 1, 0));
        // The model is fetched with a blocking call before the service starts, so the expected
        // text is fixed before the ball shows anything.
        WeatherModel m = api.getWeatherSetByCity("Singapore", "SG", 1.3521, 103.8198).toBlocking().first().getWeatherModel();
        FloatWindowService.start(app);
        Host.run(FloatWindowService.class);
        Host.await(() -> WeatherNotification.temp(m.getCurrentTemp(), m.getCurrentTempFah()).equals(FloatBallManager.getInstance().ball.getText().toString()));
    }
}
