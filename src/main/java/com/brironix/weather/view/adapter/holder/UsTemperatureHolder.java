/*
 * Shows today's high, low and feels-like temperature in Fahrenheit, whatever the unit setting is.
 */
package com.brironix.weather.view.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.brironix.weather.R;
import com.brironix.weather.api.model.WeatherModel;

import java.util.Locale;

/**
 * US temperature card: today's high, low and feels-like in Fahrenheit.
 */
public class UsTemperatureHolder extends AbsWeatherItemHolder {
    private final TextView tvTemp;

    public UsTemperatureHolder(View itemView) {
        super(itemView);
        tvTemp = (TextView) itemView.findViewById(R.id.tv_us_temp);
    }

    public void bindData(WeatherModel weather) {
        if (weather == null) {
            return;
        }
        // Each value is truncated, so 71.9 and 55.3 give "71°F / 55°F, " followed by the
        // feels-like string. Locale.US fixes the digit format.
        tvTemp.setText(String.format(Locale.US, "%d°F / %d°F, %s", (int) weather.getTempMaxFah(), (int) weather.getTempMinFah(),
                itemView.getContext().getString(R.string.feels_like_format, (int) weather.getRealFeelTempFah())));
    }
}
