package com.brironix.weather.view.acitivity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.brironix.weather.R;

/**
 * How to put the app's widgets on the home screen.
 */
public class TipsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tips);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }
}
