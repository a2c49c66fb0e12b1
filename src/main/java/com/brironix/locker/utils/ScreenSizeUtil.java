/*
 * Reads the screen height in pixels and converts dp to pixels by calling DensityUtil.dpToPx, which
 * rounds to the nearest pixel.
 */
package com.brironix.locker.utils;

import android.content.Context;

import com.brironix.locker.util.DensityUtil;

public class ScreenSizeUtil {

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, int dp) {
        return DensityUtil.dpToPx(context, dp);
    }
}
