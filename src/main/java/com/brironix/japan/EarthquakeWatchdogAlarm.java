/*
 * Schedules and cancels a repeating broadcast to EarthquakeWatchdogReceiver through AlarmManager.
 * Both methods build the same PendingIntent, with the same receiver class and request code 0, so
 * stopAlarm cancels exactly the alarm that startAlarm set, and calling startAlarm again replaces
 * the earlier alarm instead of adding a second one.
 */
package com.brironix.japan;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

public class EarthquakeWatchdogAlarm {

    public static void startAlarm(Context context) {
        try
        {
            AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent i = new Intent(context, EarthquakeWatchdogReceiver.class);
            PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
            // ELAPSED_REALTIME does not wake the device, so a tick that falls due during sleep
            // fires when the device next wakes. The first tick is immediate, and the interval is
            // 15*1*60*1000 = 900000 ms, or 15 minutes.
            manager.setRepeating(
                    AlarmManager.ELAPSED_REALTIME
                    ,SystemClock.elapsedRealtime()
                    ,15*1 * 60 * 1000
                    ,pi
            );
            Log.e("===WatchdogUtil==","===start===");
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public static void stopAlarm(Context context){
        try {
            AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, EarthquakeWatchdogReceiver.class);
            PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            manager.cancel(sender);
            Log.e("===WatchdogUtil==", "===stop===");
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
