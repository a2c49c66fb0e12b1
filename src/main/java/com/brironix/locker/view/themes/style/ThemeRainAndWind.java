package com.brironix.locker.view.themes.style;

import com.brironix.weather.R;

/**
 * Lock-screen theme 5: the default theme's time, weather and hourly strip in its own layout.
 */
public class ThemeRainAndWind extends ThemeDefault {
    @Override
    public int getLayoutId() {
        return R.layout.view_weather_locker_theme_rain_wind;
    }

    @Override
    public int getThemeId() {
        return 5;
    }

    @Override
    public String getThemeName() {
        return "风雨";
    }
}
