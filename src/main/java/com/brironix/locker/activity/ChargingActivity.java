/*
 * Shows a BatteryView01 over the keyguard and redraws it on each sticky ACTION_BATTERY_CHANGED
 * broadcast. That broadcast arrives once right after the receiver is registered and again on every
 * change. The static isShowing flag is true between onCreate and onDestroy, so other code can
 * check whether this screen is up.
 */
package com.brironix.locker.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.WindowManager;

import com.brironix.locker.views.BatteryView01;

/**
 * The charging screen shown over the keyguard while the phone charges (with the lock screen off).
 */
public class ChargingActivity extends Activity {
    public static boolean isShowing;
    private BatteryView01 batteryView;

    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
            // Gives the level as a percentage: level 150 of scale 200 gives 75. A missing scale
            // counts as 100, and the max with 1 keeps a zero scale from dividing by zero.
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / Math.max(intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100), 1);
            // A full battery is treated as charging as well.
            batteryView.updateBatteryInfoView(status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL, level, false);
        }
    };

    public static void start(Context context) {
        context.startActivity(new Intent(context, ChargingActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        batteryView = new BatteryView01(this);
        setContentView(batteryView);
        batteryView.requestBatterAd(false);
        // Registered only after batteryView exists, because the sticky broadcast reaches onReceive
        // right away.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        isShowing = true;
    }

    @Override
    protected void onDestroy() {
        isShowing = false;
        unregisterReceiver(batteryReceiver);
        super.onDestroy();
    }
}
