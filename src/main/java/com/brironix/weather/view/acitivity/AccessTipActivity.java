/*
 * Shows a full-screen text tip chosen by the key extra and closes on any tap on it.
 */
package com.brironix.weather.view.acitivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.brironix.weather.R;

/**
 * A tip shown over the system settings screen telling what to change there; a tap closes it.
 */
public class AccessTipActivity extends Activity {

  private static final String EXTRA_KEY = "key";

  public static void start(Context context, String key) {
    context.startActivity(new Intent(context, AccessTipActivity.class).putExtra(EXTRA_KEY, key));
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    TextView tip = new TextView(this);
    // setPadding takes pixels, so the margin is 48 px on every side at any screen density.
    tip.setPadding(48, 48, 48, 48);
    // Only the exact key "developerOptionsAccess" picks the developer-options text; any other key,
    // or no extra at all (equals on the literal accepts null), picks the lock-screen text.
    tip.setText("developerOptionsAccess".equals(getIntent().getStringExtra(EXTRA_KEY))
        ? R.string.access_tip_developerOptionsAccess : R.string.access_tip_closeSysLockAccess);
    tip.setOnClickListener(v -> finish());
    setContentView(tip);
  }
}
