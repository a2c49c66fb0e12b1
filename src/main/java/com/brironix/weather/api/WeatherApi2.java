/*
 * Builds three Retrofit services on one OkHttp client. The client adds the common headers and,
 * when the weather.server system property is set, rewrites each request's scheme, host and port to
 * that server. Pagers are stored as JSON in the weather_pagers preferences. Weather calls pass
 * through dataSet and request, which combine the network call with a memory cache keyed by
 * coordinates rounded to two decimals, prefixed by the city for city requests. toSet builds a
 * weather set, stores it under "set@" plus the key, and getCachedWeatherSet reads it back from
 * there.
 */
package com.brironix.weather.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiManager;

import com.brironix.weather.api.model.AqiModel;
import com.brironix.weather.api.model.GoCityModelList;
import com.brironix.weather.api.model.JapanEarthquakeList;
import com.brironix.weather.api.model.UpdateModel;
import com.brironix.weather.api.model.WeatherDailyModel;
import com.brironix.weather.api.model.WeatherHoursModel;
import com.brironix.weather.api.model.WeatherModel;
import com.brironix.weather.api.model.WeatherPager;
import com.brironix.weather.api.model.WeatherSetModel;
import com.brironix.weather.api.model.WrapData;
import com.brironix.weather.apiv2.model.WeatherDataSet;
import com.brironix.weather.apiv2.proxy.WeatherDailyModelProxy;
import com.brironix.weather.apiv2.proxy.WeatherHoursModelProxy;
import com.brironix.weather.apiv2.proxy.WeatherModelProxy;
import com.brironix.weather.location.ProviderKeys;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The weather repository: the Retrofit services, the pagers (located, display, saved) and a
 * memory cache of answers. All requests go to the hosts the services name, or to the server the
 * system property {@code weather.server} gives.
 */
public class WeatherApi2 {
	/** Host of the relative (OpenWeatherMap) paths of {@link WeatherApi}. */
	static final String OWM_BASE_URL = "https://api.openweathermap.org/";
	/**
	 * Base URL of the Wi-Fi geolocation service used by requestLocation.
	 */
	static final String GEO_BASE_URL = "https://api.mylnikov.org/";

	/** The v2 data set (AccuWeather XML). */
	interface DataSetApi {
		/**
		 * Resolved against WeatherApi.BASE_URL, the base of dataSetApi. City is null for
		 * coordinate requests.
		 */
		@GET("widget/adc/weather-data.asp")
		Observable<WeatherDataSet> fetchDataSet(@Query("lat") double lat, @Query("lon") double lon,
				@Query("location") String city, @Query("langid") String language, @Query("apikey") String apiKey);
	}

	private final Context context;
	private final Gson gson = new Gson();
	private final SharedPreferences prefs;
	private final WeatherApi service;
	private final DataSetApi dataSetApi;
	private final GeoLocationApi geoApi;
	/**
	 * Synchronized because writes come from doOnNext and toSet on io threads while reads come from
	 * other threads. Data sets and weather sets share the map under different key forms.
	 */
	private final Map<String, Object> cache = Collections.synchronizedMap(new HashMap<>());
	/**
	 * The last data set from the network; call emits it.
	 */
	private WeatherDataSet lastDataSet;

	public WeatherApi2(Context context) {
		// The application context is kept so the repository does not hold on to an activity.
		this.context = context.getApplicationContext();
		prefs = this.context.getSharedPreferences("weather_pagers", Context.MODE_PRIVATE);
		OkHttpClient.Builder http = new OkHttpClient.Builder().addInterceptor(new HeaderInterceptor(this.context));
		String server = System.getProperty("weather.server");
		if (server != null) {
			HttpUrl to = HttpUrl.parse(server);
			// Only the scheme, host and port are replaced; each request's path and query stay as
			// built. This interceptor is added after the header interceptor.
			http.addInterceptor(chain -> chain.proceed(chain.request().newBuilder().url(chain.request().url().newBuilder()
					.scheme(to.scheme()).host(to.host()).port(to.port()).build()).build()));
		}
		OkHttpClient client = http.build();
		// Calls are subscribed on the io scheduler; callers choose where to observe the results.
		RxJavaCallAdapterFactory rx = RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io());
		// Retrofit uses the first converter that accepts a type, so String bodies reach the
		// scalars converter as raw text before Gson sees them.
		service = new Retrofit.Builder().baseUrl(OWM_BASE_URL).client(client).addCallAdapterFactory(rx)
				.addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create(gson))
				.build().create(WeatherApi.class);
		geoApi = new Retrofit.Builder().baseUrl(GEO_BASE_URL).client(client).addCallAdapterFactory(rx)
				.addConverterFactory(GsonConverterFactory.create(gson)).build().create(GeoLocationApi.class);
		// The data set answer is XML, so this service uses the SimpleXML converter instead of
		// Gson.
		dataSetApi = new Retrofit.Builder().baseUrl(WeatherApi.BASE_URL).client(client).addCallAdapterFactory(rx)
				.addConverterFactory(SimpleXmlConverterFactory.create()).build().create(DataSetApi.class);
	}

	public Gson getGson() {
		return gson;
	}

	/** The Retrofit service for the other endpoints (widgets, wallpapers, ski, ...). */
	public WeatherApi getService() {
		return service;
	}

	private String apiKey() {
		// Empty when no key has been stored.
		return prefs.getString("api_key", "");
	}

	static String key(double lat, double lon) {
		// Locale.US keeps the decimal point a dot whatever the device locale; for example,
		// 35.6895, 139.6917 becomes "35.69,139.69".
		return String.format(Locale.US, "%.2f,%.2f", lat, lon);
	}

	// ---- pagers

	private WeatherPager readPager(String name) {
		// A missing entry makes Gson parse null, which returns null.
		return gson.fromJson(prefs.getString(name, null), WeatherPager.class);
	}

	private void writePager(String name, WeatherPager pager) {
		// Writing null removes the entry, so a later read returns null.
		prefs.edit().putString(name, pager == null ? null : gson.toJson(pager)).apply();
	}

	/** The city chosen for display (location mode 1), or null. */
	public WeatherPager getDisplayPager() {
		return readPager("display");
	}

	public WeatherPager getCurrentPager() {
		return getDisplayPager();
	}

	public WeatherPager getCachedLocationPager() {
		return getDisplayPager();
	}

	public void setDisplayPager(WeatherPager pager) {
		writePager("display", pager);
	}

	public void clearDisplayPager() {
		writePager("display", null);
	}

	/** The pager of the last located place, or null. */
	public WeatherPager getLocatedPager() {
		return readPager("located");
	}

	public WeatherPager getCurrentLocationPager() {
		return getLocatedPager();
	}

	public WeatherPager getCachedWeatherPager() {
		return getLocatedPager();
	}

	public void saveWeatherPager(WeatherPager pager) {
		writePager("located", pager);
	}

	/** The last located pager, if any. */
	public Observable<WeatherPager> getLastPager() {
		// Deferred so the preferences are read at subscribe time rather than when this method is
		// called.
		return Observable.defer(() -> {
			WeatherPager pager = getLocatedPager();
			return pager == null ? Observable.<WeatherPager>empty() : Observable.just(pager);
		});
	}

	/** The cities the user saved. */
	public List<WeatherPager> getSavedPagers() {
		// With no entry, the default "[]" gives an empty list. A stored "null" parses to null and
		// is also replaced by an empty list.
		List<WeatherPager> pagers = gson.fromJson(prefs.getString("saved", "[]"), new TypeToken<List<WeatherPager>>() {}.getType());
		return pagers != null ? pagers : new ArrayList<>();
	}

	public void setSavedPagers(List<WeatherPager> pagers) {
		prefs.edit().putString("saved", gson.toJson(pagers)).apply();
	}

	/**
	 * The device's last known location; without one, the place the geolocation server gives for
	 * the Wi-Fi access point. A new place becomes the located pager.
	 */
	public Observable<Location> requestLocation(Context context) {
		return Observable.defer(() -> {
			Location best = null;
			try {
				LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
				// Keeps the newest last-known fix across all enabled providers. A
				// SecurityException leaves best null, which falls through to the Wi-Fi lookup.
				for (String provider : lm.getProviders(true)) {
					Location l = lm.getLastKnownLocation(provider);
					if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
				}
			} catch (SecurityException ignored) {
			}
			if (best != null) return Observable.just(best);
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			String bssid = wifi == null ? null : wifi.getConnectionInfo().getBSSID();
			// The geolocation answer is unwrapped and turned into a Location tagged with the
			// MYLNIKOV provider key.
			return geoApi.fetchGeolocationByWifi(bssid, "1.1").map(WeatherApi2::extractWrapData).map(geo -> {
				Location l = new Location(ProviderKeys.MYLNIKOV);
				l.setLatitude(geo.getLat());
				l.setLongitude(geo.getLon());
				return l;
			});
		}).doOnNext(location -> {
			WeatherPager last = getLocatedPager();
			// Compares rounded keys, so small jitter does not rewrite the pager; 35.6891 and
			// 35.6893 both give "35.69".
			if (last == null || !key(last.getLat(), last.getLon()).equals(key(location.getLatitude(), location.getLongitude())))
				saveWeatherPager(new WeatherPager(location));
		});
	}

	// ---- weather

	/**
	 * Runs a request as the options say: timeout, retries, saving the answer, and the cached
	 * answer first (cache without network) or as the fallback on error (cache and network).
	 */
	private <T> Observable<T> request(String key, Observable<T> network, Observable<T> cached, WeatherRequestOptions o) {
		// The timeout applies to each attempt and retry resubscribes, so up to retryCount + 1
		// attempts are made.
		Observable<T> net = network.timeout(o.timeout, TimeUnit.SECONDS).retry(o.retryCount);
		if (o.saveCache) net = net.doOnNext(value -> cache.put(key, value));
		// Without cacheEnabled the request goes to the network only, though it may still save to
		// the cache.
		if (!o.cacheEnabled) return net;
		// With the network enabled, the network value comes first. On error the cached value is
		// used, or the original error is raised if nothing is cached. With the network disabled,
		// the cached value is used, and the network is tried only when the cache is empty.
		return o.networkEnabled ? net.onErrorResumeNext(e -> cached.switchIfEmpty(Observable.error(e))) : cached.switchIfEmpty(net);
	}

	@SuppressWarnings("unchecked")
	private Observable<WeatherDataSet> dataSet(String key, Observable<WeatherDataSet> network, WeatherRequestOptions o) {
		// Deferred so the cache is checked at subscribe time, after any earlier request may have
		// filled it.
		Observable<WeatherDataSet> cached = Observable.defer(() -> cache.containsKey(key)
				? Observable.just((WeatherDataSet) cache.get(key)) : Observable.<WeatherDataSet>empty());
		Func1<WeatherDataSet, WeatherDataSet> fromNetwork = WeatherDataSetConverter.getInstance();
		Func1<WeatherDataSet, WeatherDataSet> fromCache = WeatherDataSetSelector.getInstance();
		// Network values pass through fromNetwork and are remembered as lastDataSet before request
		// can cache them; cached values pass through fromCache.
		return request(key, network.map(fromNetwork).doOnNext(ds -> lastDataSet = ds), cached.map(fromCache), o);
	}

	public Observable<WeatherDataSet> getDataSetByLocation(double lat, double lon, WeatherRequestOptions options) {
		return dataSet(key(lat, lon), dataSetApi.fetchDataSet(lat, lon, null, Locale.getDefault().getLanguage(), apiKey()), options);
	}

	public Observable<WeatherDataSet> getDataSetByCity(String city, double lat, double lon, WeatherRequestOptions options) {
		// Prefixing the city keeps city answers apart from coordinate answers for the same point.
		return dataSet(city + "@" + key(lat, lon), dataSetApi.fetchDataSet(lat, lon, city, Locale.getDefault().getLanguage(), apiKey()), options);
	}

	public Observable<WeatherModel> getWeatherByLocation(double lat, double lon, WeatherRequestOptions options) {
		return getDataSetByLocation(lat, lon, options).map(WeatherModelProxy::getInstance);
	}

	public Observable<WeatherHoursModel> getHoursByLocation(double lat, double lon, WeatherRequestOptions options) {
		return getDataSetByLocation(lat, lon, options).map(WeatherHoursModelProxy::getInstance);
	}

	public Observable<WeatherDailyModel> getDailyByLocation(double lat, double lon, WeatherRequestOptions options) {
		return getDataSetByLocation(lat, lon, options).map(WeatherDailyModelProxy::getInstance);
	}

	public Observable<WeatherModel> getWeatherByCity(String city, String country, double lat, double lon, WeatherRequestOptions options) {
		return getDataSetByCity(city, lat, lon, options).map(WeatherModelProxy::getInstance);
	}

	public Observable<WeatherHoursModel> getHoursByCity(String city, String country, double lat, double lon, WeatherRequestOptions options) {
		return getDataSetByCity(city, lat, lon, options).map(WeatherHoursModelProxy::getInstance);
	}

	public Observable<WeatherDailyModel> getDailyByCity(String city, String country, double lat, double lon, WeatherRequestOptions options) {
		return getDataSetByCity(city, lat, lon, options).map(WeatherDailyModelProxy::getInstance);
	}

	/** Current, hourly and daily weather of a place in one set; the set is kept for {@link #getCachedWeatherSet}. */
	public Observable<WeatherSetModel> getWeatherSetByLocation(double lat, double lon) {
		// Both set builders use the default request options.
		return getDataSetByLocation(lat, lon, WeatherRequestOptions.defaults()).map(ds -> toSet(key(lat, lon), ds, null));
	}

	public Observable<WeatherSetModel> getWeatherSetByCity(String city, String country, double lat, double lon) {
		return getDataSetByCity(city, lat, lon, WeatherRequestOptions.defaults()).map(ds -> toSet(key(lat, lon), ds, city));
	}

	WeatherSetModel toSet(String key, WeatherDataSet dataSet, String city) {
		WeatherSetModel set = new WeatherSetModel();
		WeatherModelProxy weather = WeatherModelProxy.getInstance(dataSet);
		if (city != null) weather.setCityName(city);
		set.setWeatherModel(weather);
		set.setHoursModel(WeatherHoursModelProxy.getInstance(dataSet));
		set.setDailyModel(WeatherDailyModelProxy.getInstance(dataSet));
		// Stored under the coordinate key only, even for city sets, so a city set and a location
		// set for the same rounded point replace each other.
		cache.put("set@" + key, set);
		return set;
	}

	/** The last weather set of a place, if one was loaded. */
	public Observable<WeatherSetModel> getCachedWeatherSet(double lat, double lon) {
		return Observable.defer(() -> {
			Object set = cache.get("set@" + key(lat, lon));
			return set == null ? Observable.<WeatherSetModel>empty() : Observable.just((WeatherSetModel) set);
		});
	}

	/** Emits the last data set loaded from the network, if any. */
	public void call(Subscriber<? super WeatherDataSet> subscriber) {
		// Emits nothing before any network data set has arrived and only completes.
		if (lastDataSet != null) subscriber.onNext(lastDataSet);
		subscriber.onCompleted();
	}

	/** A data set from the network. */
	static WeatherDataSet convert3to2(WeatherDataSet dataSet) {
		// Both methods tag and return the same data set object they were given.
		dataSet.setSourceType(WeatherSourceType.SOURCE_NETWORK);
		return dataSet;
	}

	/** A data set from the cache. */
	static WeatherDataSet selectResponse(WeatherDataSet dataSet) {
		dataSet.setSourceType(WeatherSourceType.SOURCE_CACHE);
		return dataSet;
	}

	static <E> E extractWrapData(WrapData<E> wrapData) {
		return wrapData.getData();
	}

	// ---- other data

	/** Whether the server offers a newer version of this app. */
	@SuppressWarnings("unchecked")
	public Observable<Boolean> checkUpdate() {
		Func1<WrapData<UpdateModel>, UpdateModel> extract = WrapDataExtractor.getInstance();
		// Compares the server's version code with the installed one; if the package lookup fails,
		// the answer is false.
		return service.checkUpdate(context.getPackageName()).map(extract).map(update -> {
			try {
				return update.getVersionCode() > context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				return false;
			}
		});
	}

	/** The air quality of a place: its AccuWeather location key, then the observation for that key. */
	public Observable<AqiModel> getAqi(double lat, double lon) {
		// Two chained calls: the location key from the coordinates, then the air quality for that
		// key. An error in either fails the result.
		return service.fetchLocationByGeoposition(key(lat, lon), apiKey()).flatMap(location -> service.fetchAqi(location.getKey(), apiKey()));
	}

	public Observable<GoCityModelList> searchCities(String keyword) {
		return service.searchCities(keyword, Locale.getDefault().getLanguage(), 1f);
	}

	public Observable<JapanEarthquakeList> getJapanEarthquakes() {
		return service.fetchJapanEarthquakes();
	}
}
