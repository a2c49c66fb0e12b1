/*
 * Loads Japan earthquake reports through WeatherApi2 and lists each report as one text row. The
 * request uses RxSchedulers' schedulers and is dropped at DESTROY. A result goes through
 * JapanEarthquakeListAction to showList, and a failure through JapanEarthquakeErrorAction to
 * showLoadError; both reach the activity through the static bridges.
 */
package com.brironix.weather.view.acitivity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brironix.rxkit.RxSchedulers;
import com.brironix.weather.R;
import com.brironix.weather.api.WeatherApi2;
import com.brironix.weather.api.model.JapanEarthquakeList;
import com.brironix.weather.base.BaseActivity;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Opened from the Japan earthquake notification: the earthquake reports, newest first.
 */
public class JapanEarthquakeInfoListActivity extends BaseActivity {

    @Inject
    WeatherApi2 apiService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_list);
        ((TextView) findViewById(R.id.tv_info_title)).setText(R.string.earthquake_title);
        findViewById(R.id.btn_info_back).setOnClickListener(v -> finish());
        // The result is delivered only while the activity lives, because of the DESTROY binding.
        apiService.getJapanEarthquakes()
                .compose(RxSchedulers.applySchedulers())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(JapanEarthquakeListAction.create(this), JapanEarthquakeErrorAction.create(this));
    }

    @Override
    protected void initializeInjector() {
        getActivityComponent().inject(this);
    }

    /**
     * Each row is the center name, a space, then the headline, in the order getData() returns
     * them; null data gives an empty list instead of an error.
     */
    private void showList(JapanEarthquakeList list) {
        List<String> rows = new ArrayList<>();
        if (list.getData() != null) {
            for (JapanEarthquakeList.Info info : list.getData()) {
                rows.add(info.getCenter_name() + " " + info.getHeadline_text());
            }
        }
        ((ListView) findViewById(R.id.lv_info_list)).setAdapter(new ArrayAdapter<>(this, R.layout.item_info_row, rows));
    }

    static void showList(JapanEarthquakeInfoListActivity activity, JapanEarthquakeList list) {
        activity.showList(list);
    }

    /**
     * The throwable is not used; the summary text just shows the load-error string.
     */
    static void showLoadError(JapanEarthquakeInfoListActivity activity, Throwable error) {
        ((TextView) activity.findViewById(R.id.tv_info_summary)).setText(R.string.info_load_error);
    }
}
