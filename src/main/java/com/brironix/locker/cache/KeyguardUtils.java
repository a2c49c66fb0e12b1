package com.brironix.locker.cache;

import android.app.KeyguardManager;

public class KeyguardUtils {

    /** A secure keyguard (PIN, pattern, password) must never be disabled by the app. */
    public static boolean isKeyguardSecure(KeyguardManager keyguardManager) {
        return keyguardManager != null && keyguardManager.isKeyguardSecure();
    }
}
