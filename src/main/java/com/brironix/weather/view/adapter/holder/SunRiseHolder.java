/*
 * Writes the sunrise and sunset times into their text views, using the place's time zone and the
 * device's 12- or 24-hour preference.
 */
package com.brironix.weather.view.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.brironix.weather.R;
import com.brironix.weather.api.model.WeatherModel;
import com.brironix.weather.base.utils.TimeFormatUtils;

/**
 * Sunrise and sunset card, in the place's time zone.
 */
public class SunRiseHolder extends AbsWeatherItemHolder {
    private final TextView tvSunrise, tvSunset;

    public SunRiseHolder(View itemView) {
        super(itemView);
        tvSunrise = (TextView) itemView.findViewById(R.id.tv_sunrise);
        tvSunset = (TextView) itemView.findViewById(R.id.tv_sunset);
    }

    public void bindData(WeatherModel weather) {
        // A null model leaves the previous texts in place; this card never hides itself.
        if (weather == null) {
            return;
        }
        // A sunrise at 06:05 shows as "6:05 AM" in 12-hour mode and as "06:05" otherwise.
        String pattern = TimeFormatUtils.is12HourFormat() ? "h:mm a" : "HH:mm";
        tvSunrise.setText(itemView.getContext().getString(R.string.sunrise_format, TimeFormatUtils.format(weather.getSunrise(), pattern, weather.getTimeZoneModel())));
        tvSunset.setText(itemView.getContext().getString(R.string.sunset_format, TimeFormatUtils.format(weather.getSunset(), pattern, weather.getTimeZoneModel())));
    }
}
