package com.brironix.weather.view.adapter.holder;

import android.view.View;

import com.brironix.weather.api.model.AqiModel;

/**
 * Air-quality card: shown once the presenter has the place's AQI.
 */
public class AqiWeatherHolder extends AbsWeatherItemHolder {
    public AqiWeatherHolder(View itemView) {
        super(itemView);
        hindViews();
    }

    public void bindData(AqiModel aqi) {
        if (aqi == null) {
            hindViews();
        } else {
            showViews();
        }
    }
}
