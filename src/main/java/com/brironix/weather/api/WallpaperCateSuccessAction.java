/*
 * RxJava success callback that passes each WallpaperCateList it receives, together with the
 * AlarmEventTracker captured by create, to the tracker's static handleWallpaperCates method.
 */
package com.brironix.weather.api;

import com.brironix.locker.model.WallpaperCateList;

import rx.functions.Action1;

final class WallpaperCateSuccessAction implements Action1<WallpaperCateList> {
	private final AlarmEventTracker manager;
	@Override
	public void call(WallpaperCateList wallpaperCateList) {
		AlarmEventTracker.handleWallpaperCates(manager, wallpaperCateList);
	}
	private WallpaperCateSuccessAction(AlarmEventTracker manager) {
		this.manager = manager;
	}
	public static Action1<WallpaperCateList> create(AlarmEventTracker manager) {
		return new WallpaperCateSuccessAction(manager);
	}
}
