/*
 * Shows a recommended game's icon and opens its market page when tapped, unless ads are turned off
 * in settings. The constructor binds the image view, hides the views and marks the holder ready.
 * bindData stores the config, loads the icon and shows or hides the views according to the ad
 * setting. The click listener reads whichever config was bound last.
 */
package com.brironix.weather.view.adapter.holder;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.brironix.config.AppSettings;
import com.brironix.games.base.GameConfig;
import com.brironix.games.utils.MarketHelper;
import com.brironix.locker.view.TLockerView;
import com.brironix.weather.App;
import com.brironix.weather.R;
import com.brironix.weather.base.utils.Analytics;

public class MarketHolderForGameList extends AbsWeatherItemHolder {
    @BindView(R.id.img)
    ImageView imageView;

    /**
     * Null until bindData runs; taps before then do nothing.
     */
    private GameConfig config;
    /**
     * Stays false if binding in the constructor throws. In that case bindData only stores the
     * config and leaves the views untouched.
     */
    private boolean isInitialized = false;

    public MarketHolderForGameList(View item) {
        super(item);
        try {

            ButterKnife.bind(this, item);
            hideViews();
            isInitialized = true;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (config != null) {
                        Analytics.logEvent("推荐游戏", "左侧打开", config.getUrl());
                        TLockerView.adUnlock();
                        // The market page is opened with the image view's context, and the
                        // ad-unlock call comes before it.
                        MarketHelper.openToMarket(getContextView().getContext(), config.getUrl());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public View getContextView() {
        return imageView;
    }

    @Override
    protected void onAttached() {
        super.onAttached();
    }

    public void bindData(GameConfig config) {
        this.config = config;
        if (!isInitialized) return;
        try {
            // The translucent colour shows while the icon loads. A null config throws here, is
            // caught, and the visibility step below still runs.
            Glide.with(App.getInstance()).load(config.getIconRec()).placeholder(R.color.transparent_black_20).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.e(MarketHolderForGameList.class.getName(), "========isADClosed=======" + AppSettings.isAdClosed());
        // Visibility follows the ad setting read at each bind, so a settings change takes effect
        // at the next bind.
        if (AppSettings.isAdClosed()) {
            hideViews();
        } else {
            showViews();
        }

    }

    @Override
    public void onDestroy() {
    }
}
