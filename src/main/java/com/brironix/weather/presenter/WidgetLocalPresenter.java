/*
 * Sends the server one comma-separated list of package names, this app's own first and then every
 * other installed package, and hands the returned widget list to the grid view. attachView must
 * come before loadData, which reads the view's context at once; loaded turns true only after a
 * successful response, and destroy cancels the request and drops the view.
 */
package com.brironix.weather.presenter;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.brironix.rxkit.RxSchedulers;
import com.brironix.weather.api.WeatherApi2;
import com.brironix.weather.view.WidgetGridView;

import rx.Subscription;

/**
 * The local widget grid: the server lists the app's own widgets and the widget apps installed.
 */
public class WidgetLocalPresenter {
    private final WeatherApi2 weatherApi;
    private WidgetGridView view;
    private Subscription subscription;
    private boolean loaded;

    public WidgetLocalPresenter(WeatherApi2 weatherApi) {
        this.weatherApi = weatherApi;
    }

    public void attachView(WidgetGridView view) {
        this.view = view;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadData() {
        Context context = view.context();
        StringBuilder packages = new StringBuilder(context.getPackageName());
        // Example: own package com.x.app with com.a and com.b installed gives
        // "com.x.app,com.a,com.b"; skipping the own package keeps it from appearing twice.
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            if (!info.packageName.equals(context.getPackageName())) packages.append(',').append(info.packageName);
        }
        view.showLoading();
        subscription = weatherApi.getService().reportWidgetDownloads(packages.toString())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(list -> {
                    // Set before the view check, so a response that arrives after destroy still
                    // counts as loaded.
                    loaded = true;
                    if (view != null) view.onLoadData(list);
                }, e -> {
                    if (view != null) view.showError(e.getMessage());
                });
    }

    public void destroy() {
        if (subscription != null) subscription.unsubscribe();
        view = null;
    }
}
