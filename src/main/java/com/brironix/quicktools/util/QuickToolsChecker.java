package com.brironix.quicktools.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Quick tools is a window over other apps: it is hidden where the app may not draw one.
 */
public class QuickToolsChecker {

    public static boolean shouldHide(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context);
    }
}
