/*
 * Shows a radar-map teaser card: a radar image loaded remotely, with a local frame as placeholder
 * and error image, inside a container whose tap logs an analytics event and posts EventCodes 535
 * on the RxBus. bindData only stores the pager, and attach, detach and scroll add nothing to the
 * base behaviour.
 */
package com.brironix.weather.view.adapter.holder;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.brironix.weather.R;
import com.brironix.weather.api.model.WeatherPager;
import com.brironix.weather.base.bus.EventCodes;
import com.brironix.weather.base.bus.RxBus;
import com.brironix.weather.base.utils.Analytics;

public class OpenWeatherMapHolder extends AbsWeatherItemHolder {
    @BindView(R.id.web_container)
    ViewGroup container;
    @BindView(R.id.tv_map_title)
    View tvTitle;
    @BindView(R.id.iv_anim_radar)
    ImageView iv_anim_radar;

    private AnimationDrawable animationDrawable;

    private WeatherPager weatherPager;

    public OpenWeatherMapHolder(View itemView) {
        super(itemView);

        // container and iv_anim_radar are dereferenced here, so they must already be bound when
        // the constructor runs.
        // The stand-in server (system property weather.server), when set, replaces the host.
        String server = System.getProperty("weather.server");
        // Without the property, the default host is used. The radar frame drawable fills the view
        // while loading and on failure, and centerCrop scales the image to fill it.
        Glide.with(itemView.getContext()).load((server == null ? "http://imgcdn.example" : server) + "/weather/radar.gif").placeholder(R.drawable.radar_00000).error(R.drawable.radar_00000).centerCrop().into(iv_anim_radar);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logEvent("主页雷达地图引导点击次数");
                // The click posts only the fixed event code and carries no data from the holder or
                // the stored pager.
                RxBus.getInstance().post(new EventCodes(535));
            }
        });
    }

    public void bindData(WeatherPager weatherPager) {
        this.weatherPager = weatherPager;
    }

    @Override
    protected void onAttached() {
        super.onAttached();
    }

    @Override
    protected void onDetached() {
        super.onDetached();
    }

    public void onScroll(boolean isVisible) {
    }
}
