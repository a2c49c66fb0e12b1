/*
 * Builds a floating weather card and queues it with HeadsUpManager. show inflates a fresh card
 * into the static card field, wires the tap, optionally writes the loading text, then fills the
 * card through update. update can also be called later to fill the card shown last.
 */
package com.brironix.weather.notification;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brironix.weather.R;
import com.bumptech.glide.Glide;
import com.brironix.weather.api.model.WeatherModel;
import com.brironix.weather.api.model.WeatherSetModel;
import com.brironix.weather.notification.headsup.HeadsUp;
import com.brironix.weather.notification.headsup.HeadsUpManager;
import com.brironix.weather.view.acitivity.MainActivity;

/**
 * The floating weather card shown as a heads-up at the top of the screen; a tap opens the app.
 */
public class FloatWeatherNotification {

    /**
     * Fixed ID passed to enqueueWithId for every card this class queues.
     */
    private static final int HEADS_UP_ID = 1;

    /** The card shown last; update(set) fills it. */
    private static View card;

    public static void show(Context context, boolean loading) {
        // A null set makes update return at once, so only the loading text, if asked for, is
        // written.
        show(context, null, loading);
    }

    public static void update(WeatherSetModel set) {
        // Nothing happens before the first show or for a null set. The set's weather model is read
        // without a check, so it must be non-null.
        if (card == null || set == null) {
            return;
        }
        WeatherModel m = set.getWeatherModel();
        text(R.id.tv_temp, WeatherNotification.temp(m.getCurrentTemp(), m.getCurrentTempFah()));
        text(R.id.tv_max_min_temp, WeatherNotification.temp(m.getTempMax(), m.getTempMaxFah()) + "/" + WeatherNotification.temp(m.getTempMin(), m.getTempMinFah()));
        text(R.id.tv_location, m.getCity());
        text(R.id.tv_weather_text, m.getWeatherDesc());
        Glide.with(card.getContext()).load(m.getWeatherNewIcon()).into((ImageView) card.findViewById(R.id.img_weather_icon));
    }

    public static void show(final Context context, WeatherSetModel set, boolean loading) {
        card = LayoutInflater.from(context).inflate(R.layout.notification_weather_smail, null);
        card.setOnClickListener(v -> {
            // FLAG_ACTIVITY_NEW_TASK is required when the given context is not an Activity.
            context.startActivity(MainActivity.newActionIntent(context, "ACTION_FROM_NOTIFICATION_PUSH")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            HeadsUpManager.getInstance(context).hide();
        });
        // The loading text is written before update, so a non-null set overwrites it with the
        // weather description.
        if (loading) {
            text(R.id.tv_weather_text, context.getString(R.string.loading_weather));
        }
        update(set);
        HeadsUpManager.getInstance(context).enqueueWithId(HEADS_UP_ID, new HeadsUp(card));
    }

    private static void text(int id, String text) {
        ((TextView) card.findViewById(id)).setText(text);
    }
}
