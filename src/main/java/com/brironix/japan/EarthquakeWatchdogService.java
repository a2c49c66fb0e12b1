/*
 * Ties the watchdog alarm to a started service: each start command resets the alarm, and
 * destroying the service cancels it.
 */
package com.brironix.japan;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class EarthquakeWatchdogService extends Service {

    public static void start(Context context){
        try
        {
            Intent intent = new Intent(context, EarthquakeWatchdogService.class);
            context.startService(intent);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Binding is not supported; the service is only started, through start().
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Stopping before starting makes every start command restart the 15-minute cycle from now,
        // with an immediate first tick.
        EarthquakeWatchdogAlarm.stopAlarm(this);
        EarthquakeWatchdogAlarm.startAlarm(this);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        EarthquakeWatchdogAlarm.stopAlarm(this);
        super.onDestroy();
    }
}
