/*
 * Posts one ongoing weather notification under a given ID and can switch it between two looks.
 * show stores the set and formats the current temperature. For style 0 it fills a RemoteViews card
 * and loads the icon through Glide; for any other style it sets a plain title and text. Posting
 * under the same ID replaces what was there. nextStyle reuses the stored set to build and show the
 * next style, and close and release cancel the ID.
 */
package com.brironix.weather.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.NotificationCompat;
import android.widget.RemoteViews;

import com.brironix.config.AppSettings;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.NotificationTarget;
import com.brironix.weather.R;
import com.brironix.weather.api.model.WeatherModel;
import com.brironix.weather.api.model.WeatherSetModel;
import com.brironix.weather.view.acitivity.MainActivity;

import java.util.Locale;

/**
 * The ongoing status-bar weather notification. Style 0 shows the weather card view, any other
 * style the plain title and text.
 */
public class WeatherNotification {

    /**
     * Number of styles nextStyle cycles through, so styles go 0 and 1.
     */
    private static final int STYLES = 2;

    private final Context context;
    private final int id;
    private final int style;
    /**
     * The set from the latest show; nextStyle needs it to redraw.
     */
    private WeatherSetModel last;

    WeatherNotification(Context context, int id, int style) {
        this.context = context;
        this.id = id;
        this.style = style;
    }

    public static void cancel(Context context, int id) {
        NotificationManagerCompat.from(context).cancel(id);
    }

    /** Formats a temperature in the unit the user chose (1 = Fahrenheit). */
    public static String temp(float celsius, float fahrenheit) {
        // The chosen float is cast to int, which drops the fraction toward zero, so 23.7 gives
        // "23°" and -0.5 gives "0°". Unit 1 picks the Fahrenheit value; any other unit picks the
        // Celsius one.
        return String.format(Locale.ENGLISH, "%d°", (int) (AppSettings.getTemperatureUnit() == 1 ? fahrenheit : celsius));
    }

    /** Posts or updates the notification. */
    public void show(WeatherSetModel set) {
        // Stored first so nextStyle can redraw it; set and its weather model must be non-null, as
        // both are dereferenced.
        last = set;
        WeatherModel m = set.getWeatherModel();
        String temp = temp(m.getCurrentTemp(), m.getCurrentTempFah());
        // SINGLE_TOP with CLEAR_TOP brings a running MainActivity forward and clears what sits
        // above it instead of stacking another. NEW_TASK lets a non-Activity context start it.
        Intent open = MainActivity.newActionIntent(context, "ACTION_FROM_NOTIFICATION").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.mipmap.icon_weather_notification).setOngoing(true).setTicker(temp)
                .setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT));
        if (style == 0) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notification_weather_smail);
            views.setTextViewText(R.id.tv_temp, temp);
            views.setTextViewText(R.id.tv_max_min_temp, temp(m.getTempMax(), m.getTempMaxFah()) + "/" + temp(m.getTempMin(), m.getTempMinFah()));
            views.setTextViewText(R.id.tv_location, m.getCity());
            views.setTextViewText(R.id.tv_weather_text, m.getWeatherDesc());
            // The Glide target is given a notification built from this builder at this point, with
            // the same id, so its later post replaces the one posted below.
            builder.setCustomContentView(views);
            // The icon comes later: the notification is posted again with it.
            Glide.with(context).load(m.getWeatherNewIcon()).asBitmap()
                    .into(new NotificationTarget(context, views, R.id.img_weather_icon, builder.build(), id));
        } else {
            builder.setContentTitle(temp + " " + m.getCity()).setContentText(m.getWeatherDesc());
        }
        NotificationManagerCompat.from(context).notify(id, builder.build());
    }

    /** Closes the notification. */
    public void close() {
        cancel(context, id);
    }

    /** Releases it: the notification goes too. */
    public void release() {
        close();
    }

    /** The next style showing the last weather, or null when nothing was shown yet. */
    public WeatherNotification nextStyle() {
        if (last == null) {
            return null;
        }
        // (style + 1) % STYLES turns 0 into 1 and 1 into 0. The new object keeps the id, so
        // showing it replaces the current notification.
        WeatherNotification next = new WeatherNotification(context, id, (style + 1) % STYLES);
        next.show(last);
        return next;
    }
}
