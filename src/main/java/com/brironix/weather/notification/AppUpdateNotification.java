/*
 * Posts and removes the update notification under one fixed ID, so show replaces an earlier copy
 * and cancel removes it. Tapping it starts NotificationService with the update action. Because
 * auto-cancel is set, the tap also dismisses it.
 */
package com.brironix.weather.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.NotificationCompat;

import com.brironix.weather.R;

/**
 * The "new version" notification; its tap goes to NotificationService, which opens the store.
 */
public class AppUpdateNotification {

    private static final int ID = 3;

    public static void show(Context context) {
        Intent update = new Intent(context, NotificationService.class).setAction(NotificationService.ACTION_UPDATE_APP_VERSION_KEY);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent for every show,
        // updating its extras instead of adding another.
        NotificationManagerCompat.from(context).notify(ID, new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.icon_weather_notification).setAutoCancel(true)
                .setContentTitle(context.getString(R.string.update_title))
                .setContentText(context.getString(R.string.update_text))
                .setContentIntent(PendingIntent.getService(context, 0, update, PendingIntent.FLAG_UPDATE_CURRENT)).build());
    }

    public static void cancel(Context context) {
        NotificationManagerCompat.from(context).cancel(ID);
    }
}
