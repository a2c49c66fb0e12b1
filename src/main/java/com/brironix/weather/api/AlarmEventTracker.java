/*
 * Keeps all of its Rx work in one CompositeSubscription, which release clears.
 * requestAllWeatherData and onAlarmShown both defer WeatherSupplier and pass the results to action
 * objects. The static handle methods post coded events on the bus. loadWeatherSet picks the page
 * from currentPosition and records the chosen pager, which transformWeatherDataSet reads later.
 * onAlarmShown reduces the set to its current weather and calls reload when the stream ends,
 * whether it succeeded or failed.
 */
package com.brironix.weather.api;

import android.content.Context;
import android.util.Log;

import com.brironix.locker.model.WallpaperCateList;
import com.brironix.weather.api.model.JapanEarthquakeList;
import com.brironix.weather.api.model.WeatherEffectModel;
import com.brironix.weather.api.model.WeatherModel;
import com.brironix.weather.api.model.WeatherPager;
import com.brironix.weather.api.model.WeatherSetModel;
import com.brironix.weather.apiv2.model.WeatherDataSet;
import com.brironix.weather.base.bus.EventCodes;
import com.brironix.weather.base.bus.RxBus;

import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

/**
 * The weather data manager: loads the weather set of the page shown (page 0 the display city or
 * the located place, then the saved cities) and posts it on the bus (35; 41 on error); when an
 * alarm shows, posts the current weather (45), the wallpaper categories (48) and the earthquakes
 * (882).
 */
public class AlarmEventTracker {
	private static final String TAG = "AlarmEventTracker";
	private final Context context;
	private final WeatherApi2 api;
	private final RxBus rxBus;
	private final CompositeSubscription subscriptions = new CompositeSubscription();
	private WeatherPager pager;
	/**
	 * 0 means the display or located page; a value n from 1 to the number of saved cities means
	 * saved.get(n - 1).
	 */
	private int currentPosition;

	public AlarmEventTracker(Context context, WeatherApi2 api, RxBus rxBus) {
		this.context = context;
		this.api = api;
		this.rxBus = rxBus;
	}

	public void requestAllWeatherData() {
		subscriptions.add(Observable.defer(WeatherSupplier.create(this))
				.subscribe(WeatherSetSuccessAction.create(this), WeatherSetErrorAction.instance()));
	}

	public void onAlarmShown() {
		// doOnTerminate runs on both completion and error, so the lock-screen extras reload even
		// when the weather fails.
		subscriptions.add(Observable.defer(WeatherSupplier.create(this)).map(WeatherSetModel::getWeatherModel)
				.doOnTerminate(ReloadAction.create(this))
				.subscribe(WeatherModelSuccessAction.create(this), WeatherModelErrorAction.instance()));
	}

	public void setCurrentPosition(int position) {
		currentPosition = position;
	}

	/** The last weather set loaded for a page, or null. */
	public WeatherSetModel getWeatherSet(WeatherPager pager) {
		// Blocks the caller until the cache lookup finishes and returns null when nothing is
		// cached. The key rounds to two decimals, so nearby coordinates share an entry.
		return api.getCachedWeatherSet(pager.getLat(), pager.getLon()).toBlocking().firstOrDefault(null);
	}

	public void release() {
		// clear unsubscribes everything but leaves the composite usable, so later requests can
		// still be added.
		subscriptions.clear();
	}

	/** The lock-screen extras: wallpaper categories and earthquakes. */
	void reload() {
		subscriptions.add(api.getService().fetchWallpaperCategories(context.getPackageName(), Locale.getDefault().getLanguage())
				.subscribe(WallpaperCateSuccessAction.create(this), WallpaperCateErrorAction.instance()));
		subscriptions.add(api.getJapanEarthquakes().subscribe(EarthquakeSuccessAction.create(this), ErrorHandler.instance()));
	}

	Observable<WeatherSetModel> loadWeatherSet() {
		List<WeatherPager> saved = api.getSavedPagers();
		// For example, with 3 saved cities position 2 picks saved.get(1), while position 0 or 4
		// falls back to the display pager.
		WeatherPager page = currentPosition > 0 && currentPosition <= saved.size() ? saved.get(currentPosition - 1)
				: api.getDisplayPager();
		// No display city: the place first, the stored one as the fallback (as WeatherRemoteService).
		return (page != null ? Observable.just(page) : api.requestLocation(context).map(WeatherPager::new)
				.onErrorResumeNext(Observable.empty()).switchIfEmpty(api.getLastPager())).flatMap(p -> {
			// Remembered for transformWeatherDataSet. When there is no display pager, a failed
			// location becomes empty and the last located pager is used. If that is missing too,
			// the stream completes without a value.
			pager = p;
			// Type 1 pages are fetched by city, and the city name replaces the name in the set;
			// any other type is fetched by coordinates.
			return (p.getType() == 1 ? api.getDataSetByCity(p.getCity(), p.getLat(), p.getLon(), WeatherRequestOptions.defaults())
					: api.getDataSetByLocation(p.getLat(), p.getLon(), WeatherRequestOptions.defaults()))
					.map(WeatherDataSetMapper.instance())
					.map(dataSet -> api.toSet(WeatherApi2.key(p.getLat(), p.getLon()), dataSet, p.getType() == 1 ? p.getCity() : null));
		});
	}

	/** The data set passes as loaded. */
	static WeatherDataSet mapWeatherDataSet(WeatherDataSet dataSet) {
		return dataSet;
	}

	static Observable<WeatherSetModel> transformWeatherDataSet(AlarmEventTracker tracker, WeatherDataSet dataSet) {
		// Uses the pager from the latest loadWeatherSet, so it requires one to have run first.
		WeatherPager p = tracker.pager;
		return Observable.just(tracker.api.toSet(WeatherApi2.key(p.getLat(), p.getLon()), dataSet, p.getType() == 1 ? p.getCity() : null));
	}

	static void handleWeatherSet(AlarmEventTracker tracker, WeatherSetModel weatherSet) {
		tracker.rxBus.post(new EventCodes(35, weatherSet));
	}

	static void handleWeatherModel(AlarmEventTracker tracker, WeatherModel weatherModel) {
		tracker.rxBus.post(new EventCodes(45, weatherModel));
	}

	static void handleWallpaperCates(AlarmEventTracker tracker, WallpaperCateList cateList) {
		tracker.rxBus.post(new EventCodes(48, cateList));
	}

	static void handleEarthquakes(AlarmEventTracker tracker, JapanEarthquakeList earthquakes) {
		tracker.rxBus.post(new EventCodes(882, earthquakes));
	}

	static WeatherEffectModel mapWeatherSet(AlarmEventTracker tracker, WeatherSetModel weatherSet) {
		return mapWeatherModel(weatherSet.getWeatherModel());
	}

	static WeatherEffectModel mapWeatherModel(WeatherModel weatherModel) {
		return weatherModel.getWeatherEffect();
	}

	/** The weather set failed to load. */
	static void handleWeatherSetError(Throwable t) {
		Log.w(TAG, "weather", t);
		// Uses the bus singleton because this static handler has no tracker; the event carries no
		// payload.
		RxBus.getInstance().post(new EventCodes(41));
	}

	static void handleWeatherModelError(Throwable t) {
		// These error handlers only log, unlike the weather-set handler, which also posts 41.
		Log.w(TAG, "alarm weather", t);
	}

	static void handleWallpaperCatesError(Throwable t) {
		Log.w(TAG, "wallpapers", t);
	}

	static void onError(Throwable t) {
		Log.w(TAG, "earthquakes", t);
	}
}
