/*
 * Stateless RxJava error callback whose one shared instance forwards every throwable it receives
 * to the static AlarmEventTracker.onError.
 */
package com.brironix.weather.api;

import rx.functions.Action1;

final class ErrorHandler implements Action1<Throwable> {
	private static final ErrorHandler INSTANCE = new ErrorHandler();
	@Override
	public void call(Throwable t) {
		AlarmEventTracker.onError(t);
	}
	private ErrorHandler() {}
	public static Action1<Throwable> instance() {
		return INSTANCE;
	}
}
