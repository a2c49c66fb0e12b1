package com.brinedor.weather.ipc;

import com.brironix.weather.apiv2.WeatherIconMapper;

/**
 * Weather icon ids shared with clients: the WeatherEffects codes.
 */
public class WeatherIcons {

    public static class IconResolver {

        public static int resolveIcon(int icon, boolean isDay) {
            return WeatherIconMapper.getInstance().getWeatherId(icon, isDay);
        }
    }
}
