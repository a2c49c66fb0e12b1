/*
 * Main-list ad holder that gives BaseAdHolder its AdView, parent FrameLayout and the
 * ad_position_main_two position. When the layout has a close label, a tap on it logs an analytics
 * event and posts to RxBus.
 */
package com.brironix.weather.view.adapter.holder;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brironix.adcommon.view.AdView;
import com.brironix.config.AppSettings;
import com.brironix.weather.App;
import com.brironix.weather.R;
import com.brironix.weather.base.bus.EventCodes;
import com.brironix.weather.base.bus.RxBus;
import com.brironix.weather.base.utils.Analytics;

public class AdHolder extends BaseAdHolder {
    @BindView(R.id.ad_weather)
    AdView adView;
    @Nullable
    @BindView(R.id.iv_closed_ad)
    TextView iv_closed_ad;
    @BindView(R.id.adview_parent)
    FrameLayout adview_parent;

    public AdHolder(View itemView) {
        super(itemView);
        // The label is @Nullable, so layouts without it skip the click listener.
        if (iv_closed_ad != null) {
            iv_closed_ad.setOnClickListener(v -> {
                Analytics.logEvent("点击Remove Ad");
                // The payload is the negation of the current ad-free setting: with ads showing,
                // isAdFree() is false and the event carries Boolean.TRUE.
                RxBus.getInstance().post(new EventCodes(537, Boolean.valueOf(!AppSettings.isAdFree())));
            });
        }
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
        return App.getInstance().getResources().getString(R.string.ad_position_main_two);
    }
}
