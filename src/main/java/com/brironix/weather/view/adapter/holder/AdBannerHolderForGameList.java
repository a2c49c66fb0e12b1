/*
 * Game-list ad banner that stays hidden until its ad loads. The constructor binds the views and
 * hides all children; active() requests the ad once and afterwards only resumes it, and unActive()
 * pauses it. The listener set in active() shows the item on load and calls TLockerView.adUnlock()
 * on a click. Each of active(), unActive() and closeAd() checks AppSettings.isAdFree() first, and
 * closeAd() hides the item once that setting turns on.
 */
package com.brironix.weather.view.adapter.holder;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brironix.adcommon.AdListener;
import com.brironix.adcommon.entity.AbsNativeAd;
import com.brironix.adcommon.view.AdView;
import com.brironix.config.AppSettings;
import com.brironix.locker.view.TLockerView;
import com.brironix.weather.App;
import com.brironix.weather.R;

public class AdBannerHolderForGameList extends AbsWeatherItemHolder {
    @BindView(R.id.ad_banner)
    AdView bannerView;
    @BindView(R.id.adview_parent)
    FrameLayout adview_parent;
    private boolean isInited = false;

    public AdBannerHolderForGameList(View itemView) {
        super(itemView);
        try {
            ButterKnife.bind(this, itemView);
            // Children start GONE so the item takes no space before onAdLoaded shows it; an ad
            // error leaves it hidden.
            hideViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void active() {
        // 没有去除广告
        if (!AppSettings.isAdFree()) {
            if (!isInited) {
                isInited = true;
                // The third argument repeats the ad-free check, which is false here unless the
                // setting changes between the two reads.
                bannerView.requestAd(false, App.getInstance().getResources().getString(R.string.ad_position_weather_locker_gamelist_ad), AppSettings.isAdFree(), adview_parent);
                bannerView.setOnAdListener(new AdListener() {
                    @Override
                    public void onError(AbsNativeAd adEntiry, Object o) {

                    }

                    @Override
                    public void onAdLoaded(AbsNativeAd absNativeAd) {
                        showViews();
                    }

                    @Override
                    public void onClickAd(AbsNativeAd absNativeAd) {
                        TLockerView.adUnlock();
                    }
                });
            } else {
                bannerView.resume();
            }
        }
    }

    @Override
    public void unActive() {
        // 没有去除广告
        if (!AppSettings.isAdFree()) {
            bannerView.pause();
        }
    }

    public void closeAd() {
        if (AppSettings.isAdFree()) { // 点击去除广告，广告去除
            bannerView.pause();
            hideViews();
        }
    }

    @Override
    public void onDestroy() {
        // Drops the anonymous listener from active(), which holds a reference to this holder,
        // before the base teardown.
        bannerView.setOnAdListener(null);
        super.onDestroy();
    }

}
