package com.brironix.locker.util;

import android.app.PendingIntent;

public class PendingIntentUtil {

    /** A notification's content intent can be sent only when it is there. */
    public static boolean isValid(PendingIntent intent) {
        return intent != null;
    }
}
