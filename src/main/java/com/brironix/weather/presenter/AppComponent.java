/*
 * Presenter for the widget screen. loadData requests widget categories for the device language and
 * app version, then sends the result, or the error message, to the attached view. attachView must
 * come first, since loadData reads the view's context right away. destroy unsubscribes and drops
 * the view.
 */
package com.brironix.weather.presenter;

import com.brironix.rxkit.RxSchedulers;
import com.brironix.weather.api.WeatherApi2;
import com.brironix.weather.base.utils.CommonUtils;
import com.brironix.weather.view.WidgetView;

import java.util.Locale;

import rx.Subscription;

/**
 * The widget centre's presenter (under this name): loads the tab categories from the server.
 */
public class AppComponent {
    private final WeatherApi2 weatherApi;
    private WidgetView view;
    private Subscription subscription;

    public AppComponent(WeatherApi2 weatherApi) {
        this.weatherApi = weatherApi;
    }

    public void attachView(WidgetView view) {
        this.view = view;
    }

    public void loadData() {
        subscription = weatherApi.getService()
                .fetchWidgetCategories(Locale.getDefault().getLanguage(), CommonUtils.getAppVersion(view.context()))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(categories -> {
                    // The view is checked again here because destroy may have cleared it before
                    // the response arrived.
                    if (view != null) view.showCategories(categories);
                }, e -> {
                    if (view != null) view.showError(e.getMessage());
                });
    }

    public void destroy() {
        if (subscription != null) subscription.unsubscribe();
        view = null;
    }
}
