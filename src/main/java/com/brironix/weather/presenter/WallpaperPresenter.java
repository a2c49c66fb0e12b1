/*
 * Pages wallpapers with a cursor: loadWallpaperList starts a category at 0, and loadMore resumes
 * from the mixid of the last page received. Every request goes into one composite subscription.
 * The page request in flight is also tracked on its own, so a new load can cancel it. attachView
 * triggers a category refresh at once. refresh and load both read the view's context, so a view
 * must be attached.
 */
package com.brironix.weather.presenter;

import com.brironix.locker.model.WallpaperModelList;
import com.brironix.rxkit.RxSchedulers;
import com.brironix.weather.api.WeatherApi2;
import com.brironix.weather.view.WallpaperListView;

import java.util.Locale;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * The lock screen's wallpaper gallery: the server's categories, then a category's wallpapers a
 * page at a time (the page's mixid is where the next one starts).
 */
public class WallpaperPresenter {
    static final int PAGE_SIZE = 20;

    private final WeatherApi2 api;
    private WallpaperListView view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private Subscription listSubscription;
    private int cateId;
    private long mixid;
    private boolean loading, more;

    public WallpaperPresenter(WeatherApi2 api) {
        this.api = api;
    }

    public void attachView(WallpaperListView view) {
        this.view = view;
        refresh();
    }

    public void detachView() {
        // clear unsubscribes everything but leaves the composite usable for a later attachView.
        subscriptions.clear();
        view = null;
    }

    /** (Re)loads the categories. */
    public void refresh() {
        subscriptions.add(api.getService().fetchWallpaperCategories(view.context().getPackageName(), Locale.getDefault().getLanguage())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(list -> {
                    if (view != null) view.onLoadWallpaperCates(list.getData());
                }, e -> {
                    if (view != null) view.showError("ERROR_TYPE_WALLPAPER_CATES_LOAD");
                }));
    }

    public void loadWallpaperList(int cateId) {
        this.cateId = cateId;
        load(0);
    }

    public void loadMore() {
        if (view != null) view.onLoadMore();
        load(mixid);
    }

    public boolean canLoadMore() {
        return more;
    }

    public boolean isLoading() {
        return loading;
    }

    private void load(long from) {
        // In RxJava 1, remove also unsubscribes, so an earlier page request is dropped before its
        // result can arrive.
        if (listSubscription != null) subscriptions.remove(listSubscription);
        // Copied so the callbacks report the category this request was for, even if cateId changes
        // meanwhile.
        int cate = cateId;
        loading = true;
        listSubscription = api.getService().fetchWallpapers(view.context().getPackageName(), cate, PAGE_SIZE, from)
                .compose(RxSchedulers.applySchedulers())
                .subscribe((WallpaperModelList page) -> {
                    loading = false;
                    mixid = page.getMixid();
                    // Only a full page suggests more: 20 items give true, and 13 give false.
                    more = !page.isEmpty() && page.getWallpaperList().size() >= PAGE_SIZE;
                    if (view == null) return;
                    // A start of 0 marks a first page, which replaces the list; any other start
                    // appends to it.
                    if (from == 0) view.onLoadWallpaperList(cate, page.getWallpaperList());
                    else view.onLoadMoreWallpaperList(cate, page.getWallpaperList());
                }, e -> {
                    loading = false;
                    if (view != null) view.showError("ERROR_TYPE_WALLPAPER_LIST_LOAD");
                });
        subscriptions.add(listSubscription);
    }
}
