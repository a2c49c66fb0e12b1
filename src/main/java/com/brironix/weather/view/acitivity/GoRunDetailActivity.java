/*
 * Shows the GoRun run index for the place carried in the start intent. onCreate reads the
 * WeatherModel extra, wires one click listener and a bus subscription, then load() fetches GoRun
 * data through WeatherApiClient and show() paints the current hour and one row per hour of the
 * first day. Clicks reach the private onViewClick and bus events reach the private onEvent through
 * the static bridges at the end. weatherModel is read by both load() and show(), so it must be
 * present before load() runs. Tapping the tip stores KEY_TIP_SHOWN, which canShowTip reads back.
 */
package com.brironix.weather.view.acitivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.brironix.config.AppSettings;
import com.brironix.weather.App;
import com.brironix.weather.R;
import com.brironix.weather.api.model.WeatherModel;
import com.brironix.weather.base.BaseActivity;
import com.brironix.weather.base.bus.EventCodes;
import com.brironix.weather.base.bus.RxBus;
import com.brironix.weather.base.utils.PreferenceUtils;
import com.brironix.weather.channelapi.WeatherApiClient;
import com.brironix.weather.channelapi.gorun.GoRunUtils;
import com.brironix.weather.channelapi.gorun.JsonUtils;
import com.brironix.weather.channelapi.model.ApiParam;
import com.brironix.weather.channelapi.model.GoRunHourData;
import com.brironix.weather.channelapi.model.GoRunWeatherData;
import com.brironix.weather.view.dialog.CloseFeatureDialogFragment;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.List;

import javax.inject.Inject;

/**
 * GoRun detail: today's run index for the page's place with its hours, a one-time tip and the
 * close-feature dialog that turns the GoRun notification off.
 */
public class GoRunDetailActivity extends BaseActivity {

    /**
     * Intent extra key for the parcelable WeatherModel that start() attaches.
     */
    private static final String KEY_WEATHER = "weather_model";
    /**
     * Preference key written when the tip is tapped; once true, canShowTip returns false.
     */
    private static final String KEY_TIP_SHOWN = "gorun_detail_tip_shown";

    @Inject
    RxBus eventBus;

    private WeatherModel weatherModel;
    private View tipView;

    public static void start(Activity activity, WeatherModel weatherModel) {
        activity.startActivity(new Intent(activity, GoRunDetailActivity.class).putExtra(KEY_WEATHER, weatherModel));
    }

    /**
     * Reads with a default of false, so the tip counts as not yet shown on a fresh install; uses
     * the application instance, so no activity is needed to call it.
     */
    static boolean canShowTip() {
        return !PreferenceUtils.getBoolean(App.getInstance(), KEY_TIP_SHOWN, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_go_run_detail);
        // Precondition: the activity is opened through start(), because load() reads this model
        // straight away.
        weatherModel = getIntent().getParcelableExtra(KEY_WEATHER);
        tipView = findViewById(R.id.tv_gorun_tip);
        // Visibility comes from GoRunDetailFlagChecker at creation; afterwards only a tap on the
        // tip changes it.
        tipView.setVisibility(GoRunDetailFlagChecker.get().isConditionMet() ? View.VISIBLE : View.GONE);
        // One listener serves the tip, back and close views; onViewClick tells them apart by view
        // id.
        View.OnClickListener click = GoRunDetailClickListener.create(this);
        tipView.setOnClickListener(click);
        findViewById(R.id.btn_gorun_back).setOnClickListener(click);
        findViewById(R.id.btn_gorun_close).setOnClickListener(click);
        // The subscription is bound to DESTROY, so bus events stop reaching this activity once it
        // is destroyed.
        eventBus.observe(EventCodes.class)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(GoRunDetailActionCallback.create(this));
        // Runs last, after the views and the bus subscription are ready.
        load();
    }

    @Override
    protected void initializeInjector() {
        getActivityComponent().inject(this);
    }

    private void load() {
        WeatherApiClient client = WeatherApiClient.getInstance();
        // init(this) runs before every fetch, including repeat loads triggered by the bus.
        client.init(this);
        client.fetchGoRun(new ApiParam(weatherModel.getCountry(), weatherModel.getAdminArea(), weatherModel.getCity(),
                weatherModel.getLat(), weatherModel.getLon(), weatherModel.getTimeZoneModel()), new WeatherApiClient.ApiCallback() {
            @Override
            public void onSuccess(String response) {
                // The response is parsed as a JSON array of days, and only the first is shown; a
                // null or empty list leaves the screen as it was.
                List<GoRunWeatherData> days = JsonUtils.fromJson(response, new TypeToken<List<GoRunWeatherData>>() {});
                if (days != null && !days.isEmpty()) show(days.get(0));
            }

            @Override
            public void onError(VolleyError error) {
                ((TextView) findViewById(R.id.tv_gorun_desc)).setText(R.string.info_load_error);
            }
        });
    }

    private void show(GoRunWeatherData day) {
        // Takes the hour that matches the current time in the place's time zone; if none matches,
        // the day's first hour is used.
        GoRunHourData now = day.getNowHourData(weatherModel.getTimeZoneModel());
        if (now == null) now = day.getList().get(0);
        // Background, score text and description all come from the same rwi value, so they stay
        // consistent.
        findViewById(R.id.ly_gorun_root).setBackgroundResource(GoRunUtils.getBackgroundRes(now.getRwi()));
        ((TextView) findViewById(R.id.tv_gorun_score)).setText(String.valueOf(now.getRwi()));
        ((TextView) findViewById(R.id.tv_gorun_desc)).setText(GoRunUtils.getTodayStringRes(now.getRwi()));
        LinearLayout hours = (LinearLayout) findViewById(R.id.ly_gorun_hours);
        // Clearing first matters because load() can run again; without it, a reload would append a
        // second set of hour rows.
        hours.removeAllViews();
        for (GoRunHourData hour : day.getList()) {
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_gorun_hour, hours, false);
            // gorun_hour_row gets four arguments in this order: hour label, rwi, formatted
            // temperature and condition.
            row.setText(getString(R.string.gorun_hour_row, hour.getTimeHourText(weatherModel.getTimeZoneModel()),
                    hour.getRwi(), GoRunUtils.formatTemperature(this, hour.getTemp()), hour.getCond()));
            hours.addView(row);
        }
    }

    private void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_gorun_back:
                finish();
                break;
            case R.id.btn_gorun_close:
                // The dialog gets its listener from GoRunDetailCloseListener; the tag
                // "close_gorun" names it in the fragment manager.
                CloseFeatureDialogFragment.newInstance(GoRunDetailCloseListener.create(this))
                        .show(getSupportFragmentManager(), "close_gorun");
                break;
            case R.id.tv_gorun_tip:
                // The flag is stored before the view is hidden, so the tip stays dismissed after a
                // restart.
                PreferenceUtils.putBoolean(this, KEY_TIP_SHOWN, true);
                tipView.setVisibility(View.GONE);
                break;
        }
    }

    /** Turns the GoRun forecast notification off and leaves. */
    void closeFeature() {
        // Only the notification setting is switched off; the activity then finishes.
        AppSettings.FloatBallPreferences.setGoRunNotificationEnabled(false);
        finish();
    }

    private void onEvent(EventCodes event) {
        // New weather for the pages: the run index is loaded again.
        if (event.what == 35) load();
    }

    /**
     * Package-level static bridges let helper classes reach the private handlers.
     */
    static void onViewClick(GoRunDetailActivity activity, View view) {
        activity.onViewClick(view);
    }

    static void onEvent(GoRunDetailActivity activity, EventCodes event) {
        activity.onEvent(event);
    }
}
