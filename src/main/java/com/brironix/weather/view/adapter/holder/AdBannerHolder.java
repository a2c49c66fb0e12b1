/*
 * Main-list ad holder that plugs a banner AdView, its FrameLayout parent and the
 * ad_position_main_one position string into the abstract hooks of BaseAdHolder.
 */
package com.brironix.weather.view.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.brironix.adcommon.view.AdView;
import com.brironix.weather.App;
import com.brironix.weather.R;

public class AdBannerHolder extends BaseAdHolder {
    @BindView(R.id.ad_banner)
    AdView bannerView;
    @BindView(R.id.adview_parent)
    FrameLayout adview_parent;
    private boolean isInited = false;

    public AdBannerHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void showViews() {
        // When bannerView is null, as the binder's unbind leaves it, the call returns without
        // touching child visibility.
        if (bannerView != null) {
            super.showViews();
        }
    }

    @Override
    protected AdView getAdView() {
        return bannerView;
    }

    @Override
    protected ViewGroup getAdContainer() {
        return adview_parent;
    }

    @Override
    protected String provideAdId() {
        return App.getInstance().getResources().getString(R.string.ad_position_main_one);
    }
}
