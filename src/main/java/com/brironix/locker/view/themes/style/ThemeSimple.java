package com.brironix.locker.view.themes.style;

import com.brironix.weather.R;

/**
 * Lock-screen theme 2: the default theme's time, weather and hourly strip in its own layout.
 */
public class ThemeSimple extends ThemeDefault {
    @Override
    public int getLayoutId() {
        return R.layout.view_weather_locker_theme_simple;
    }

    @Override
    public int getThemeId() {
        return 2;
    }

    @Override
    public String getThemeName() {
        return "简约";
    }
}
