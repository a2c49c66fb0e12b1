package com.brironix.quicktools.utils;

import android.content.Context;

import com.brironix.config.AppSettings;

public class QuickToolsChecker {

    /** Quick tools are active when their setting is on. */
    public static boolean isActive(Context context) {
        return AppSettings.isQuickToolsOpen();
    }
}
