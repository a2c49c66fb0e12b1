package com.brironix.weather.view.adapter.holder;

import android.view.View;

/**
 * US health-risk card. Hidden: nothing hands it data yet.
 */
public class WeatherHealthRiskHolder extends AbsWeatherItemHolder {
    public WeatherHealthRiskHolder(View itemView) {
        super(itemView);
        hindViews();
    }
}
