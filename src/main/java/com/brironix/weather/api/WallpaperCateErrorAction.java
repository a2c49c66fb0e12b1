package com.brironix.weather.api;

import rx.functions.Action1;

/**
 * Shared error callback with no state; it routes throwables to handleWallpaperCatesError rather than the other
 * handlers.
 */
final class WallpaperCateErrorAction implements Action1<Throwable> {
	private static final WallpaperCateErrorAction INSTANCE = new WallpaperCateErrorAction();
	@Override
	public void call(Throwable t) {
		AlarmEventTracker.handleWallpaperCatesError(t);
	}
	private WallpaperCateErrorAction() {}
	public static Action1<Throwable> instance() {
		return INSTANCE;
	}
}
