/*
 * Lists the date of each sakura entry as a text row, reusing the daily-forecast row layout. The
 * card hides when there is no data or the list is empty.
 */
package com.brironix.weather.view.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brironix.weather.R;
import com.brironix.weather.api.model.SakuraPark;

/**
 * Japan cherry-blossom card: the bloom dates of the parks near the city.
 */
public class SakuraInfoHolder extends AbsWeatherItemHolder {
    private final LinearLayout lySakura;

    public SakuraInfoHolder(View itemView) {
        super(itemView);
        lySakura = (LinearLayout) itemView.findViewById(R.id.ly_sakura);
        hideViews();
    }

    public void bindData(SakuraPark sakuraPark) {
        // Cleared before the checks, so a hidden card never keeps rows from an earlier park.
        lySakura.removeAllViews();
        if (sakuraPark == null || sakuraPark.getData() == null || sakuraPark.getData().isEmpty()) {
            hideViews();
            return;
        }
        showViews();
        for (Object item : sakuraPark.getData()) {
            TextView row = (TextView) LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_daily_weather, lySakura, false);
            // Each entry must be a DataBean, because it is cast before its date is read.
            row.setText(((SakuraPark.DataBean) item).getDate());
            lySakura.addView(row);
        }
    }
}
