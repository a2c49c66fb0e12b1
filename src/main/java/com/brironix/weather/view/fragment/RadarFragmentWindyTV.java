/*
 * Inflates a WebView page with a back button. After the view exists, it reads the WeatherPager
 * that newInstance stored in the arguments and loads the radar URL for that place's latitude and
 * longitude. It then subscribes to RxBus EventCodes until DESTROY_VIEW. handleEvent reloads the
 * map when an event carries a new pager. A null pager loads nothing.
 */
package com.brironix.weather.view.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brironix.weather.R;
import com.brironix.weather.api.model.WeatherPager;
import com.brironix.weather.base.BaseFragment;
import com.brironix.weather.base.bus.EventCodes;
import com.brironix.weather.base.bus.RxBus;
import com.trello.rxlifecycle.FragmentEvent;

import java.util.Locale;

/**
 * Radar page: the windy.com radar map centred on a place. MainActivity shows it on event 535;
 * it follows the visible page (event 520) while open.
 */
public class RadarFragmentWindyTV extends BaseFragment {

    private static final String KEY_PAGER = "radar_pager";
    private static final String RADAR_URL = "https://embed.windy.com/embed2.html?lat=%.3f&lon=%.3f&zoom=5&overlay=radar";

    WebView webView;

    public static RadarFragmentWindyTV newInstance(WeatherPager pager) {
        RadarFragmentWindyTV fragment = new RadarFragmentWindyTV();
        Bundle args = new Bundle();
        args.putParcelable(KEY_PAGER, pager);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_radar, container, false);
        webView = (WebView) view.findViewById(R.id.web_radar);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps navigation inside this WebView instead of passing links to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        // Back pops the fragment back stack, so it closes this page only when the page was added
        // to the back stack.
        view.findViewById(R.id.btn_radar_back).setOnClickListener(v -> getFragmentManager().popBackStack());
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        load((WeatherPager) getArguments().getParcelable(KEY_PAGER));
        // The subscription is made here and released at DESTROY_VIEW, so events cannot reach a
        // WebView whose view is gone.
        RxBus.getInstance().observe(EventCodes.class)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(RadarWindyTvCallback.create(this));
    }

    private void load(WeatherPager pager) {
        if (pager != null) {
            // Locale.US formatting with three decimals keeps a dot as the separator: lat 51.5074
            // and lon -0.1278 become lat=51.507&lon=-0.128.
            webView.loadUrl(String.format(Locale.US, RADAR_URL, pager.getLat(), pager.getLon()));
        }
    }

    static void handleEvent(RadarFragmentWindyTV tv, EventCodes event) {
        // Other event codes, and 520 events whose obj is not a WeatherPager, are ignored.
        if (event.what == 520 && event.obj instanceof WeatherPager) {
            tv.load((WeatherPager) event.obj);
        }
    }
}
