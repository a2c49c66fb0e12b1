package com.brironix.weather.api;

import rx.functions.Action1;

/**
 * Shared error callback with no state; it routes throwables to handleWallpaperCatesError rather than the other
 * handlers.
 */
final class ThrowableLogAction3 implements Action1<Throwable> {
	private static final ThrowableLogAction3 INSTANCE = new ThrowableLogAction3();
	@Override
	public void call(Throwable t) {
		AlarmEventTracker.handleWallpaperCatesError(t);
	}
	private ThrowableLogAction3() {}
	public static Action1<Throwable> instance() {
		return INSTANCE;
	}
}
