package com.brironix.weather.view.floatball;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.brironix.weather.Host;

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
                if (view instanceof TextView && ((TextView) view).getText().toString().matches("-?\\d+°")) return true;
            }
            return false;
        });
    }
}
