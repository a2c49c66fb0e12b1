/*
 * Shows the widget tabs' description text in the tips layout, with a back button that finishes the
 * activity.
 */
package com.brironix.weather.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.brironix.weather.R;

/**
 * Describes the widget centre's tabs; tab names the tab to tell of (null: all).
 */
public class TabsDescriptionActivity extends AppCompatActivity {

    public static void start(Activity activity, String tab) {
        // The tab string is put into the intent under the extra key "tab".
        activity.startActivity(new Intent(activity, TabsDescriptionActivity.class).putExtra("tab", tab));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tips);
        ((TextView) findViewById(R.id.tv_tips)).setText(R.string.widget_tabs_description);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }
}
