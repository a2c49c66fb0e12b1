package com.brironix.locker.view.themes.style;

import com.brironix.weather.R;

/**
 * Lock-screen theme 6: the default theme's time, weather and hourly strip in its own layout.
 */
public class ThemeWeatherBall extends ThemeDefault {
    @Override
    public int getLayoutId() {
        return R.layout.view_weather_locker_theme_weather_ball;
    }

    @Override
    public int getThemeId() {
        return 6;
    }

    @Override
    public String getThemeName() {
        return "天气球";
    }
}
