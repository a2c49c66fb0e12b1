/*
 * Converts wind values: degrees to one of 16 compass points, metres per second to km/h or mph, and
 * speed to a Beaufort force string.
 */
package com.brironix.weather.base.utils;

import android.content.Context;

import com.brironix.weather.R;

/**
 * Wind values: direction in degrees to a compass point, speed (m/s) to km/h, mph and Beaufort force.
 */
public class WindDirectionFormatter {
    private static final String[] POINTS = {"N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE",
            "S", "SSW", "SW", "WSW", "W", "WNW", "NW", "NNW"};
    private static final float[] BEAUFORT = {0.3f, 1.6f, 3.4f, 5.5f, 8.0f, 10.8f, 13.9f, 17.2f,
            20.8f, 24.5f, 28.5f, 32.7f};

    public static String formatDegrees(float degrees) {
        // The double modulo brings negative degrees into 0..360; the angle is then rounded to the
        // nearest 22.5° sector. For example, -10 becomes 350, and 350 / 22.5 = 15.56 rounds to 16,
        // which % 16 wraps to N.
        return POINTS[Math.round(((degrees % 360) + 360) % 360 / 22.5f) % 16];
    }

    public static float toKmh(float ms) {
        return ms * 3.6f;
    }

    public static float toMph(float ms) {
        return ms * 2.23694f;
    }

    public static String getWindForce(Context context, float ms) {
        int force = 0;
        // Counts the thresholds reached: 6.0 m/s passes 0.3, 1.6, 3.4 and 5.5 and stops at 8.0,
        // giving force 4. Speeds of 32.7 or more give 12.
        while (force < BEAUFORT.length && ms >= BEAUFORT[force]) {
            force++;
        }
        return context.getString(R.string.wind_force_format, force);
    }
}
