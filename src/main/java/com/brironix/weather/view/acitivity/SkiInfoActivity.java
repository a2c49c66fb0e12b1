/*
 * Shows one ski park, fetched by the code extra through the app's weather API service. The name
 * extra becomes the title. On success, show() fills the summary, a horizontal 36-hour list and the
 * weekly fragment; on failure, the summary shows the load-error text. The request is dropped at
 * DESTROY.
 */
package com.brironix.weather.view.acitivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.brironix.rxkit.RxSchedulers;
import com.brironix.weather.App;
import com.brironix.weather.R;
import com.brironix.weather.api.model.SkiPark;
import com.brironix.weather.base.BaseActivity;
import com.brironix.weather.view.adapter.holder.Ski36HourAdapter;
import com.brironix.weather.view.fragment.WeeklyFragment;
import com.trello.rxlifecycle.ActivityEvent;

/**
 * A ski park: runs, lifts and snow, the next 36 hours and the weekly page.
 */
public class SkiInfoActivity extends BaseActivity {

    /**
     * The name is only displayed as the title.
     */
    private static final String KEY_NAME = "ski_name";
    /**
     * The code is the only value sent to fetchSkiInfo.
     */
    private static final String KEY_CODE = "ski_code";

    public static void start(Activity activity, String name, String code) {
        activity.startActivity(new Intent(activity, SkiInfoActivity.class).putExtra(KEY_NAME, name).putExtra(KEY_CODE, code));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ski_info);
        ((TextView) findViewById(R.id.tv_info_title)).setText(getIntent().getStringExtra(KEY_NAME));
        findViewById(R.id.btn_info_back).setOnClickListener(v -> finish());
        // The service is reached through the app component, not injected, so initializeInjector
        // stays empty.
        App.getInstance().getAppComponent().getWeatherApi().getService().fetchSkiInfo(getIntent().getStringExtra(KEY_CODE))
                .compose(RxSchedulers.applySchedulers())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(this::show, e -> ((TextView) findViewById(R.id.tv_info_summary)).setText(R.string.info_load_error));
    }

    @Override
    protected void initializeInjector() {
    }

    private void show(SkiPark park) {
        // The summary gets five format arguments in this order: open blue runs, gray runs, blue
        // lifts, gray lifts and snow depth.
        SkiPark.SkiBean ski = park.getDaily();
        ((TextView) findViewById(R.id.tv_info_summary)).setText(getString(R.string.ski_summary,
                ski.getRuns_open_blue(), ski.getRuns_open_gray(), ski.getLifts_open_blue(), ski.getLifts_open_gray(), ski.getSnowDepth()));
        Ski36HourAdapter hours = new Ski36HourAdapter(this);
        // The 36-hour cards come from the short-term forecast's periods.
        hours.updateData(park.getSterm().getPeriods());
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_ski_36hour);
        // Horizontal, not reversed, so periods run left to right in list order.
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(hours);
        // replace keeps only one weekly fragment in the container; commitAllowingStateLoss lets
        // the commit go through even if the result arrives after the state is saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.ly_ski_weekly, WeeklyFragment.newInstance(park.getSevendays()))
                .commitAllowingStateLoss();
    }
}
