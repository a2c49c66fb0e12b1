package com.brironix.weather.view.adapter.holder;

import android.view.View;

/**
 * US news card. Hidden: nothing hands it data yet.
 */
public class WeatherSimpleNewsHolder extends AbsWeatherItemHolder {
    public WeatherSimpleNewsHolder(View itemView) {
        super(itemView);
        hindViews();
    }
}
