package com.brironix.weather.view.adapter.holder;

import android.view.View;

/**
 * Function guide card. Hidden: nothing hands it data yet.
 */
public class FunctionGuideHolder extends AbsWeatherItemHolder {
    public FunctionGuideHolder(View itemView) {
        super(itemView);
        hindViews();
    }
}
