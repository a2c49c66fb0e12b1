/*
 * RxJava no-argument callback that calls reload on the AlarmEventTracker instance captured when
 * create built it.
 */
package com.brironix.weather.api;

import rx.functions.Action0;

final class ReloadAction implements Action0 {
	private final AlarmEventTracker manager;
	@Override
	public void call() {
		manager.reload();
	}
	private ReloadAction(AlarmEventTracker manager) {
		this.manager = manager;
	}
	public static Action0 create(AlarmEventTracker manager) {
		return new ReloadAction(manager);
	}
}
