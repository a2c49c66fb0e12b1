package com.brironix.weather.view.adapter.holder;

import android.view.View;

/**
 * US three-day severe-weather card. Hidden: nothing hands it data yet.
 */
public class WeatherThreeDaySevereHolder extends AbsWeatherItemHolder {
    public WeatherThreeDaySevereHolder(View itemView) {
        super(itemView);
        hindViews();
    }
}
