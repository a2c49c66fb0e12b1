/*
 * Exercises WeatherRemoteService through its Messenger interface. The test binds by calling onBind
 * directly, registers a reply Messenger on the main looper and records a copy of every message
 * sent back. Host.start places the phone in Paris, so the first model message must carry Paris.
 * The temperature unit is then changed and sendConfigChanged's start intent is fed to the same
 * service instance. A config message with arg1 0 and unit 1 must follow.
 */
package com.brironix.weather.appwidget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.brinedor.weather.ipc.data.WeatherConfig;
import com.brinedor.weather.ipc.data.WeatherSetModel;
import com.brinedor.weather.ipc.service.WeatherProviderService;
import com.brironix.config.AppSettings;
import com.brironix.weather.Host;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class WeatherRemoteServiceTest {

    private final List<Message> received = new ArrayList<>();

    @Test
    public void boundClientGetsTheWeatherAndAUnitChange() throws Exception {
        Application app = Host.start();
        ServiceController<WeatherRemoteService> service = Robolectric.buildService(WeatherRemoteService.class).create();
        Messenger server = new Messenger(service.get().onBind(new Intent(app, WeatherRemoteService.class)));
        Message register = Message.obtain(null, WeatherProviderService.MSG_REGISTER);
        register.replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // A copy is kept because the looper recycles a message once its handler returns.
                received.add(Message.obtain(msg));
            }
        });
        server.send(register);
        Host.await(() -> last(WeatherProviderService.MSG_MODEL) != null);
        WeatherSetModel model = last(WeatherProviderService.MSG_MODEL).getData().getParcelable("model");
        assertEquals("Paris", model.getWeatherModel().getCity());

        // The unit is changed in settings first, so the config sent below must carry 1.
        AppSettings.setTempUnit(1);
        WeatherRemoteService.sendConfigChanged(app, 0);
        // Delivers the start intent that sendConfigChanged queued to the service already created,
        // rather than building a second instance.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
        Host.await(() -> last(WeatherProviderService.MSG_CONFIG).arg1 == 0
                && ((WeatherConfig) last(WeatherProviderService.MSG_CONFIG).getData().getParcelable("config")).getTempUnit() == 1);
    }

    private Message last(int what) {
        Message found = null;
        // Scans every recorded message, so a later match overwrites an earlier one; the result is
        // the latest message with that code, or null if none arrived.
        for (Message m : received) if (m.what == what) found = m;
        return found;
    }
}
