/*
 * Maps a weather condition string such as 01d or 10n, together with a numeric code, to
 * android_asset image URLs for main icons, widget icons and widget backgrounds, and to an effect
 * index. All tables are filled once in the private constructor and only read afterwards. The
 * single instance is built lazily through the holder class. Icon getters first run
 * normalizeCondition, which swaps in a finer key for a few codes, while background getters apply
 * only the sleet range. Unknown keys give an empty string, whereas the effect getters look the
 * condition up in iconIndexByCode.
 */
package com.brironix.weather.api;

import com.brironix.weather.api.model.WeatherEffectModel;

import java.util.HashMap;
import java.util.Map;

/**
 * WeatherIconMapper manage the mapping of codes to icon urls.<br/>
 *
 */
public class WeatherIconMapper {

    /**
     * Keys are the code strings plus the normalized keys, and values are the large-icon asset
     * URLs.
     */
    private Map<String, String> mainIconUrls;
    private Map<String, String> widgetIconUrls;
    /**
     * Same keys as widgetIconUrls, but flurries and the three rain intensities fall back to the
     * generic snow and rain images.
     */
    private Map<String, String> widgetNewIconUrls;
    /**
     * Keys are the day and night codes plus sleet, which matches the only substitution the
     * background getters make.
     */
    private Map<String, String> widgetBackgroundUrls;
    /**
     * Same key set as widgetBackgroundUrls, pointing at the smaller images.
     */
    private Map<String, String> widgetSmallBackgroundUrls;

    /**
     * Effect index per code. Day and night can share an index, as 13d and 13n both give 12. haze
     * gives 10, the same index forced for FALLBACK_CODE.
     */
    private Map<String, Integer> iconIndexByCode;

    /**
     * A code that makes the three effect methods skip iconIndexByCode and use index 10.
     */
    private static final int FALLBACK_CODE = 721;

    /**
     * Key chosen for any code from 611 to 622 inclusive, in both icon and background lookups.
     */
    private static final String SLEET_KEY = "sleet";

    /**
     * Key chosen by normalizeCondition only for code 600.
     */
    private static final String FLURRIES_KEY = "flurries";

    /**
     * 小雨天气的编码key.
     */
    private static final String RAIN_LIGHT_KEY = "rain_light";

    /**
     * 中雨天气的编码key.
     */
    private static final String RAIN_MODERATE_KEY = "rain_moderate";

    /**
     * 大暴雨/特大暴雨天气的编码key。
     */
    private static final String RAIN_HEAVY_KEY = "rain_heavy";

    /**
     * 雾霾天气的编码key。
     */
    private static final String HAZE_KEY = "haze";

    /**
     * Fills every table before the holder publishes the instance. Each init method assigns a fresh
     * HashMap, so their order does not matter. Because construction runs during class
     * initialization, the filled maps are visible to every thread that later calls getInstance.
     */
    private WeatherIconMapper() {
        initMainIconUrls();
        initWidgetIconUrls();
        initWidgetNewIconUrls();
        initWidgetBackgroundUrls();
        initWidgetSmallBackgroundUrls();
        initIconIndexByCode();
    }

    /**
     * Keys are a two-digit number plus d or n for day and night. Several keys share a file: 03d
     * through 04n all point at cloudy.png, and only 01 and 02 have separate night images.
     */
    private void initMainIconUrls() {
        mainIconUrls = new HashMap<>();
        mainIconUrls.put("01d", "file:///android_asset/weather_new/clear.png");
        mainIconUrls.put("01n", "file:///android_asset/weather_new/nt_clear.png");
        mainIconUrls.put("02d", "file:///android_asset/weather_new/mostlycloudy.png");
        mainIconUrls.put("02n", "file:///android_asset/weather_new/nt_mostlycloudy.png");
        mainIconUrls.put("03d", "file:///android_asset/weather_new/cloudy.png");
        mainIconUrls.put("03n", "file:///android_asset/weather_new/cloudy.png");
        mainIconUrls.put("04d", "file:///android_asset/weather_new/cloudy.png");
        mainIconUrls.put("04n", "file:///android_asset/weather_new/cloudy.png");
        mainIconUrls.put("09d", "file:///android_asset/weather_new/rain.png");
        mainIconUrls.put("09n", "file:///android_asset/weather_new/rain.png");
        mainIconUrls.put("10d", "file:///android_asset/weather_new/rain.png");
        mainIconUrls.put("10n", "file:///android_asset/weather_new/rain.png");
        mainIconUrls.put("11d", "file:///android_asset/weather_new/tstorms.png");
        mainIconUrls.put("11n", "file:///android_asset/weather_new/tstorms.png");
        mainIconUrls.put("13d", "file:///android_asset/weather_new/snow.png");
        mainIconUrls.put("13n", "file:///android_asset/weather_new/snow.png");
        mainIconUrls.put("50d", "file:///android_asset/weather_new/fog.png");
        mainIconUrls.put("50n", "file:///android_asset/weather_new/fog.png");
        mainIconUrls.put("sleet", "file:///android_asset/weather_new/sleet.png");
        mainIconUrls.put("flurries", "file:///android_asset/weather_new/flurries.png");
        mainIconUrls.put("rain_light", "file:///android_asset/weather_new/rain_light.png");
        mainIconUrls.put("rain_moderate", "file:///android_asset/weather_new/rain_moderate.png");
        mainIconUrls.put("rain_heavy", "file:///android_asset/weather_new/rain_heavy.png");
    }

    /**
     * Same keys as mainIconUrls, but flurries reuses snow.png and every rain intensity reuses
     * rain.png.
     */
    private void initWidgetNewIconUrls() {
        widgetNewIconUrls = new HashMap<>();
        widgetNewIconUrls.put("01d", "file:///android_asset/weather_widget_new_icon/clear.png");
        widgetNewIconUrls.put("01n", "file:///android_asset/weather_widget_new_icon/nt_clear.png");
        widgetNewIconUrls.put("02d", "file:///android_asset/weather_widget_new_icon/mostlycloudy.png");
        widgetNewIconUrls.put("02n", "file:///android_asset/weather_widget_new_icon/nt_mostlycloudy.png");
        widgetNewIconUrls.put("03d", "file:///android_asset/weather_widget_new_icon/cloudy.png");
        widgetNewIconUrls.put("03n", "file:///android_asset/weather_widget_new_icon/cloudy.png");
        widgetNewIconUrls.put("04d", "file:///android_asset/weather_widget_new_icon/cloudy.png");
        widgetNewIconUrls.put("04n", "file:///android_asset/weather_widget_new_icon/cloudy.png");
        widgetNewIconUrls.put("09d", "file:///android_asset/weather_widget_new_icon/rain.png");
        widgetNewIconUrls.put("09n", "file:///android_asset/weather_widget_new_icon/rain.png");
        widgetNewIconUrls.put("10d", "file:///android_asset/weather_widget_new_icon/rain.png");
        widgetNewIconUrls.put("10n", "file:///android_asset/weather_widget_new_icon/rain.png");
        widgetNewIconUrls.put("11d", "file:///android_asset/weather_widget_new_icon/tstorms.png");
        widgetNewIconUrls.put("11n", "file:///android_asset/weather_widget_new_icon/tstorms.png");
        widgetNewIconUrls.put("13d", "file:///android_asset/weather_widget_new_icon/snow.png");
        widgetNewIconUrls.put("13n", "file:///android_asset/weather_widget_new_icon/snow.png");
        widgetNewIconUrls.put("50d", "file:///android_asset/weather_widget_new_icon/fog.png");
        widgetNewIconUrls.put("50n", "file:///android_asset/weather_widget_new_icon/fog.png");
        widgetNewIconUrls.put("sleet", "file:///android_asset/weather_widget_new_icon/sleet.png");
        widgetNewIconUrls.put("flurries", "file:///android_asset/weather_widget_new_icon/snow.png");
        widgetNewIconUrls.put("rain_light", "file:///android_asset/weather_widget_new_icon/rain.png");
        widgetNewIconUrls.put("rain_moderate", "file:///android_asset/weather_widget_new_icon/rain.png");
        widgetNewIconUrls.put("rain_heavy", "file:///android_asset/weather_widget_new_icon/rain.png");
    }

    /**
     * Same key set as mainIconUrls, with separate widget files for flurries and each rain
     * intensity.
     */
    private void initWidgetIconUrls() {
        widgetIconUrls = new HashMap<>();
        widgetIconUrls.put("01d", "file:///android_asset/weather_widget_icon/clear.png");
        widgetIconUrls.put("01n", "file:///android_asset/weather_widget_icon/nt_clear.png");
        widgetIconUrls.put("02d", "file:///android_asset/weather_widget_icon/mostlycloudy.png");
        widgetIconUrls.put("02n", "file:///android_asset/weather_widget_icon/nt_mostlycloudy.png");
        widgetIconUrls.put("03d", "file:///android_asset/weather_widget_icon/cloudy.png");
        widgetIconUrls.put("03n", "file:///android_asset/weather_widget_icon/cloudy.png");
        widgetIconUrls.put("04d", "file:///android_asset/weather_widget_icon/cloudy.png");
        widgetIconUrls.put("04n", "file:///android_asset/weather_widget_icon/cloudy.png");
        widgetIconUrls.put("09d", "file:///android_asset/weather_widget_icon/rain.png");
        widgetIconUrls.put("09n", "file:///android_asset/weather_widget_icon/rain.png");
        widgetIconUrls.put("10d", "file:///android_asset/weather_widget_icon/rain.png");
        widgetIconUrls.put("10n", "file:///android_asset/weather_widget_icon/rain.png");
        widgetIconUrls.put("11d", "file:///android_asset/weather_widget_icon/tstorms.png");
        widgetIconUrls.put("11n", "file:///android_asset/weather_widget_icon/tstorms.png");
        widgetIconUrls.put("13d", "file:///android_asset/weather_widget_icon/snow.png");
        widgetIconUrls.put("13n", "file:///android_asset/weather_widget_icon/snow.png");
        widgetIconUrls.put("50d", "file:///android_asset/weather_widget_icon/fog.png");
        widgetIconUrls.put("50n", "file:///android_asset/weather_widget_icon/fog.png");
        widgetIconUrls.put("sleet", "file:///android_asset/weather_widget_icon/sleet.png");
        widgetIconUrls.put("flurries", "file:///android_asset/weather_widget_icon/flurries.png");
        widgetIconUrls.put("rain_light", "file:///android_asset/weather_widget_icon/rain_light.png");
        widgetIconUrls.put("rain_moderate", "file:///android_asset/weather_widget_icon/rain_moderate.png");
        widgetIconUrls.put("rain_heavy", "file:///android_asset/weather_widget_icon/rain_heavy.png");
    }

    /**
     * Backgrounds differ between day and night more often than icons do: 09d uses
     * w_shower-rain.jpg and 09n uses night_rain.jpg, while 02n reuses night_clear.jpg.
     */
    private void initWidgetSmallBackgroundUrls() {
        widgetSmallBackgroundUrls = new HashMap<>();
        widgetSmallBackgroundUrls.put("01d", "file:///android_asset/weather_widget_small/w_clear.jpg");
        widgetSmallBackgroundUrls.put("01n", "file:///android_asset/weather_widget_small/night_clear.jpg");
        widgetSmallBackgroundUrls.put("02d", "file:///android_asset/weather_widget_small/w_fewclouds.jpg");
        widgetSmallBackgroundUrls.put("02n", "file:///android_asset/weather_widget_small/night_clear.jpg");
        widgetSmallBackgroundUrls.put("03d", "file:///android_asset/weather_widget_small/w_scattered-clouds.jpg");
        widgetSmallBackgroundUrls.put("03n", "file:///android_asset/weather_widget_small/night_scatteredclouds.jpg");
        widgetSmallBackgroundUrls.put("04d", "file:///android_asset/weather_widget_small/w_brokenclouds.jpg");
        widgetSmallBackgroundUrls.put("04n", "file:///android_asset/weather_widget_small/w_brokenclouds.jpg");
        widgetSmallBackgroundUrls.put("09d", "file:///android_asset/weather_widget_small/w_shower-rain.jpg");
        widgetSmallBackgroundUrls.put("09n", "file:///android_asset/weather_widget_small/night_rain.jpg");
        widgetSmallBackgroundUrls.put("10d", "file:///android_asset/weather_widget_small/w_rain.jpg");
        widgetSmallBackgroundUrls.put("10n", "file:///android_asset/weather_widget_small/night_rain.jpg");
        widgetSmallBackgroundUrls.put("11d", "file:///android_asset/weather_widget_small/w_thunderstorm.jpg");
        widgetSmallBackgroundUrls.put("11n", "file:///android_asset/weather_widget_small/w_thunderstorm.jpg");
        widgetSmallBackgroundUrls.put("13d", "file:///android_asset/weather_widget_small/w_snow.jpg");
        widgetSmallBackgroundUrls.put("13n", "file:///android_asset/weather_widget_small/night_snow.jpg");
        widgetSmallBackgroundUrls.put("50d", "file:///android_asset/weather_widget_small/w_fog.jpg");
        widgetSmallBackgroundUrls.put("50n", "file:///android_asset/weather_widget_small/night_fog.jpg");
        widgetSmallBackgroundUrls.put("sleet", "file:///android_asset/weather_widget_small/sleet.jpg");
    }

    /**
     * Mirrors initWidgetSmallBackgroundUrls key for key, drawing from the larger widget folder.
     */
    private void initWidgetBackgroundUrls() {
        widgetBackgroundUrls = new HashMap<>();
        widgetBackgroundUrls.put("01d", "file:///android_asset/weather_widget/w_clear.jpg");
        widgetBackgroundUrls.put("01n", "file:///android_asset/weather_widget/night_clear.jpg");
        widgetBackgroundUrls.put("02d", "file:///android_asset/weather_widget/w_fewclouds.jpg");
        widgetBackgroundUrls.put("02n", "file:///android_asset/weather_widget/night_clear.jpg");
        widgetBackgroundUrls.put("03d", "file:///android_asset/weather_widget/w_scattered-clouds.jpg");
        widgetBackgroundUrls.put("03n", "file:///android_asset/weather_widget/night_scatteredclouds.jpg");
        widgetBackgroundUrls.put("04d", "file:///android_asset/weather_widget/w_brokenclouds.jpg");
        widgetBackgroundUrls.put("04n", "file:///android_asset/weather_widget/w_brokenclouds.jpg");
        widgetBackgroundUrls.put("09d", "file:///android_asset/weather_widget/w_shower-rain.jpg");
        widgetBackgroundUrls.put("09n", "file:///android_asset/weather_widget/night_rain.jpg");
        widgetBackgroundUrls.put("10d", "file:///android_asset/weather_widget/w_rain.jpg");
        widgetBackgroundUrls.put("10n", "file:///android_asset/weather_widget/night_rain.jpg");
        widgetBackgroundUrls.put("11d", "file:///android_asset/weather_widget/w_thunderstorm.jpg");
        widgetBackgroundUrls.put("11n", "file:///android_asset/weather_widget/w_thunderstorm.jpg");
        widgetBackgroundUrls.put("13d", "file:///android_asset/weather_widget/w_snow.jpg");
        widgetBackgroundUrls.put("13n", "file:///android_asset/weather_widget/night_snow.jpg");
        widgetBackgroundUrls.put("50d", "file:///android_asset/weather_widget/w_fog.jpg");
        widgetBackgroundUrls.put("50n", "file:///android_asset/weather_widget/night_fog.jpg");
        widgetBackgroundUrls.put("sleet", "file:///android_asset/weather_widget/sleet.jpg");
    }

    /**
     * Indices do not follow code order (09d is 11, 13d is 12, 11d is 13), so they have to be read
     * from this table rather than derived from the code.
     */
    private void initIconIndexByCode() {
        iconIndexByCode = new HashMap<>();
        iconIndexByCode.put("01d", 0);
        iconIndexByCode.put("01n", 1);
        iconIndexByCode.put("02d", 2);
        iconIndexByCode.put("02n", 3);
        iconIndexByCode.put("03d", 4);
        iconIndexByCode.put("03n", 5);
        iconIndexByCode.put("04d", 6);
        iconIndexByCode.put("04n", 7);
        iconIndexByCode.put("09d", 11);
        iconIndexByCode.put("09n", 14);
        iconIndexByCode.put("10d", 17);
        iconIndexByCode.put("10n", 18);
        iconIndexByCode.put("11d", 13);
        iconIndexByCode.put("11n", 15);
        iconIndexByCode.put("13d", 12);
        iconIndexByCode.put("13n", 12);
        iconIndexByCode.put("50d", 8);
        iconIndexByCode.put("50n", 9);
        // Only this table holds haze. The URL tables lack it, so the icon getters return an empty
        // string for haze.
        iconIndexByCode.put("haze", 10);//雾霾天
    }

    /**
     * Exact codes are checked before the range: 500 gives rain_light, 501 rain_moderate, 600
     * flurries, and 611 to 622 sleet. Any other code, such as 502, returns the condition
     * unchanged, even if it is null.
     */
    public static final String normalizeCondition(String condition, int code) {
        if (code == 500) {
            condition = RAIN_LIGHT_KEY;
        } else if (code == 501) {
            condition = RAIN_MODERATE_KEY;
        } else if (code == 600) {
            condition = FLURRIES_KEY;
        } else if (code >= 611 && code <= 622) {
            condition = SLEET_KEY;
        }
        return condition;
    }

    /**
     * Normalizes first, so ("10d", 500) looks up rain_light and returns rain_light.png, while
     * ("10d", 502) returns rain.png. An unmapped key gives "" rather than null.
     */
    public String getMainIconUrl(String condition, int code) {
        condition = normalizeCondition(condition, code);
        return mainIconUrls.get(condition) != null ? mainIconUrls.get(condition) : "";
    }

    /**
     * Same normalization as getMainIconUrl. Code 600, for example, returns the widget
     * flurries.png.
     */
    public String getWidgetIconUrl(String condition, int code) {
        condition = normalizeCondition(condition, code);
        return widgetIconUrls.get(condition) != null ? widgetIconUrls.get(condition) : "";
    }

    /**
     * Code 500 returns rain.png here, because this table maps every rain intensity to the generic
     * file.
     */
    public String getWidgetNewIconUrl(String condition, int code) {
        condition = normalizeCondition(condition, code);
        return widgetNewIconUrls.get(condition) != null ? widgetNewIconUrls.get(condition) : "";
    }

    /**
     * Applies only the sleet range, not the rain or flurries substitutions, and this table has no
     * such keys. So ("10d", 500) yields w_rain.jpg and code 615 yields sleet.jpg.
     */
    public String getWidgetBackgroundUrl(String condition, int code) {
        if (code >= 611 && code <= 622) {
            condition = SLEET_KEY;
        }
        return widgetBackgroundUrls.get(condition) != null ? widgetBackgroundUrls.get(condition) : "";

    }

    /**
     * Same substitution over the small table, so code 620 gives the small folder's sleet.jpg.
     */
    public String getWidgetSmallBackgroundUrl(String condition, int code) {
        if (code >= 611 && code <= 622) {
            condition = SLEET_KEY;
        }
        return widgetSmallBackgroundUrls.get(condition) != null ? widgetSmallBackgroundUrls.get(condition) : "";
    }

    /**
     * Code 721 asks WeatherEffects for index 10. Otherwise the index comes from iconIndexByCode,
     * so "01n" passes 1.
     */
    public WeatherEffectModel getWeatherEffectModel(String condition, int code) {
        return code == WeatherIconMapper.FALLBACK_CODE
                ? WeatherEffects.weatherEffect(10)
                : WeatherEffects.weatherEffect(iconIndexByCode.get(condition));
    }

    /**
     * Same index choice as getWeatherEffectModel, passed to WeatherEffects.floatBallStyle instead.
     */
    public FloatBallStyle getWeatherEffect(String condition, int code) {
        return code == WeatherIconMapper.FALLBACK_CODE
                ? WeatherEffects.floatBallStyle(10)
                : WeatherEffects.floatBallStyle(iconIndexByCode.get(condition));
    }

    /**
     * Returns the raw index: 721 gives 10. Otherwise the Integer from iconIndexByCode is unboxed,
     * so the condition must be a key there or a NullPointerException is thrown. No normalization
     * runs, so code 615 with 13d still gives 12.
     */
    public int getEffectCode(String condition, int code) {
        return code == WeatherIconMapper.FALLBACK_CODE
                ? 10
                : iconIndexByCode.get(condition);
    }

    /**
     * The mapper is built the first time InstanceHolder is touched, which is the first call here,
     * and the JVM runs that class initialization only once.
     */
    public static final WeatherIconMapper getInstance() {
        return WeatherIconMapper.InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final WeatherIconMapper INSTANCE = new WeatherIconMapper();
    }
}
