/*
 * Handles each watchdog alarm tick by asking LockerService to request Japanese earthquake data,
 * but only when the device's default language is Japanese.
 */
package com.brironix.japan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.brironix.locker.service.LockerService;

import java.util.Locale;

public class EarthquakeWatchdogReceiver  extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("===WatchdogReceiver==","===onReceive==请求日本地震信息=");
        Locale locale = Locale.JAPANESE;
        Locale defaultLocale = Locale.getDefault();
        // Only the language codes are compared, so a Japanese locale passes whatever its country;
        // for any other language the tick does nothing.
        if(locale.getLanguage().equals(defaultLocale.getLanguage())){
            LockerService.sendAction(context, "ACTION_REQUEST_JAPAN_EARTHQUAKE");
        }
    }
}
