package com.brironix.locker.view.themes.style;

import com.brironix.weather.R;

/**
 * Lock-screen theme 3: the default theme's time, weather and hourly strip in its own layout.
 */
public class ThemeSunLight extends ThemeDefault {
    @Override
    public int getLayoutId() {
        return R.layout.view_weather_locker_theme_sun_light;
    }

    @Override
    public int getThemeId() {
        return 3;
    }

    @Override
    public String getThemeName() {
        return "阳光";
    }
}
