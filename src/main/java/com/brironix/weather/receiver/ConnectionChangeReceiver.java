/*
 * Handles connectivity broadcasts and, only when the state changes from disconnected to connected,
 * restarts the widget, notification and float-ball refreshes. A static flag carries the last seen
 * state between broadcasts, and a stored timestamp limits the restarts to one per thirty minutes.
 */
package com.brironix.weather.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.brironix.config.AppSettings;
import com.brironix.weather.base.utils.NetworkUtils;
import com.brironix.weather.base.utils.PreferenceUtils;
import com.brironix.weather.view.floatball.FloatWindowService;

/**
 * 网络状态变化广播
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {

    private static final long REFRESH_INTERVAL = 30* 60 * 1000; //30分钟

    /**
     * 上次网络状态，用来记录是否断开->连接 网络
     */
    private static boolean wasConnected = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        boolean isConnected = NetworkUtils.isConnected(context);
        // Only the off-to-on edge triggers work; because wasConnected starts false, the first
        // connected broadcast in a new process also counts as that edge.
        if (!wasConnected && isConnected) {
            refreshIfDue(context);
        }
        wasConnected = isConnected;
    }

    private void refreshIfDue(Context context) {
        long last = PreferenceUtils.getLong(context,
                "connective_state", 0L);
        long now = System.currentTimeMillis();
        // A stored 0 (never refreshed) always passes; e.g. with the last refresh at 10:00, a
        // reconnect at 10:20 is skipped and one at 10:40 refreshes.
        if (now - last < REFRESH_INTERVAL) {
            return;
        }
        // The stamp is written before the feature checks, so the 30-minute window restarts even
        // when none of the features below is enabled.
        PreferenceUtils.putLong(context,
                "connective_state", now);
        if (AppSettings.isWidgetEnabled()) {
            PeriodicRefreshReceiver.scheduleWidgetRefresh(context);
        }
        if (AppSettings.FloatBallPreferences.isNotificationEnabled()) {
            PeriodicRefreshReceiver.scheduleNotificationRefresh(context);
        }
        if (AppSettings.isFloatBallEnabled()) {
            FloatWindowService.start(context);
        }
    }

}
