/*
 * Turns an icon number and day flag into a WeatherEffects code through getWeatherId, then derives
 * everything else from that code. Asset URLs come from assetUrl, and the effect and float-ball
 * style come from WeatherEffects. The code doubles as an index into NAMES, so every code
 * getWeatherId returns must be a valid position there. The class holds no state; the single
 * instance only exposes the icon-number methods.
 */
package com.brironix.weather.apiv2;

import com.brironix.weather.api.FloatBallStyle;
import com.brironix.weather.api.WeatherEffects;
import com.brironix.weather.api.model.WeatherEffectModel;

/**
 * Maps an AccuWeather icon number and the day flag to a WeatherEffects code and to the asset
 * URLs of that code (icons in weather_new/, backgrounds in weather_effect/).
 */
public class WeatherIconMapper {
    public static final String ICON_FOLDER = "weather_new/";
    public static final String BG_FOLDER = "weather_effect/";

    /**
     * The index is the WeatherEffects code. The 19 entries cover codes 0 to 18, and a code outside
     * that range throws in assetUrl.
     */
    private static final String[] NAMES = {"clear_day", "clear_night", "partlysunny_day",
            "partlysunny_night", "cloudy_day", "cloudy_night", "mostlycloudy_day",
            "mostlycloudy_night", "fog_day", "fog_night", "hazy_day", "rain_light_day", "snow_day",
            "tstorms_day", "rain_light_night", "tstorms_night", "hazy_night", "heavyrain_day",
            "heavyrain_night"};

    private static final WeatherIconMapper INSTANCE = new WeatherIconMapper();

    public static WeatherIconMapper getInstance() {
        return INSTANCE;
    }

    public static String assetUrl(String folder, int weatherId) {
        return "file:///android_asset/" + folder + NAMES[weatherId]
                + (folder.equals(ICON_FOLDER) ? ".png" : ".jpg");
    }

    /**
     * Numbers listed in no case, such as 1, 2 or 30, fall to clear. Worked case: icon 7 with isDay
     * false gives CLOUDY_NIGHT.
     */
    public int getWeatherId(int icon, boolean isDay) {
        switch (icon) {
            case 3: case 4: case 35: case 36:
                return isDay ? WeatherEffects.PARTLY_SUNNY_DAY : WeatherEffects.PARTLY_SUNNY_NIGHT;
            case 5: case 37:
                return isDay ? WeatherEffects.HAZY_DAY : WeatherEffects.HAZY_NIGHT;
            case 6: case 38:
                return isDay ? WeatherEffects.MOSTLY_CLOUDY_DAY : WeatherEffects.MOSTLY_CLOUDY_NIGHT;
            case 7: case 8:
                return isDay ? WeatherEffects.CLOUDY_DAY : WeatherEffects.CLOUDY_NIGHT;
            case 11:
                return isDay ? WeatherEffects.FOG_DAY : WeatherEffects.FOG_NIGHT;
            case 12: case 13: case 14: case 39: case 40:
                return isDay ? WeatherEffects.RAIN_LIGHT_DAY : WeatherEffects.RAIN_LIGHT_NIGHT;
            case 18: case 26:
                return isDay ? WeatherEffects.HEAVYRAIN_DAY : WeatherEffects.HEAVYRAIN_NIGHT;
            case 15: case 16: case 17: case 41: case 42:
                return isDay ? WeatherEffects.TSTORMS_DAY : WeatherEffects.TSTORMS_NIGHT;
            // The snow group ignores isDay and always gives SNOW_DAY.
            case 19: case 20: case 21: case 22: case 23: case 24: case 25: case 29: case 43: case 44:
                return WeatherEffects.SNOW_DAY;
            default:
                return isDay ? WeatherEffects.CLEAR_DAY : WeatherEffects.CLEAR_NIGHT;
        }
    }

    public String getWeatherIconName(int icon, boolean isDay) {
        return assetUrl(ICON_FOLDER, getWeatherId(icon, isDay));
    }

    /**
     * This method and the centre and small-background variants return the same URLs as the plain
     * icon and background methods.
     */
    public String getWeatherNewIconWidgetName(int icon, boolean isDay) {
        return getWeatherIconName(icon, isDay);
    }

    public String getWeatherNewIconWidgetCenterName(int icon, boolean isDay) {
        return getWeatherIconName(icon, isDay);
    }

    public String getWeatherWidgetBgName(int icon, boolean isDay) {
        return assetUrl(BG_FOLDER, getWeatherId(icon, isDay));
    }

    public String getWeatherWidgetBgSmallName(int icon, boolean isDay) {
        return getWeatherWidgetBgName(icon, isDay);
    }

    public WeatherEffectModel getWeatherEffect(int icon, boolean isDay) {
        return WeatherEffects.weatherEffect(getWeatherId(icon, isDay));
    }

    public FloatBallStyle getWeatherBallRes(int icon, boolean isDay) {
        return WeatherEffects.floatBallStyle(getWeatherId(icon, isDay));
    }
}
