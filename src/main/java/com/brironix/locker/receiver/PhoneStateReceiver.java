/*
 * Follows phone call state to hide and restore the lock screen. On every broadcast it reads the
 * current call state from TelephonyManager. Off-hook and idle set the shared static inCall flag,
 * which the other receivers read before they show lock or charging screens. Ringing with a number
 * posts a task that, after 100 ms, dismisses a showing lock view and saves "is_lock_view_showing"
 * so the idle state can send ACTION_LOCK_SCREEN and clear that flag.
 */
package com.brironix.locker.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.brironix.locker.service.LockerService;
import com.brironix.weather.base.utils.Analytics;
import com.brironix.weather.base.utils.PreferenceUtils;

public class PhoneStateReceiver extends BroadcastReceiver
{
    private static final String TAG = "PhoneStateReceiver";

    private static final Object callLock = new Object();

    private TelephonyManager telephonyManager = null;

    /**
     * This static is read by BootCompletedReceiver and LockerReceiver. It is true from off-hook
     * until idle and is not set while ringing.
     */
    public static boolean inCall = false;

    @Override
    public void onReceive(final Context context, Intent intent)
    {
        // The state comes from TelephonyManager, not from the intent, so whatever triggers this
        // receiver, it acts on the current call state.
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        switch (telephonyManager.getCallState())
        {
            case TelephonyManager.CALL_STATE_OFFHOOK:
                onCallOffhook(context);
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                onCallIdle(context);
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                final String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                // A ringing broadcast with no incoming number does nothing, so the lock view stays
                // up.
                if (number == null)
                    return;
                synchronized (callLock)
                {
                    // A Handler made here uses the thread's looper. The task runs hideLockOnCall
                    // 100 ms later, and the number is passed on to hideLockView.
                    new Handler().postDelayed(PhoneStateReceiverTask.create(this, context, number), 100);
                }
                break;

        }

    }

    final void hideLockOnCall(final Context context, final String number)
    {
        hideLockView(context, number);
    }

    private void hideLockView(final Context context, final String number)
    {
        // Only a lock view that is showing is dismissed and recorded, so a call that rings without
        // a lock screen leaves the flag false and idle restores nothing.
        if (LockerService.isLockViewShowing())
        {
            Analytics.logEvent("锁屏状态下来电话");

            LockerService.dismissLockView();

            // The flag is saved in preferences rather than memory, so the idle state can still
            // read it after the receiver instance that set it is gone.
            PreferenceUtils.putBoolean(context, "is_lock_view_showing", true);
        }
    }


    private void onCallOffhook(Context context)
    {
        inCall = true;
    }

    private void onCallIdle(Context context)
    {
        inCall = false;

        // bring back the lock screen that was hidden for the call
        if (PreferenceUtils.getBoolean(context, "is_lock_view_showing", false))
        {
            LockerService.sendAction(context, "ACTION_LOCK_SCREEN");
            PreferenceUtils.putBoolean(context, "is_lock_view_showing", false);
        }
    }

}
