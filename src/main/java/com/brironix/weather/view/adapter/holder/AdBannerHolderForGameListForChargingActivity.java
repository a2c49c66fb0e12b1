/*
 * Ad banner for the charging activity's game list that starts hidden and shows itself once its ad
 * loads. active() issues one request for the charging-activity position and later only resumes;
 * unActive() pauses while ads are enabled. closeAd() pauses and hides the item after the ad-free
 * setting turns on. A load reveals the children through showViews(), while a click calls
 * TLockerView.adUnlock().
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

/**
 * Same flow as the game-list banner, but it uses the charging-activity ad position. Its onDestroy
 * leaves the ad listener attached.
 */
public class AdBannerHolderForGameListForChargingActivity extends AbsWeatherItemHolder {
    @BindView(R.id.ad_banner)
    AdView bannerView;
    @BindView(R.id.adview_parent)
    FrameLayout adview_parent;
    private boolean isInited = false;
    public static String adBannerHolderTitle;

    public AdBannerHolderForGameListForChargingActivity(View itemView) {
        super(itemView);
        try {
            ButterKnife.bind(this, itemView);
            // Hiding here makes the holder occupy no space until onAdLoaded calls showViews().
            hideViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exposes the bound banner, or null after the binder's unbind clears it.
     */
    public View getContextView() {
        return bannerView;
    }

    @Override
    public void active() {
        // 没有去除广告
        if (!AppSettings.isAdFree()) {
            if (!isInited) {
                // The flag is set before requesting and never reset, so each later active() call
                // only resumes the existing ad.
                isInited = true;
                bannerView.requestAd(false, App.getInstance().getResources().getString(R.string.ad_position_weather_charging_activity_gamelist), AppSettings.isAdFree(), adview_parent);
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
        // Only acts once ads are turned off; while ads remain enabled the banner is left as it is.
        if (AppSettings.isAdFree()) { // 点击去除广告，广告去除
            bannerView.pause();
            hideViews();
        }
    }

    public void refreshAd() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    protected void onAttached() {
        super.onAttached();
    }

}
