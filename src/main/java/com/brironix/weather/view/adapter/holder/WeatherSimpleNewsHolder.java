package com.brironix.weather.view.adapter.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brironix.weather.R;
import com.brironix.weather.api.model.WeatherModel;
import com.brironix.weather.channelapi.ChannelDataManager;
import com.brironix.weather.channelapi.model.NewsModel;
import com.brironix.weather.view.adapter.WeatherNewsListAdapter;

import java.util.List;

/**
 * US news card: the news feed's stories, times in the page's time zone. Hidden until a load
 * brings at least one.
 */
public class WeatherSimpleNewsHolder extends AbsWeatherItemHolder {
    private final RecyclerView list;
    private WeatherModel weather;

    public WeatherSimpleNewsHolder(View itemView) {
        super(itemView);
        hideViews();
        list = (RecyclerView) itemView.findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
    }

    /** Loads once per weather set (the page rebinds its cards on every update). */
    public void bindData(WeatherModel weather) {
        if (weather == null || weather == this.weather) {
            return;
        }
        this.weather = weather;
        new ChannelDataManager(itemView.getContext()).loadNews(new ChannelDataManager.DataCallback<NewsModel>() {
            @Override
            public void onLoad(List<NewsModel> data) {
                list.setAdapter(new WeatherNewsListAdapter(data, weather.getTimeZoneModel()));
                if (data.isEmpty()) hideViews(); else showViews();
            }

            @Override
            public void onError(String errorMsg) {
            }
        });
    }
}
