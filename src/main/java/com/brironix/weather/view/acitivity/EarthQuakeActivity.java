/*
 * Fetches the earthquake list through the injected API, unwraps its data, and shows one formatted
 * row per quake in a ListView, in the server's order. The subscription is bound to DESTROY; the
 * success callback comes from EarthQuakeListAction.create(this), and a failure writes a load-error
 * text into the summary.
 */
package com.brironix.weather.view.acitivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brironix.rxkit.RxSchedulers;
import com.brironix.weather.R;
import com.brironix.weather.api.WeatherApi2;
import com.brironix.weather.api.model.EarthQuakeModel;
import com.brironix.weather.api.model.WrapDataList;
import com.brironix.weather.base.BaseActivity;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The latest earthquakes from the server, one row each.
 */
public class EarthQuakeActivity extends BaseActivity {

    /**
     * Filled by initializeInjector through the activity component; onCreate reads it, so it must
     * already be set when onCreate's body runs.
     */
    @Inject
    WeatherApi2 apiService;

    public static void start(Context context) {
        context.startActivity(new Intent(context, EarthQuakeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_list);
        ((TextView) findViewById(R.id.tv_info_title)).setText(R.string.earthquake_title);
        findViewById(R.id.btn_info_back).setOnClickListener(v -> finish());
        apiService.getService().fetchEarthquakes()
                .map(WrapDataList::getData)
                .compose(RxSchedulers.applySchedulers())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(EarthQuakeListAction.create(this),
                        e -> ((TextView) findViewById(R.id.tv_info_summary)).setText(R.string.info_load_error));
    }

    @Override
    protected void initializeInjector() {
        getActivityComponent().inject(this);
    }

    private void showList(List<EarthQuakeModel> list) {
        List<String> rows = new ArrayList<>();
        for (EarthQuakeModel quake : list) {
            // Each row formats the quake's time, centre name and headline with
            // R.string.earthquake_row.
            rows.add(getString(R.string.earthquake_row, quake.getTime(), quake.getCenter_name(), quake.getHeadline_text()));
        }
        ((ListView) findViewById(R.id.lv_info_list)).setAdapter(new ArrayAdapter<>(this, R.layout.item_info_row, rows));
    }

    /**
     * Static entry point taking a raw List, passed unchecked to the typed showList; any element
     * that is not an EarthQuakeModel fails with ClassCastException inside the loop.
     */
    static void showList(EarthQuakeActivity activity, List list) {
        activity.showList(list);
    }
}
