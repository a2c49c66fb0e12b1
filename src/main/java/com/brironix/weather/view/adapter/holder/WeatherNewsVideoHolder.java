package com.brironix.weather.view.adapter.holder;

import android.view.View;

/**
 * Weather video card. Hidden: nothing hands it data yet.
 */
public class WeatherNewsVideoHolder extends AbsWeatherItemHolder {
    public WeatherNewsVideoHolder(View itemView) {
        super(itemView);
        hindViews();
    }
}
