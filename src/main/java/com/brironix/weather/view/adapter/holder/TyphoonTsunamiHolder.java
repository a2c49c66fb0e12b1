package com.brironix.weather.view.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.brironix.weather.R;
import com.brironix.weather.api.model.TsunamiAlert;
import com.brironix.weather.api.model.TyphooneAlert;

/**
 * Japan typhoon and tsunami card: shown only while an alert is known.
 */
public class TyphoonTsunamiHolder extends AbsWeatherItemHolder {
    private final TextView tvTyphoon, tvTsunami;

    public TyphoonTsunamiHolder(View itemView) {
        super(itemView);
        tvTyphoon = (TextView) itemView.findViewById(R.id.tv_typhoon);
        tvTsunami = (TextView) itemView.findViewById(R.id.tv_tsunami);
        hideViews();
    }

    /** tsunamiLevel is the level the presenter found for the city, or null. */
    public void bindData(TyphooneAlert typhoon, String tsunamiLevel) {
        if (typhoon == null && tsunamiLevel == null) {
            hideViews();
            return;
        }
        showViews();
        tvTyphoon.setVisibility(typhoon == null ? View.GONE : View.VISIBLE);
        tvTyphoon.setText(typhoon == null ? null : typhoon.getArea().getTest());
        tvTsunami.setVisibility(tsunamiLevel == null ? View.GONE : View.VISIBLE);
        tvTsunami.setText(tsunamiLevel);
    }
}
