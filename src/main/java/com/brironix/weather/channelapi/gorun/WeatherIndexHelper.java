/*
 * Supports weather index display with three ARGB color tables for wind, UV and precipitation. It
 * also turns UV and air quality labels into percentages in steps of 25, and a 0 to 100 flu index
 * into a tip string resource.
 */
package com.brironix.weather.channelapi.gorun;

import com.brironix.weather.R;

public class WeatherIndexHelper {

    /**
     * Each table holds five colors written as 0xAARRGGBB, so indexing outside 0 to 4 throws.
     */
    public static int[] windColors = {
            0xff36ff00,
            0xffa8ff00,
            0xffffcc50,
            0xffff8432,
            0xffe44444
    };

    public static int[] uvColors = {
            0xffd9ebf8,
            0xff5beeff,
            0xff0986ba,
            0xffdd5e5e,
            0xffad3b3b
    };

    /**
     * The first entry, 0, has zero alpha and draws as fully transparent.
     */
    public static int[] precipColors = {
            0,
            0xff31e850,
            0xfffbd102,
            0xfff77f00,
            0xffff3101
    };

    public static int uvLevelPercent(String uv) {
        int percent = 0;
        // Lowercasing makes the match ignore case, so High gives 75; any other text gives 0.
        uv = uv.toLowerCase();
        if ("low".equals(uv)) {
            percent = 25;
        } else if ("moderate".equals(uv)) {
            percent = 50;
        } else if ("high".equals(uv)) {
            percent = 75;
        } else if ("very high".equals(uv)) {
            percent = 100;
        }
        return percent;
    }

    public static int airQualityPercent(String aqi) {
        int percent = 0;
        // Matching is case-sensitive here, and Very Good and unknown labels both give 0.
        if ("Very Good".equals(aqi)) {
            percent = 0;
        } else if ("Good".equals(aqi)) {
            percent = 25;
        } else if ("Fair".equals(aqi)) {
            percent = 50;
        } else if ("Poor".equals(aqi)) {
            percent = 75;
        } else if ("Very Poor".equals(aqi)) {
            percent = 100;
        }
        return percent;
    }

    public static int getFluTipStringRes(int fluIndex) {
        int res = 0;
        // Example: 30 falls in the 26 to 50 band and gives tips_2; negatives and values above 100
        // return 0.
        if (fluIndex == 0) {
            res = R.string.flu_report_holder_tips_0;
        } else if (fluIndex > 0 && fluIndex <= 25) {
            res = R.string.flu_report_holder_tips_1;
        } else if (fluIndex > 25 && fluIndex <= 50) {
            res = R.string.flu_report_holder_tips_2;
        } else if (fluIndex > 50 && fluIndex <= 75) {
            res = R.string.flu_report_holder_tips_3;
        } else if (fluIndex > 75 && fluIndex <= 100) {
            res = R.string.flu_report_holder_tips_4;
        }
        return res;
    }
}
