/*
 * Fills the daily forecast card with one inflated text row per day. Each row shows the short
 * weekday in the day's time zone, the condition text, and the high and low as whole degrees. Rows
 * are rebuilt from scratch on every bind.
 */
package com.brironix.weather.view.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brironix.config.AppSettings;
import com.brironix.weather.R;
import com.brironix.weather.api.model.WeatherDailyModel;
import com.brironix.weather.base.utils.TimeFormatUtils;

import java.util.Locale;

/**
 * Daily forecast card: one row per day with weekday, condition and high/low in the chosen unit.
 */
public class DailyWeatherHolder extends AbsWeatherItemHolder {
    private final LinearLayout lyDaily;

    public DailyWeatherHolder(View itemView) {
        super(itemView);
        lyDaily = (LinearLayout) itemView.findViewById(R.id.ly_daily);
    }

    public void bindData(WeatherDailyModel dailyModel) {
        // Cleared first, so rebinding never stacks rows from an earlier city, including when the
        // card ends up hidden.
        lyDaily.removeAllViews();
        if (dailyModel == null || dailyModel.getWeathers() == null) {
            hideViews();
            return;
        }
        showViews();
        // Temperature unit 1 selects the Fahrenheit fields; any other value selects the default
        // ones.
        boolean fah = AppSettings.getTemperatureUnit() == 1;
        for (WeatherDailyModel.WeatherDailyInfo day : dailyModel.getWeathers()) {
            TextView row = (TextView) LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_daily_weather, lyDaily, false);
            // The cast truncates toward zero, so a high of 23.8 and a low of 15.2 give "23° /
            // 15°".
            row.setText(String.format(Locale.getDefault(), "%s  %s  %d° / %d°",
                    TimeFormatUtils.format(day.getDt(), "EEE", day.getTimeZoneModel()), day.getWeatherDesc(),
                    (int) (fah ? day.getTempMaxFah() : day.getTempMax()), (int) (fah ? day.getTempMinFah() : day.getTempMin())));
            lyDaily.addView(row);
        }
    }
}
