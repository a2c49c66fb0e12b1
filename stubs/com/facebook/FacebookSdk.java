package com.facebook;

import android.content.Context;

import com.brironix.weather.App;

/**
 * Stand-in for the Facebook core SDK (not rebuilt): only the application context it hands out.
 */
public final class FacebookSdk {
    public static Context getApplicationContext() {
        return App.getInstance();
    }
}
