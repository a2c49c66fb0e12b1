/*
 * Main system-event receiver for the lock screen. For screen off, screen on, user present, battery
 * changes and its own ACTION_DISMISS_KEYGUARD broadcast, it sends actions to LockerService
 * according to the settings, call state and keyguard state. Two static fields, keyguardLock and
 * keyguardDismissed, are shared by every instance. They track whether this app disabled the system
 * keyguard so screen off can turn it back on. The per-instance flag batteryCharging and the
 * handler run the charging screen: a charging event posts a one-second delayed task, and the task
 * checks the conditions again before it opens ChargingActivity.
 */
package com.brironix.locker.receiver;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;

import com.brironix.config.AppSettings;
import com.brironix.locker.activity.ChargingActivity;
import com.brironix.locker.cache.KeyguardUtils;
import com.brironix.locker.service.LockerService;
import com.brironix.weather.base.utils.PreferenceUtils;
import com.brironix.weather.notification.NotificationService;
import com.brironix.weather.receiver.PeriodicRefreshReceiver;
import com.brironix.weather.view.floatball.FloatWindowService;

public class LockerReceiver extends BroadcastReceiver
{
    public static final String TAG = "LockerReceiver";

    /**
     * The handler is created on the thread that constructs the receiver and is used only to delay
     * the charging screen.
     */
    private Handler handler = new Handler();

    private static final String PACKAGE_PREFIX = "com.brironix.locker.receiver.";

    public static final String ACTION_DISMISS_KEYGUARD = PACKAGE_PREFIX + "ACTION_DISMISS_KEYGUARD";

    /**
     * This lock is created lazily by getKeyguardLock and shared by all instances. Screen off sets
     * it to null after re-enabling, so the next dismissal makes a new lock.
     */
    private static KeyguardManager.KeyguardLock keyguardLock = null;

    /**
     * This is true only after ACTION_DISMISS_KEYGUARD disabled a locked keyguard. Screen off with
     * the locker disabled uses it to decide whether to re-enable.
     */
    private static boolean keyguardDismissed = false;

    /**
     * A value of 1 means a charging status has been seen since the last discharging or
     * not-charging status, and 0 means not. It belongs to this instance, so a new receiver
     * instance starts at 0.
     */
    private int batteryCharging = 0;

    /**
     * The minimum gap between the throttled screen-on refreshes is 10 × 60 × 1000 = 600,000 ms,
     * which is ten minutes.
     */
    private static final long SCREEN_ON_INTERVAL_MS = 10 * 60 * 1000l;


    public LockerReceiver()
    {
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // These settings are read once at the start, so all branches of this broadcast see the
        // same values.
        boolean lockerEnabled = AppSettings.isLockerEnabled();
        boolean isQuickToolsOpen = AppSettings.isQuickToolsOpen();
        boolean isQuickToolsClosed = AppSettings.isQuickToolsClosed();

        switch (intent.getAction())
        {

            case ACTION_DISMISS_KEYGUARD:
            {
                KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                // The keyguard is disabled only when it is reported locked. That also covers older
                // versions, where isKeyguardLocked assumes locked.
                if (isKeyguardLocked(keyguardManager))
                {
                    getKeyguardLock(context, keyguardManager).disableKeyguard();
                    keyguardDismissed = true;
                }
            }
            break;
            case Intent.ACTION_SCREEN_OFF:
            {
                if (lockerEnabled)
                {
                    if (PhoneStateReceiver.inCall == false)
                    {
                        //锁屏
                        LockerService.sendAction(context, "ACTION_LOCK_SCREEN");
                    }
                    // This goes to the service on every screen off while the locker is enabled,
                    // even during a call, when the lock action above is skipped.
                    LockerService.sendAction(context, "ACTION_SCREEN_OFF");

                    //关闭悬浮球
                    if (AppSettings.isFloatBallEnabled())
                    {
                        FloatWindowService.stop(context);
                    }
                }
                else
                {
                    KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                    // The keyguard is re-enabled only when this app dismissed it and it is not
                    // secure. Afterwards the static lock and the flag are cleared, so a later
                    // dismissal starts over.
                    if (keyguardDismissed && !KeyguardUtils.isKeyguardSecure(keyguardManager))
                    {
                        getKeyguardLock(context, keyguardManager).reenableKeyguard();
                        keyguardLock = null;
                        keyguardDismissed = false;
                    }
                }
            }
            break;
            case Intent.ACTION_USER_PRESENT:
            {
                if (AppSettings.isLockerWeatherEnabled())
                {
                    LockerService.sendAction(context, "ACTION_SYSTEM_LOCKER_WEATHER_HIDE");
                }
            }
            break;
            case Intent.ACTION_SCREEN_ON:
            {
                // onScreenOn runs first and apart from the locker setting, so refresh scheduling
                // and the floating ball do not depend on the locker.
                onScreenOn(context);
                if (lockerEnabled)
                {
                    try
                    {
                        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                        // A non-secure system keyguard is disabled with a new "LockRe" lock, not
                        // the cached keyguardLock, so the re-enable on screen off does not affect
                        // it.
                        if (!KeyguardUtils.isKeyguardSecure(keyguardManager))
                        {
                            keyguardManager.newKeyguardLock("LockRe").disableKeyguard();
                        }
                        LockerService.sendAction(context, "ACTION_SCREEN_ON");
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    // With the locker enabled, quick tools are off when the closed setting is set.
                    // Otherwise on Android M and later they follow the open setting, and below M
                    // they are always on.
                    if (isQuickToolsClosed)
                    {
                        LockerService.sendAction(context, "ACTION_QUICK_TOOLS_OFF");
                    }
                    else
                    {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        {
                            if (!isQuickToolsOpen)
                            {
                                LockerService.sendAction(context, "ACTION_QUICK_TOOLS_OFF");
                            }
                            else
                            {
                                LockerService.sendAction(context, "ACTION_QUICK_TOOLS_ON");
                            }
                        }
                        else
                        {
                            LockerService.sendAction(context, "ACTION_QUICK_TOOLS_ON");
                        }
                    }

                }
                else
                {
                    // With the locker off, quick tools follow only the open setting; the closed
                    // setting is not checked here.
                    if (isQuickToolsOpen)
                    {
                        LockerService.sendAction(context, "ACTION_QUICK_TOOLS_ON");
                    }
                    else
                    {
                        LockerService.sendAction(context, "ACTION_QUICK_TOOLS_OFF");
                    }
                    if (PhoneStateReceiver.inCall == false)
                    {
                        // This covers turning the screen on while charging was already detected.
                        // The screen is delayed and checked again in showChargingScreen.
                        if (batteryCharging == 1 && AppSettings.isChargingScreenEnabled())
                        {
                            showChargingDelayed(context);
                        }
                    }
                    if (AppSettings.isLockerWeatherEnabled())
                    {
                        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                        // The system lock-screen weather overlay is shown only while the keyguard
                        // is locked, and USER_PRESENT above hides it.
                        if (isKeyguardLocked(keyguardManager))
                        {
                            LockerService.sendAction(context, "ACTION_SYSTEM_LOCKER_WEATHER_SHOW");
                        }
                    }
                }
            }
            break;
            case Intent.ACTION_BATTERY_CHANGED:
            {
                // A missing status reads as unknown and goes to the default case, which leaves
                // batteryCharging unchanged.
                int battery = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
                switch (battery)
                {
                    case BatteryManager.BATTERY_STATUS_CHARGING:
                        // only show for the first time
                        if (batteryCharging == 0)
                        {
                            batteryCharging = 1;
                            // if locker enabled launch in LockerService
                            if (lockerEnabled)
                            {
                                LockerService.sendAction(context, "ACTION_BATTERY_CHANGED_BATTERY_STATUS_CHARGING");
                            }
                            else if (PhoneStateReceiver.inCall == false)
                            {
                                // launch ChargingActivity for default locker
                                if (AppSettings.isChargingScreenEnabled())
                                {
                                    showChargingDelayed(context);
                                }
                            }
                        }
                        break;
                    case BatteryManager.BATTERY_STATUS_DISCHARGING:
                        batteryCharging = 0;
                        break;
                    case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                        batteryCharging = 0;
                        break;
                    default:
                        break;
                }
            }
            break;
        }

    }

    /**
     * The lock is created once with the TAG name and then reused. When no manager is passed in,
     * one is fetched from the context.
     */
    public KeyguardManager.KeyguardLock getKeyguardLock(Context context, KeyguardManager keyguardManager)
    {
        if (keyguardLock == null)
        {
            if (keyguardManager == null)
            {
                keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            }
            keyguardLock = keyguardManager.newKeyguardLock(TAG);
        }

        return keyguardLock;
    }


    /**
     * Refresh scheduling runs at most once per SCREEN_ON_INTERVAL_MS, based on the time saved
     * under "screen_on". For example, a last time of 1,000,000 and now at 1,500,000 gives 500,000
     * < 600,000, so that block is skipped and the stored time is kept. The floating ball,
     * notification service and update check below run on every screen on.
     */
    private void onScreenOn(Context context)
    {
        long lastscreenOn = PreferenceUtils.getLong(context, "screen_on", 0l);
        long now = System.currentTimeMillis();
        if (now - lastscreenOn >= SCREEN_ON_INTERVAL_MS)
        {
            PreferenceUtils.putLong(context, "screen_on", now);
            if (AppSettings.isScreenOnRefreshEnabled())
            {
                PeriodicRefreshReceiver.scheduleWidgetRefresh(context);
            }

            if (AppSettings.FloatBallPreferences.isRefreshEnabled())
            {
                PeriodicRefreshReceiver.scheduleWidgetRefresh(context);
            }
            // schedule refresh
            if (AppSettings.isNotificationEnabled())
            {
                context.startService(new Intent(context, NotificationService.class));
                PeriodicRefreshReceiver.scheduleNotificationRefresh(context);
            }

        }

        if (AppSettings.isFloatBallEnabled())
        {
            FloatWindowService.start(context);
        }
        if (AppSettings.isNotificationEnabled())
        {
            context.startService(new Intent(context, NotificationService.class));
            // schedule refresh
            PeriodicRefreshReceiver.scheduleNotificationRefresh(context);
        }
        if (AppSettings.isUpdateCheckEnabled())
        {
            NotificationService.sendAction(context,
                    "com.brironix.weather.notification.ACTION_CHECK_APP_VERSION");
        }
    }

    /**
     * Below Jelly Bean, or when the call throws, this returns true, so callers treat the keyguard
     * as locked.
     */
    public boolean isKeyguardLocked(KeyguardManager keyguardManager)
    {
        boolean result = true;
        try
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            {
                result = keyguardManager.isKeyguardLocked();
            }
        } catch (Exception ex)
        {
        }

        return result;
    }

    /**
     * Nothing is posted while ChargingActivity is already showing. Otherwise the task runs after
     * 1000 ms on this receiver's handler.
     */
    private void showChargingDelayed(final Context context)
    {
        if (!ChargingActivity.isShowing)
        {
            handler.postDelayed(LockerReceiverTask.create(this, context), 1000);
        }
    }

    /**
     * Every condition is checked again when the delayed task runs, because the call state,
     * charging flag or settings may change during that second. ChargingActivity opens only when
     * the locker is disabled.
     */
    final void showChargingScreen(Context context)
    {
        if (context != null && PhoneStateReceiver.inCall == false && batteryCharging == 1 && AppSettings.isChargingScreenEnabled())
        {
            if (!AppSettings.isLockerEnabled())
            {
                ChargingActivity.start(context);
            }
        }
    }

    /**
     * The broadcast names this receiver class directly, so only it gets ACTION_DISMISS_KEYGUARD,
     * and the keyguard work happens in onReceive.
     */
    public static void dismissKeyguard(Context context)
    {
        if (context != null)
        {
            context.sendBroadcast(new Intent(context, LockerReceiver.class)
                    .setAction(LockerReceiver.ACTION_DISMISS_KEYGUARD));
        }
    }

}
