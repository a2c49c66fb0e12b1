package com.brironix.weather.apiv2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Turns v2 text values into app values: times to epoch ms, km/h to m/s.
 */
public class WeatherValueFormatter {

    /** 0 when the text does not match the pattern. */
    public static long parseTime(String pattern, String text, TimeZone timeZone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        if (timeZone != null) {
            format.setTimeZone(timeZone);
        }
        try {
            return format.parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static float convertWindSpeed(float kmh) {
        return kmh / 3.6f;
    }

    public static String formatDescription(String text) {
        return text == null ? "" : text.trim();
    }

    /** Compass text such as "wsw" as shown: "WSW". */
    public static String formatWindDirection(String direction) {
        return direction == null ? "" : direction.trim().toUpperCase(Locale.ENGLISH);
    }
}
