/*
 * RxJava success callback that passes each JapanEarthquakeList it receives, together with the
 * AlarmEventTracker captured by create, to the tracker's static handleEarthquakes method.
 */
package com.brironix.weather.api;

import com.brironix.weather.api.model.JapanEarthquakeList;

import rx.functions.Action1;

final class EarthquakeSuccessAction implements Action1<JapanEarthquakeList> {
	private final AlarmEventTracker manager;
	@Override
	public void call(JapanEarthquakeList earthquake) {
		AlarmEventTracker.handleEarthquakes(manager, earthquake);
	}
	private EarthquakeSuccessAction(AlarmEventTracker manager) {
		this.manager = manager;
	}
	public static Action1<JapanEarthquakeList> create(AlarmEventTracker manager) {
		return new EarthquakeSuccessAction(manager);
	}
}
