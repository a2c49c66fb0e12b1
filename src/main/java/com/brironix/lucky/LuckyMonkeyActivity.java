/*
 * On create, asks ChannelDataManager for this location key's lucky data and shows the first
 * entry's remaining draws. The start button calls the lottery server only while the stored count
 * is positive. Each answer replaces the count and shows the prize text picked by its index. Until
 * the first load returns, remaining is 0, so pressing start shows the no-chance message.
 */
package com.brironix.lucky;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.brironix.lucky.model.LuckyData;
import com.brironix.weather.R;
import com.brironix.weather.base.BaseActivity;
import com.brironix.weather.channelapi.ChannelDataManager;
import com.brironix.weather.channelapi.WeatherApiClient;
import com.brironix.weather.location.LocationKeys;

import java.util.List;

/**
 * Lucky wheel: shows the draws left for this user and draws a prize from the lottery server.
 */
public class LuckyMonkeyActivity extends BaseActivity {

    TextView tvCount;
    TextView tvResult;
    /**
     * Draws left as last reported by either the initial load or a draw; draw() checks it before
     * calling the server.
     */
    private int remaining;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, LuckyMonkeyActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_monkey);
        tvCount = (TextView) findViewById(R.id.tv_lucky_remaining);
        tvResult = (TextView) findViewById(R.id.tv_lucky_result);
        findViewById(R.id.btn_lucky_back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_lucky_start).setOnClickListener(v -> draw());
        new ChannelDataManager(this).loadLuckyData(LocationKeys.getLocationKey(this), new ChannelDataManager.DataCallback<LuckyData>() {
            @Override
            public void onLoad(List<LuckyData> data) {
                // An empty list leaves the count at 0 and the counter text unset.
                if (data.size() > 0) showRemaining(data.get(0).getRemaining());
            }

            @Override
            public void onError(String errorMsg) {
                tvResult.setText(R.string.lucky_error);
            }
        });
    }

    @Override
    protected void initializeInjector() {
    }

    private void showRemaining(int count) {
        remaining = count;
        tvCount.setText(getString(R.string.lucky_remaining, count));
    }

    private void draw() {
        // This is only a local check against the last reported count; the server's answer then
        // sets the new count.
        if (remaining <= 0) {
            tvResult.setText(R.string.lucky_no_chance);
            return;
        }
        WeatherApiClient.getInstance().fetchLottery(LocationKeys.getLocationKey(this), new WeatherApiClient.ApiCallback() {
            @Override
            public void onSuccess(String response) {
                LuckyData data = new Gson().fromJson(response, LuckyData.class);
                showRemaining(data.getRemaining());
                // The prize index selects the text from lucky_prizes, so it must fall within that
                // array's bounds.
                tvResult.setText(getResources().getStringArray(R.array.lucky_prizes)[data.getPrize()]);
            }

            @Override
            public void onError(VolleyError error) {
                tvResult.setText(R.string.lucky_error);
            }
        });
    }
}
