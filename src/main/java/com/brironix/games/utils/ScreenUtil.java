/*
 * Screen-size and density helpers.
 */
package com.brironix.games.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

public class ScreenUtil {

    /** The whole screen in pixels, bars included. */
    public static Point getRealSize(Context context) {
        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(size);
        return size;
    }

    public static int dip2px(Context context, int dp) {
        // Rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5, plus 0.5 is 5.0, which casts
        // to 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
