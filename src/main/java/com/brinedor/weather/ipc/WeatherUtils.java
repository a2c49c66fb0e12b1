package com.brinedor.weather.ipc;

import com.brironix.weather.apiv2.WeatherValueFormatter;

import java.util.TimeZone;

/**
 * The IPC side's name for the v2 value rules (WeatherValueFormatter).
 */
public class WeatherUtils extends WeatherValueFormatter {

    public static long parseDate(String pattern, String text, TimeZone timeZone) {
        return parseTime(pattern, text, timeZone);
    }

    public static String localizeDesc(String text) {
        return formatDescription(text);
    }
}
