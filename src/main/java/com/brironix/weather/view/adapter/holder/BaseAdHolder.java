/*
 * Base for the ad rows of the weather list: subclasses supply the ad view, its container and the
 * ad id, and this class runs the ad along with the page. The first active() attaches a listener
 * and requests the ad, later calls resume it, unActive pauses it, and onDestroy detaches the
 * listener and destroys the view. The row stays hidden until the ad reports it has loaded. active
 * and unActive do nothing while AppSettings reports the user ad-free, and closeAd acts only then.
 */
package com.brironix.weather.view.adapter.holder;

import android.view.View;
import android.view.ViewGroup;

import com.brironix.adcommon.AdListener;
import com.brironix.adcommon.entity.AbsNativeAd;
import com.brironix.adcommon.view.AdView;
import com.brironix.config.AppSettings;

/**
 * Ad row of the weather list: hidden until an ad loads; requested on the first activation, then
 * resumed and paused with the page, unless the user is ad-free.
 */
public abstract class BaseAdHolder extends AbsWeatherItemHolder {
    /**
     * Set on the first activation so the ad is requested once; later activations only resume it.
     */
    private boolean isInited;
    /** The list's listener (WeatherPagerAdapter.setAdListener), told of clicks. */
    public AdListener adListener;

    public BaseAdHolder(View itemView) {
        super(itemView);
        hideViews();
    }

    protected abstract AdView getAdView();

    protected abstract ViewGroup getAdContainer();

    protected abstract String provideAdId();

    @Override
    public void active() {
        if (!AppSettings.isAdFree()) {
            if (!isInited) {
                isInited = true;
                // The listener is attached before the request, so the load result reaches it.
                getAdView().setOnAdListener(new AdListener() {
                    @Override
                    public void onError(AbsNativeAd ad, Object error) {
                    }

                    @Override
                    public void onAdLoaded(AbsNativeAd ad) {
                        showViews();
                    }

                    @Override
                    public void onClickAd(AbsNativeAd ad) {
                        // The field is read at click time, so a listener replaced later through
                        // setAdListener still gets the click.
                        if (adListener != null) adListener.onClickAd(ad);
                    }
                });
                getAdView().requestAd(false, provideAdId(), AppSettings.isAdFree(), getAdContainer());
            } else {
                getAdView().resume();
            }
        }
    }

    @Override
    public void unActive() {
        if (!AppSettings.isAdFree()) {
            getAdView().pause();
        }
    }

    public void closeAd() {
        // Acts only once the user is ad-free: it pauses the view and hides the row, and releasing
        // the view is left to onDestroy.
        if (AppSettings.isAdFree()) {
            getAdView().pause();
            hideViews();
        }
    }

    @Override
    public void onDestroy() {
        // The listener is removed first, so no callback reaches this row while the view is
        // destroyed.
        getAdView().setOnAdListener(null);
        getAdView().destory();
        super.onDestroy();
    }
}
