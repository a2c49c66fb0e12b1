/*
 * Handles the taps and dismissals of the app's update notification. A click with
 * ACTION_UPDATE_CLICKED starts the update flow for this app's package; a cancel with
 * ACTION_UPDATE_CANCELLED is taken in but does no work.
 */
package com.brironix.locker.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brironix.locker.util.DensityUtil;

public class LocalNotificationReceiver extends BroadcastReceiver
{

    public static final String ACTION_UPDATE_CLICKED = "notification_update_clicked";
    public static final String ACTION_UPDATE_CANCELLED = "notification_update_cancelled";

    public static final String EXTRA_TYPE = "type";

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        // An intent with no action or an empty action is ignored.
        if (!TextUtils.isEmpty(action))
        {
            if (action.equals(ACTION_UPDATE_CLICKED))
            {
                // Throwable is caught, so an error while starting the update is only printed and
                // does not crash the receiver.
                try
                {
                    DensityUtil.launchUpdate(context.getPackageName(), context);
                } catch (Throwable e)
                {
                    e.printStackTrace();
                }
            } else if (action.equals(ACTION_UPDATE_CANCELLED))
            {
            }
        }
    }

}
