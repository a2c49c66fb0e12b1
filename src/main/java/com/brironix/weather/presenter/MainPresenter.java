package com.brironix.weather.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.brironix.rxkit.RxSchedulers;
import com.brironix.weather.api.WeatherApi2;
import com.brironix.weather.api.model.WeatherPager;
import com.brironix.weather.api.model.WidgetStatistic;
import com.brironix.weather.base.bus.EventCodes;
import com.brironix.weather.base.bus.RxBus;
import com.brironix.weather.view.BaseView;
import com.brironix.weather.view.WeatherView;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * Main screen: the pages (current location first, then the saved cities), the location
 * permission and the version check.
 */
public class MainPresenter {
    private final WeatherApi2 api;
    private final RxBus eventBus;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private WeatherView view;
    private WeatherPager locatedPage;

    public MainPresenter(WeatherApi2 api, RxBus eventBus) {
        this.api = api;
        this.eventBus = eventBus;
    }

    public void setView(WeatherView view) {
        this.view = view;
        List<WeatherPager> pagers = new ArrayList<>();
        WeatherPager located = api.getLocatedPager();
        locatedPage = located != null ? located : new WeatherPager(0, 0, null, null, 0, 0);
        pagers.add(locatedPage);
        pagers.addAll(api.getSavedPagers());
        view.showLoading();
        view.showPagers(pagers);
        if (ContextCompat.checkSelfPermission(view.context(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            view.showLocationPermissionDialog();
        }
        subscriptions.add(api.checkUpdate()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(newer -> {
                    if (newer && this.view != null) {
                        this.view.showUpgradeDialog();
                    }
                }, e -> {
                }));
    }

    /** The dialog is gone: ask for the permission; the current-location page reloads (25 then 521). */
    public void onLocationDialogClosed() {
        if (view != null && view.context() instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) view.context(),
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 2);
            eventBus.post(new EventCodes(25));
            eventBus.post(new EventCodes(521));
        }
    }

    /** The located place and its city's name are kept on the located page's pager. */
    public void updateLocation(String adminArea, String city) {
        WeatherPager located = api.getLocatedPager();
        if (located != null) {
            locatedPage.setLocation(located.getLat(), located.getLon());
            locatedPage.setCity(city);
            api.saveWeatherPager(locatedPage);
        }
    }

    public void updatePager(WeatherPager pager) {
        api.saveWeatherPager(pager);
    }

    /** An installed widget (event 865) is reported to the store's statistic endpoint. */
    public void reportWidgetStatistic(WidgetStatistic statistic) {
        api.getService().reportStatistic(Uri.encode(api.getGson().toJson(statistic)))
                .subscribe(answer -> { }, Throwable::printStackTrace);
    }

    /** The lock-screen weather page: it loads its own place and uses this presenter only for reports. */
    public void attachView(BaseView view) {
    }

    public void destroy() {
        subscriptions.unsubscribe();
        view = null;
    }
}
