/*
 * Writes a WeatherModel's UV value and description into two text views on every bind; a null model
 * keeps the previous text.
 */
package com.brironix.weather.view.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.brironix.weather.R;
import com.brironix.weather.api.model.WeatherModel;

/**
 * UV card: the current UV index and its level text.
 */
public class WeatherUVIndexHolder extends AbsWeatherItemHolder {
    private final TextView tvValue, tvDesc;

    public WeatherUVIndexHolder(View itemView) {
        super(itemView);
        tvValue = (TextView) itemView.findViewById(R.id.tv_uv_value);
        tvDesc = (TextView) itemView.findViewById(R.id.tv_uv_desc);
    }

    public void bindData(WeatherModel weather) {
        if (weather == null) {
            return;
        }
        // The cast drops any fractional part, so a value of 6.8 shows as 6.
        tvValue.setText(String.valueOf((int) weather.getUvIndexValue()));
        tvDesc.setText(weather.getUvIndexDesc());
    }
}
