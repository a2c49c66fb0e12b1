/*
 * Builds and posts the earthquake alert notification from a JapanEarthquakeList. showNotification
 * returns early on null input, caches the NotificationManager in a static field on first use,
 * builds the notification with the application context, posts it under the fixed id and then logs
 * an analytics event. Only the first entry of the list is shown, in a custom small layout, and
 * tapping the notification opens JapanEarthquakeInfoListActivity.
 */
package com.brironix.japan;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.app.NotificationCompat;
import android.widget.RemoteViews;

import com.brironix.weather.api.model.JapanEarthquakeList;
import com.brironix.weather.base.utils.Analytics;
import com.brironix.weather.view.acitivity.JapanEarthquakeInfoListActivity;

public class JapanEarthquakeNotifier {
    private static NotificationManager notificationManager;
    /**
     * The id is fixed, so each new notification replaces the previous one instead of stacking. It
     * differs from the ongoing weather notification's (1), which it would otherwise replace.
     */
    public final static int notificationId = 5;

    public static Notification buildNotification(Context context, JapanEarthquakeList earthquakeList){
        String content = "";
        // When the data is null or empty, the notification is still built and posted, but it shows
        // no text.
        if(earthquakeList.getData() != null && earthquakeList.getData().size()>0){
            JapanEarthquakeList.Info info = earthquakeList.getData().get(0);
            info.getHeadline_text();

            // The shown text is the first entry's center name and headline joined by a space.
            content = info.getCenter_name()+" "+info.getHeadline_text();
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        builder.setSmallIcon(com.brironix.weather.R.mipmap.icon_weather_notification);

        builder.setWhen(System.currentTimeMillis());
        // DEFAULT_ALL turns on the default sound, vibration and lights, and auto-cancel removes
        // the notification once it is tapped.
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setAutoCancel(true);

        // Maximum priority is applied only from API 16, and public lock-screen visibility only
        // from API 21.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
        }

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        }

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), com.brironix.weather.R.layout.japan_notification_small);
        remoteViews.setTextViewText(com.brironix.weather.R.id.tv_content,content);
        builder.setCustomContentView(remoteViews);

        Intent intent = new Intent(context,JapanEarthquakeInfoListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every alert.
        // CLEAR_TOP removes any activities sitting above an already running list activity in the
        // task.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,0,intent,PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);

        return builder.build();
    }

    public  static void showNotification(Context context, JapanEarthquakeList earthquakeList){
        if (context == null || earthquakeList == null)
            return;
        // The manager is taken from the first caller's context and reused for every later call.
        if (notificationManager == null)
            notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);


        Notification notification = buildNotification(context.getApplicationContext(),earthquakeList);
        notificationManager.notify(notificationId, notification);

        Analytics.logEvent("\u65e5\u672c\u5730\u9707\u901a\u77e5\u680f\u63a8\u9001\u6b21\u6570");
    }
}
