package com.brironix.weather.briefing;

import android.content.Context;

import com.brironix.config.AppSettings;
import com.brironix.weather.receiver.PeriodicRefreshReceiver;

/**
 * The weather briefing: the daily weather pushes at their hours.
 */
public class BriefingController {

    public static void start(Context context) {
        PeriodicRefreshReceiver.scheduleDailyPush(context, false);
    }

    /** The push alarms are shared with information push: they stay while that is on. */
    public static void stop(Context context) {
        if (!AppSettings.isInformationPushEnabled()) {
            PeriodicRefreshReceiver.cancelAllPushAlarms(context);
        }
    }
}
