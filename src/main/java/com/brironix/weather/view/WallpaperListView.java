/*
 * Callbacks of a wallpaper gallery: the category list, wallpaper lists keyed by cateId for a first
 * load and for appended pages, a load-more signal, loading state, errors passed as a code string,
 * and exit.
 */
package com.brironix.weather.view;

import android.content.Context;

import com.brironix.locker.model.WallpaperCateList;
import com.brironix.locker.model.WallpaperModelList;

import java.util.List;

/**
 * The lock screen's wallpaper gallery as WallpaperPresenter drives it.
 */
public interface WallpaperListView {
    Context context();

    void exit();

    void onLoadWallpaperList(int cateId, List<WallpaperModelList.WallpaperModel> models);

    void onLoadMoreWallpaperList(int cateId, List<WallpaperModelList.WallpaperModel> models);

    void onLoadWallpaperCates(List<WallpaperCateList.WallpaperCateModel> models);

    void onLoadMore();

    void showLoading();

    void hideLoading();

    void showError(String code);
}
