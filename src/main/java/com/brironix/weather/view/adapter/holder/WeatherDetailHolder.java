/*
 * Fills four detail lines from the current weather model, each through its own format string
 * resource. Only the feels-like value follows the unit setting.
 */
package com.brironix.weather.view.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.brironix.config.AppSettings;
import com.brironix.weather.R;
import com.brironix.weather.api.model.WeatherModel;

/**
 * Detail card: feels-like temperature, humidity, pressure and UV.
 */
public class WeatherDetailHolder extends AbsWeatherItemHolder {
    private final TextView tvFeelLike, tvHumidity, tvPressure, tvUv;

    public WeatherDetailHolder(View itemView) {
        super(itemView);
        tvFeelLike = (TextView) itemView.findViewById(R.id.tv_feel_like);
        tvHumidity = (TextView) itemView.findViewById(R.id.tv_humidity);
        tvPressure = (TextView) itemView.findViewById(R.id.tv_pressure);
        tvUv = (TextView) itemView.findViewById(R.id.tv_uv);
    }

    public void bindData(WeatherModel weather) {
        if (weather == null) {
            // A null model leaves the earlier values on screen; this card never hides itself.
            return;
        }
        // Unit 1 picks the Fahrenheit feels-like value. Feels-like and pressure are truncated to
        // whole numbers, so a pressure of 1013.7 shows as 1013.
        int feel = (int) (AppSettings.getTemperatureUnit() == 1 ? weather.getRealFeelTempFah() : weather.getRealFeelTemp());
        tvFeelLike.setText(itemView.getContext().getString(R.string.feels_like_format, feel));
        tvHumidity.setText(itemView.getContext().getString(R.string.humidity_format, weather.getHumidity()));
        tvPressure.setText(itemView.getContext().getString(R.string.pressure_format, (int) weather.getPressure()));
        // The UV value is truncated and passed as a string with its description, so 6.8 becomes
        // "6".
        tvUv.setText(itemView.getContext().getString(R.string.uv_format, String.valueOf((int) weather.getUvIndexValue()), weather.getUvIndexDesc()));
    }
}
