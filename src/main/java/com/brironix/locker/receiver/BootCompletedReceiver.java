/*
 * At device boot, this restarts the app's background work according to the saved settings. It
 * starts the alarm rescheduling service, and where enabled it reschedules widget and notification
 * refreshes and push alarms and starts the floating ball. Then it brings up the lock screen, or
 * the charging service when the locker is off and the charging screen is on. Both lock-screen
 * paths are skipped while PhoneStateReceiver.inCall says a call is active.
 */
package com.brironix.locker.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brironix.alarmclock.background.OnBootUpAlarmScheduler;
import com.brironix.config.AppSettings;
import com.brironix.locker.service.LockerService;
import com.brironix.weather.receiver.PeriodicRefreshReceiver;
import com.brironix.weather.view.floatball.FloatWindowService;

public class BootCompletedReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // A null intent is ignored, and any action other than boot completed falls through without
        // doing anything.
        if (intent == null)
        {
            return;
        }

        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()))
        {
            // The alarm scheduler service is started on every boot, whatever the settings.
            context.startService(new Intent(context, OnBootUpAlarmScheduler.class));

            if (AppSettings.FloatBallPreferences.isRefreshEnabled())
            {
                PeriodicRefreshReceiver.scheduleWidgetRefresh(context);
            }

            if (AppSettings.FloatBallPreferences.isAlarmEnabled())
            {
                PeriodicRefreshReceiver.rescheduleAllPush(context);
            }

            // schedule refresh
            if (AppSettings.isNotificationEnabled())
            {
                scheduleRefresh(context);
            }

            if (AppSettings.isFloatBallEnabled())
            {
                FloatWindowService.start(context);
            }

            if (AppSettings.isLockerEnabled())
            {
                try
                {
                    // This relies on PhoneStateReceiver's static inCall flag. That flag starts
                    // false in a new process, so right after boot the lock screen is normally
                    // shown.
                    if (PhoneStateReceiver.inCall == false)
                    {
                        //锁屏
                        LockerService.sendAction(context, "ACTION_LOCK_SCREEN");
                    }
                } catch (Exception e)
                {
                }
            }
            else
            {
                //锁屏
                if (AppSettings.isChargingScreenEnabled() && PhoneStateReceiver.inCall == false)
                {
                    // With the locker off, only the service is started and no lock action is sent;
                    // the charging screen itself is left to later battery events.
                    LockerService.startService(context);
                }
            }

        }

    }

    /**
     * Only the notification refresh is scheduled here; it runs when notifications are enabled.
     */
    private void scheduleRefresh(Context context)
    {
        PeriodicRefreshReceiver.scheduleNotificationRefresh(context);
    }
}
