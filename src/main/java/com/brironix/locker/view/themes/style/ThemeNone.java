/*
 * Theme that binds only the date and time views and shows no weather: its weather refreshes and
 * message toggle do nothing.
 */
package com.brironix.locker.view.themes.style;

import android.view.View;
import android.widget.TextView;

import com.brironix.weather.R;
import com.brironix.weather.api.model.WeatherHoursModel;
import com.brironix.weather.api.model.WeatherModel;
import com.brironix.weather.base.utils.FontUtils;

public class ThemeNone extends ThemeHandler {
    @Override
    public int getLayoutId() {
        return R.layout.view_weather_locker_theme_none;
    }

    @Override
    public String getThemeName() {
        return "没有信息";
    }

    @Override
    public int getThemeId() {
        return 1;
    }

    @Override
    public void onCreated(View view) {
        // Calling super first marks the theme as created before binding, which is harmless here
        // because the refresh methods are empty.
        super.onCreated(view);
        context = view.getContext();
        tvLockerDate = view.findViewById(R.id.tv_locker_date);
        tvLockerTime = view.findViewById(R.id.tv_locker_time);
        tvLockerTime.setTypeface(FontUtils.getTimeTypeface());

    }

    @Override
    public void refreshViewLocationData(WeatherModel currentWeatherBean) {

    }

    @Override
    public void refreshViewHoursData(WeatherHoursModel hourWeatherBean) {

    }

    @Override
    public void setMessageShown(boolean isShown) {

    }
}
