/*
 * On USER_PRESENT, when the locker preference is enabled, this starts LockerService with the
 * application instance. It reads that preference itself instead of using AppSettings, and any
 * exception is logged, not thrown.
 */
package com.brironix.locker.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.brironix.locker.prefs.LockerPrefKeys;
import com.brironix.locker.service.LockerService;
import com.brironix.weather.App;
import com.brironix.weather.base.utils.PreferenceUtils;

public class UserPresentReceiver extends BroadcastReceiver
{
    private static final String TAG = "UserPresentReceiver";

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Log.v(TAG, "UserPresentReceiver onReceive");
        try
        {
            // A missing preference counts as enabled, so with no stored value the service is
            // started.
            boolean lockerEnabled = PreferenceUtils.getBoolean(App.getInstance(), LockerPrefKeys.KEY_LOCKER_ENABLED, true);
            if (Intent.ACTION_USER_PRESENT.equals(intent.getAction()))
            {
                if (lockerEnabled)
                {
                    // The application instance, not the receiver's context, is passed to start the
                    // service, just as for the preference read.
                    LockerService.startService(App.getInstance());
                }
            }
        } catch (Exception e)
        {
            // Any failure, including a null intent, is logged here and ends the broadcast without
            // starting the service.
            Log.e(TAG, "UserPresentReceiver onReceive failed", e);
        }

    }
}
