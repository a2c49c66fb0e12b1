/*
 * Loads the bound country's video list once for each new WeatherModel and shows it in a vertical
 * RecyclerView. Whether the list is empty decides whether the card is shown. The callback compares
 * the holder's current model with the one it was started for, so a late result from an earlier
 * bind is discarded.
 */
package com.brironix.weather.view.adapter.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brironix.weather.R;
import com.brironix.weather.api.model.WeatherModel;
import com.brironix.weather.channelapi.ChannelDataManager;
import com.brironix.weather.channelapi.model.WeatherVideoModel;
import com.brironix.weather.view.adapter.WeatherVideoListAdapter;

import java.util.List;

/**
 * Weather video card: the page country's latest videos. Hidden until a load brings at least one.
 */
public class WeatherNewsVideoHolder extends AbsWeatherItemHolder {
    private final RecyclerView list;
    /**
     * The last model bound. It is compared by reference, not by value.
     */
    private WeatherModel weather;

    public WeatherNewsVideoHolder(View itemView) {
        super(itemView);
        hideViews();
        list = (RecyclerView) itemView.findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
    }

    /** Loads once per weather set (the page rebinds its cards on every update). */
    public void bindData(WeatherModel weather) {
        // The same object passed again starts no new load.
        if (weather == null || weather == this.weather) {
            return;
        }
        this.weather = weather;
        new ChannelDataManager(itemView.getContext()).loadVideos(weather.getCountry(), new ChannelDataManager.DataCallback<WeatherVideoModel>() {
            @Override
            public void onLoad(List<WeatherVideoModel> data) {
                // Here weather is the captured parameter, compared with the field to detect a
                // newer bind.
                if (WeatherNewsVideoHolder.this.weather != weather) {
                    return;
                }
                // Each load installs a fresh adapter, replacing the previous list even when the
                // result is empty.
                list.setAdapter(new WeatherVideoListAdapter(data));
                if (data.isEmpty()) hideViews(); else showViews();
            }

            // On failure, the list and visibility from the last successful load stay in place.
            @Override
            public void onError(String errorMsg) {
            }
        });
    }
}
