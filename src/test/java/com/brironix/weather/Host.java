package com.brironix.weather;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.brironix.stubserver.WeatherServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

/** The phone around the app in tests: the stand-in server, the place it is at, the services it runs. */
public final class Host {

    private static final Map<Class<?>, ServiceController<?>> services = new HashMap<>();

    /** Starts the server and puts the phone in Paris; what the app's start sent is done by then. */
    public static Application start() throws Exception {
        System.setProperty(WeatherServer.PROPERTY, WeatherServer.start());
        services.clear();
        Application app = RuntimeEnvironment.getApplication();
        forgetStart(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Location paris = new Location(LocationManager.NETWORK_PROVIDER);
        paris.setLatitude(48.8566);
        paris.setLongitude(2.3522);
        paris.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, paris);
        return app;
    }

    /** Forgets the services and alarms the app's start sent (what its settings have on), so a test sees its own. */
    public static void forgetStart(Application app) {
        shadowOf(app).clearStartedServices();
        AlarmManager am = app.getSystemService(AlarmManager.class);
        for (ShadowAlarmManager.ScheduledAlarm a : new ArrayList<>(shadowOf(am).getScheduledAlarms())) am.cancel(a.operation);
    }

    /** Delivers the start intents the app sent to one service class, as the system would (one instance). */
    @SuppressWarnings("unchecked")
    public static <T extends Service> T run(Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (!intent.getComponent().getClassName().equals(type.getName())) continue;
            ServiceController<T> c = (ServiceController<T>) services.get(type);
            if (c == null || c.get().getApplication() != app) services.put(type, c = Robolectric.buildService(type, intent).create());
            c.withIntent(intent).startCommand(0, 1);
        }
        return services.containsKey(type) ? (T) services.get(type).get() : null;
    }

    /**
     * Lets the main thread run until the condition holds (20 s at most). The clock moves with the
     * wait, so paused frames run and no pending layout pass holds back the messages behind it.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }
}
