/*
 * Bottom ad slot of the main list that hands BaseAdHolder its AdView, the FrameLayout parent and
 * the ad_position_main_two position string, the same position AdHolder uses.
 */
package com.brironix.weather.view.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.brironix.adcommon.view.AdView;
import com.brironix.weather.App;
import com.brironix.weather.R;

public class AdBottomHolder extends BaseAdHolder {
    @BindView(R.id.ad_weather)
    AdView adView;
    @BindView(R.id.adview_parent)
    FrameLayout adview_parent;

    public AdBottomHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected AdView getAdView() {
        return adView;
    }

    @Override
    protected ViewGroup getAdContainer() {
        return adview_parent;
    }

    @Override
    protected String provideAdId() {
        // Read from resources on each call, so the result follows the current resources' value of
        // this string.
        return App.getInstance().getResources().getString(R.string.ad_position_main_two);
    }
}
