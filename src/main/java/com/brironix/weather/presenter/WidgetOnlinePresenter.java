/*
 * Fetches the online widget list in pages of PAGE_SIZE for the device language, and onPage starts
 * the next request until a short page arrives. Only the latest request is kept in subscription, so
 * loadData and destroy cancel whichever page is in flight. sendStatistic is independent: it
 * serializes a statistic with the API's Gson, URI-encodes it and ignores the answer.
 */
package com.brironix.weather.presenter;

import android.net.Uri;

import com.brironix.rxkit.RxSchedulers;
import com.brironix.weather.api.WeatherApi2;
import com.brironix.weather.api.model.WidgetStatistic;
import com.brironix.weather.api.model.WidgetsList;
import com.brironix.weather.view.WidgetGridView;

import java.util.Locale;

import rx.Subscription;

/**
 * The online widget grid: loads the server's list page by page, and reports installs.
 */
public class WidgetOnlinePresenter {
    static final int PAGE_SIZE = 6;

    private final WeatherApi2 weatherApi;
    private WidgetGridView view;
    private Subscription subscription;

    public WidgetOnlinePresenter(WeatherApi2 weatherApi) {
        this.weatherApi = weatherApi;
    }

    public void attachView(WidgetGridView view) {
        this.view = view;
    }

    /** Loads the first page; the next pages follow while a page comes back full. */
    public void loadData() {
        if (subscription != null) subscription.unsubscribe();
        loadPage(0);
    }

    private void loadPage(int skip) {
        subscription = weatherApi.getService().fetchWidgets(null, Locale.getDefault().getLanguage(), PAGE_SIZE, skip)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(list -> onPage(list, skip), e -> {
                    // A failing page, first or later, ends the chain and offers a retry; loadData
                    // then starts again from skip 0.
                    if (view != null) view.showRetry();
                });
    }

    private void onPage(WidgetsList list, int skip) {
        if (view == null) return;
        // The first page replaces the grid's data; each later page appends its unwrapped beans.
        if (skip == 0) view.onLoadData(list);
        else view.onLoadMore(list.unWrap());
        // A short page ends the chain. Example: pages of 6, 6 and 3 items request skip 0, 6 and 12
        // and stop after the third; with exactly 12 widgets the request at skip 12 returns an
        // empty page, which still goes to onLoadMore before loading is hidden.
        if (list.unWrap().size() < PAGE_SIZE) {
            view.hideLoading();
        } else {
            view.onStartLoadMore();
            loadPage(skip + PAGE_SIZE);
        }
    }

    public void sendStatistic(WidgetStatistic statistic) {
        weatherApi.getService().reportStatistic(Uri.encode(weatherApi.getGson().toJson(statistic)))
                .subscribe(answer -> { }, Throwable::printStackTrace);
    }

    public void destroy() {
        if (subscription != null) subscription.unsubscribe();
        view = null;
    }
}
