package com.brironix.weather.view.adapter.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.brironix.weather.R;
import com.brironix.weather.api.model.WeatherModel;
import com.brironix.weather.base.utils.WindDirectionFormatter;
import com.brironix.weather.channelapi.gorun.GoRunUtils;
import com.brironix.weather.view.acitivity.GoRunDetailActivity;

/**
 * Go-run card: today's 1-10 running index from wind, temperature and UV, with its text; a tap
 * opens GoRunDetailActivity.
 */
public class WeatherGoRunHolder extends AbsWeatherItemHolder {
    private final TextView tvScore, tvDesc;

    public WeatherGoRunHolder(View itemView) {
        super(itemView);
        tvScore = (TextView) itemView.findViewById(R.id.tv_go_run_score);
        tvDesc = (TextView) itemView.findViewById(R.id.tv_go_run_desc);
    }

    public void bindData(WeatherModel weather) {
        if (weather == null) {
            return;
        }
        int score = GoRunUtils.getWindTempUvLevel(weather.getWeatherID(), WindDirectionFormatter.toMph(weather.getWindSpeed()),
                (int) weather.getCurrentTemp(), weather.getUvIndexValue());
        tvScore.setText(itemView.getContext().getString(R.string.go_run_score_format, score));
        int res = GoRunUtils.getTodayStringRes(score);
        tvDesc.setText(res == 0 ? "" : itemView.getContext().getString(res));
        // The card opens its detail, as the airport and ski cards open theirs.
        itemView.setOnClickListener(v -> GoRunDetailActivity.start((Activity) v.getContext(), weather));
    }
}
