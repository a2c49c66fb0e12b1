/*
 * Holds the intent action strings that widget broadcasts and click intents use to tell requests
 * apart. Receivers compare an incoming action with these constants, so each value must stay unique
 * and unchanged while intents built from it may still be pending.
 */
package com.brironix.weather.appwidget;

public class WidgetActions {

    /**
     * The sender puts a WeatherSetModel under the extra key "INTENT_KEY_DATA";
     * WeatherWidgetTransparent redraws all its instances from it.
     */
    public static final String ACTION_UPDATE_CURRENT_WEATHER = "com.brironix.weather.appwidget.action.ACTION_UPDATE_CURRENT_WEATHER";

    public static final String ACTION_UPDATE_CURRENT_WEATHER_ERROR = "com.brironix.weather.appwidget.action.ACTION_UPDATE_CURRENT_WEATHER_ERROR";

    public static final String ACTION_UPDATE_CURRENT_WEATHER_LOADING = "com.brironix.weather.appwidget.action.ACTION_UPDATE_CURRENT_WEATHER_LOADING";

    public static final String ACTION_CLICK_WIDGET = "com.brironix.weather.appwidget.action.ACTION_CLICK_WIDGET";

    public static final String ACTION_CLICK_REFRESH = "com.brironix.weather.appwidget.action.ACTION_CLICK_REFRESH";

    public static final String ACTION_CLICK_REFRESH_CHRISTMAS = "com.brironix.weather.appwidget.action.ACTION_CLICK_REFRESH_CHRISTMAS";

    public static final String ACTION_CLICK_REFRESH_SMALL = "com.brironix.weather.appwidget.action.ACTION_CLICK_REFRESH_SMALL";

    public static final String ACTION_CLICK_LOCATION = "com.brironix.weather.appwidget.action.ACTION_CLICK_LOCATION";

    public static final String ACTION_CLICK_REFRESH_TOUMING = "com.brironix.weather.appwidget.action.ACTION_CLICK_REFRESH_TOUMING";

    public static final String ACTION_CLICK_REFRESH_SEARCH = "com.brironix.weather.appwidget.action.ACTION_CLICK_REFRESH_SEARCH";

    /**
     * Set on the transparent widget's refresh icon. Its receipt makes WeatherWidgetTransparent
     * show the progress view for five seconds.
     */
    public static final String ACTION_CLICK_REFRESH_TRANSPARENT = "com.brironix.weather.appwidget.action.ACTION_CLICK_REFRESH_TRANSPARENT";

    public static final String ACTION_CLICK_REFRESH_SENSE = "com.brironix.weather.appwidget.action.ACTION_CLICK_REFRESH_SENSE";

    public static final String ACTION_CLICK_REFRESH_FINISH = "com.brironix.weather.appwidget.action.ACTION_CLICK_REFRESH_FINISH";

    public static final String ACTION_SHOW_SEARCH_PAGE = "com.brironix.weather.appwidget.action.SHOW_SEARCH_PAGE";

    /**
     * This is a compile-time constant, so the constants below can use it even though it is
     * declared after the literal ones that spell out the same prefix.
     */
    private static final String ACTION_PREFIX = "com.brironix.weather.appwidget.action.";

    /**
     * The prefix ends with a dot and the suffix starts with one, so the value is
     * "com.brironix.weather.appwidget.action..ACTION_UPDATE_WEATHER" with two dots. The two legacy
     * constants below are built the same way.
     */
    public static final String ACTION_UPDATE_WEATHER = ACTION_PREFIX + ".ACTION_UPDATE_WEATHER";

    public static final String ACTION_CLICK_REFRESH_LEGACY = ACTION_PREFIX + ".CLICK_REFRESH";

    public static final String ACTION_CLICK_WIDGET_LEGACY = ACTION_PREFIX + ".CLICK_WIDGET";


}
