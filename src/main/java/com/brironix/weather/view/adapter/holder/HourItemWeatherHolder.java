/*
 * Holds the views of one hourly forecast row, which HoursWeatherHolder's inner adapter fills with
 * the hour's time, an AM/PM label and a weather icon.
 */
package com.brironix.weather.view.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brironix.weather.R;

public class HourItemWeatherHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.img_weather)
    ImageView imgWeather;
    @BindView(R.id.tv_a)
    TextView tvA;

    public HourItemWeatherHolder(View itemView) {
        super(itemView);
        // Fills the three annotated fields from itemView, so they are set before any adapter binds
        // data.
        ButterKnife.bind(this, itemView);
    }
}
