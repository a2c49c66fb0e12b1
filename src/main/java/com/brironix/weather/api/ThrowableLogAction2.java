package com.brironix.weather.api;

import rx.functions.Action1;

/**
 * Shared error callback with no state; it routes throwables to handleWeatherModelError rather than the other
 * handlers.
 */
final class ThrowableLogAction2 implements Action1<Throwable> {
	private static final ThrowableLogAction2 INSTANCE = new ThrowableLogAction2();
	@Override
	public void call(Throwable t) {
		AlarmEventTracker.handleWeatherModelError(t);
	}
	private ThrowableLogAction2() {}
	public static Action1<Throwable> instance() {
		return INSTANCE;
	}
}
