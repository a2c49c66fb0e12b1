/*
 * Rebuilds a stack of white text rows, one per alert title, on every bindData call, and hides the
 * card when there are no alerts.
 */
package com.brironix.weather.view.adapter.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brironix.weather.R;
import com.brironix.weather.apiv3.AlertModel;

import java.util.List;

/**
 * US severe-weather card: one row per alert the server gives for the place; hidden without any.
 */
public class WeatherThreeDaySevereHolder extends AbsWeatherItemHolder {
    private final LinearLayout lySevere;

    public WeatherThreeDaySevereHolder(View itemView) {
        super(itemView);
        lySevere = (LinearLayout) itemView.findViewById(R.id.ly_severe);
        hideViews();
    }

    public void bindData(List<AlertModel> alerts) {
        // Clearing first keeps rows from an earlier bind from piling up. It also leaves the layout
        // empty when the card hides for a null or empty list.
        lySevere.removeAllViews();
        if (alerts == null || alerts.isEmpty()) {
            hideViews();
            return;
        }
        showViews();
        for (AlertModel alert : alerts) {
            TextView row = new TextView(itemView.getContext());
            row.setTextColor(Color.WHITE);
            row.setText(alert.getTitle());
            lySevere.addView(row);
        }
    }
}
