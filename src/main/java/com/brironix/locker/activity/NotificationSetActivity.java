/*
 * A single padded text row whose tap opens the system notification-listener settings, where
 * notification access is granted.
 */
package com.brironix.locker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import com.brironix.weather.R;

/**
 * Notifications on the lock screen: they need the notification access, which a tap opens.
 */
public class NotificationSetActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView row = new TextView(this);
        // The padding is in raw pixels, not dp.
        row.setPadding(48, 48, 48, 48);
        row.setText(R.string.notification_setting);
        row.setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)));
        setContentView(row);
    }
}
