/*
 * Receives an airport code, a name and a WeatherModel as extras, shows the name as the title and
 * the model's city as the summary, then fetches the airport's info and lists one formatted row per
 * forecast period. The request is built by AirportInfoAction.create from this activity, passes
 * through RxSchedulers and is bound to DESTROY, so a result that arrives after destruction is
 * dropped. A failure replaces the summary with a load-error text.
 */
package com.brironix.weather.view.acitivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brironix.config.AppSettings;
import com.brironix.rxkit.RxSchedulers;
import com.brironix.weather.App;
import com.brironix.weather.R;
import com.brironix.weather.api.model.AirPortInfo;
import com.brironix.weather.api.model.PeriodsBean;
import com.brironix.weather.api.model.WeatherModel;
import com.brironix.weather.base.BaseActivity;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * The followed airport's forecast periods (feels-like temperature, wind, delay) from the server.
 */
public class AirportInfoActivity extends BaseActivity {

    /**
     * Extra keys shared by start, onCreate and loadAirportInfo; renaming one on a single side
     * breaks the hand-off.
     */
    private static final String KEY_CODE = "airport_code";
    private static final String KEY_NAME = "airport_name";
    private static final String KEY_WEATHER = "weather_model";

    public static void start(Activity activity, String code, String name, WeatherModel weatherModel) {
        activity.startActivity(new Intent(activity, AirportInfoActivity.class)
                .putExtra(KEY_CODE, code).putExtra(KEY_NAME, name).putExtra(KEY_WEATHER, weatherModel));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_list);
        ((TextView) findViewById(R.id.tv_info_title)).setText(getIntent().getStringExtra(KEY_NAME));
        findViewById(R.id.btn_info_back).setOnClickListener(v -> finish());
        WeatherModel weatherModel = getIntent().getParcelableExtra(KEY_WEATHER);
        // The model extra may be absent; the summary then keeps the layout's own text.
        if (weatherModel != null) {
            ((TextView) findViewById(R.id.tv_info_summary)).setText(weatherModel.getCity());
        }
        Observable.create(AirportInfoAction.create(this))
                .compose(RxSchedulers.applySchedulers())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(info -> show((AirPortInfo) info),
                        e -> ((TextView) findViewById(R.id.tv_info_summary)).setText(R.string.info_load_error));
    }

    @Override
    protected void initializeInjector() {
    }

    private void show(AirPortInfo info) {
        List<String> rows = new ArrayList<>();
        for (PeriodsBean period : info.getStermairport().getPeriods()) {
            int feelsLike = period.getImperial_feelsLike();
            rows.add(getString(R.string.airport_row, period.getStdayforcurrent(),
                    AppSettings.getTemperatureUnit() == 1 ? feelsLike : (int) ((feelsLike - 32) / 1.8),
                    period.getW(), getString(period.getDelaycode() ? R.string.info_no_delay : R.string.info_delay)));
        }
        ((ListView) findViewById(R.id.lv_info_list)).setAdapter(new ArrayAdapter<>(this, R.layout.item_info_row, rows));
    }

    /**
     * Subscribes the given subscriber to the airport request for the code in the activity's
     * intent; it applies no schedulers of its own.
     */
    static void loadAirportInfo(AirportInfoActivity activity, Subscriber subscriber) {
        App.getInstance().getAppComponent().getWeatherApi().getService()
                .fetchAirportInfo(activity.getIntent().getStringExtra(KEY_CODE)).subscribe(subscriber);
    }
}
