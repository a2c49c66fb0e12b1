/*
 * Shows the air-quality index number, its category text and a dial filled according to the
 * category. The whole card stays hidden until non-null data is bound.
 */
package com.brironix.weather.view.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.brironix.weather.R;
import com.brironix.weather.api.model.AqiModel;
import com.brironix.weather.channelapi.gorun.WeatherIndexHelper;
import com.brironix.weather.channelapi.view.DashBoardView;

/**
 * Air-quality card: shown once the presenter has the place's AQI (index, category and its dial).
 */
public class AqiWeatherHolder extends AbsWeatherItemHolder {
    private final DashBoardView board;
    private final TextView tvValue, tvDesc;

    public AqiWeatherHolder(View itemView) {
        super(itemView);
        board = (DashBoardView) itemView.findViewById(R.id.aqi_board);
        tvValue = (TextView) itemView.findViewById(R.id.tv_aqi_value);
        tvDesc = (TextView) itemView.findViewById(R.id.tv_aqi_desc);
        // Starts hidden so that an empty card never appears before the AQI arrives.
        hideViews();
    }

    public void bindData(AqiModel aqi) {
        if (aqi == null) {
            hideViews();
        } else {
            tvValue.setText(String.valueOf(aqi.getIndex()));
            tvDesc.setText(aqi.getCategory());
            // The helper's percentage for the category is divided by 100 before it reaches the
            // dial, so 40 becomes 0.4.
            board.setBoardPercent(WeatherIndexHelper.airQualityPercent(aqi.getCategory()) / 100f);
            board.show();
            showViews();
        }
    }
}
