/*
 * Logs the action of each broadcast it gets at verbose level and does nothing more.
 */
package com.brironix.locker.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class AdminReceiver extends BroadcastReceiver
{
    private static final String TAG = "AdminReceiver";

    @Override
    public void onReceive(final Context context, Intent intent)
    {
        Log.v(TAG, "AdminReceiver::" + intent.getAction().toString());
    }
}
