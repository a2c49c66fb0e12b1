/*
 * Drives one city page. attachView, refresh and onPagerChanged all run loadWeather, which fetches
 * a weather set for the pager either from the device's first location fix or from the pager's
 * stored city and coordinates. A successful set goes to onWeather, which renders it and then
 * starts separate requests for the airport, ski, alert, air-quality, Japan-only and function-guide
 * cards; a failure goes to onError. Every request is added to one CompositeSubscription and every
 * callback checks view first, so destroy both cancels pending work and silences late results. The
 * rendered flag is set by the first success and decides how later errors are shown.
 */
package com.brironix.weather.presenter;

import android.location.Location;

import com.brironix.rxkit.RxSchedulers;
import com.brironix.weather.R;
import com.brironix.weather.api.WeatherApi;
import com.brironix.weather.api.WeatherApi2;
import com.brironix.weather.api.model.ConstellationModel;
import com.brironix.weather.api.model.FunctionGuideModel;
import com.brironix.weather.api.model.TsunamiAlert;
import com.brironix.weather.api.model.WeatherModel;
import com.brironix.weather.api.model.WeatherPager;
import com.brironix.weather.api.model.WeatherSetModel;
import com.brironix.weather.api.model.WrapDataList;
import com.brironix.weather.base.bus.EventCodes;
import com.brironix.weather.base.bus.RxBus;
import com.brironix.weather.base.utils.CommonUtils;
import com.brironix.weather.base.utils.PreferenceUtils;
import com.brironix.weather.view.WeatherPageView;

import java.util.Locale;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * One city page: loads the weather set of its pager (type 0: the device's location) and hands it
 * to the view; a located place is announced with event 17.
 */
public class WeatherPresenter {
    private final WeatherApi2 api;
    private final RxBus eventBus;
    /**
     * Holds every request of the page so destroy can cancel them in one call; once unsubscribed,
     * RxJava's CompositeSubscription also unsubscribes anything added to it later.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private WeatherPageView view;
    private WeatherPager pager;
    /**
     * Turns true on the first delivered weather set and is never reset; onError uses it to choose
     * between showError and showUnableLocaleError.
     */
    private boolean rendered;
    /**
     * The last picked sign, kept so loadHoroscope selects it again instead of falling back to the
     * first sign.
     */
    private ConstellationModel constellation;
    private FunctionGuideModel guide;
    /**
     * The weather request in flight; removing it from the composite also unsubscribes it, so a
     * superseded load never reaches onWeather.
     */
    private Subscription weatherSubscription;

    public WeatherPresenter(WeatherApi2 api, RxBus eventBus) {
        this.api = api;
        this.eventBus = eventBus;
    }

    public void setPager(WeatherPager pager) {
        this.pager = pager;
    }

    public WeatherPager getPager() {
        return pager;
    }

    /**
     * Starts loading at once, so setPager should come first; without a pager, loadWeather returns
     * early and nothing loads until refresh or onPagerChanged.
     */
    public void attachView(WeatherPageView view) {
        this.view = view;
        loadWeather(true, false);
    }

    /** attachView readies the presenter; a page without a pager (the lock screen's) gets one by setPager. */
    public void init() {
    }

    /** A bad payload for the page: told as a load error. */
    public void handleError() {
        onError(new IllegalArgumentException());
    }

    public void refresh() {
        loadWeather(true, false);
    }

    public void onPagerChanged(WeatherPager pager) {
        // this.pager must already be set. A pager of a different type is ignored, so a located
        // page (type 0) never turns into a city page.
        if (pager != null && pager.getType() == this.pager.getType()) {
            this.pager = pager;
            loadWeather(true, false);
        }
    }

    public void loadWeather(boolean showLoading, boolean fromCache) {
        // Before attachView or setPager this does nothing, not even the loading indicator.
        if (view == null || pager == null) {
            return;
        }
        if (showLoading) {
            view.showLoading();
        }
        // Type 0 takes only the first location fix (first()) and turns it into a request by
        // coordinates; every other type queries by the pager's saved city, country, latitude and
        // longitude.
        Observable<WeatherSetModel> load = pager.getType() == 0
                ? api.requestLocation(view.context()).first().flatMap(this::loadLocation)
                : api.getWeatherSetByCity(pager.getCity(), pager.getCountry(), pager.getLat(), pager.getLon());
        if (weatherSubscription != null) {
            subscriptions.remove(weatherSubscription);
        }
        weatherSubscription = load.compose(RxSchedulers.applySchedulers()).subscribe(this::onWeather, this::onError);
        subscriptions.add(weatherSubscription);
    }

    private Observable<WeatherSetModel> loadLocation(Location location) {
        return api.getWeatherSetByLocation(location.getLatitude(), location.getLongitude());
    }

    private void onWeather(WeatherSetModel set) {
        if (view == null) {
            return;
        }
        // Set before rendering so any error after this point is reported with showError rather
        // than the locale error.
        rendered = true;
        view.hideLoading();
        eventBus.post(new EventCodes(21));
        view.renderWeatherData(set);
        // The cards below are independent requests; their errors are only printed, so a failed
        // card never changes the page's error state.
        loadAirportInfo();
        loadSkiInfo();
        WeatherModel weather = set.getWeatherModel();
        subscriptions.add(api.getService().fetchAlerts(weather.getCountry(), weather.getAdminArea(), weather.getCity())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(alerts -> { if (view != null) view.notifyAlert(alerts); }, Throwable::printStackTrace));
        subscriptions.add(api.getAqi(weather.getLat(), weather.getLon()).compose(RxSchedulers.applySchedulers())
                .subscribe(aqi -> { if (view != null) view.renderAqi(aqi); }, Throwable::printStackTrace));
        // The three Japan cards are requested only when CommonUtils.isCountry matches the
        // weather's country against Locale.JAPAN.
        if (CommonUtils.isCountry(Locale.JAPAN, weather.getCountry())) {
            loadJapanCards(weather);
        }
        // Built once from the horoscope string and reused on every later load.
        if (guide == null) {
            guide = new FunctionGuideModel(view.context().getString(R.string.guide_horoscope));
        }
        view.notifyFunctionGuide(guide, true);
        view.renderFunctionGuide();
        if (pager.getType() == 0) {
            // Only the located page posts event 17, and it carries the set's weather model, which
            // is the place that was resolved.
            eventBus.post(new EventCodes(17, set.getWeatherModel()));
        }
    }

    /** Japan's cards: the state's cherry-blossom parks, the typhoon warning and tsunami level that name the city. */
    private void loadJapanCards(WeatherModel weather) {
        WeatherApi service = api.getService();
        subscriptions.add(service.fetchSakuraParks(weather.getAdminArea()).compose(RxSchedulers.applySchedulers()).subscribe(parks -> {
            // An empty or missing park list shows no card; coordinates go to the view as text via
            // String.valueOf.
            if (view != null && parks.getData() != null && !parks.getData().isEmpty())
                view.requestSakuraPark(parks, String.valueOf(weather.getLat()), String.valueOf(weather.getLon()));
        }, Throwable::printStackTrace));
        subscriptions.add(service.fetchTyphoon().compose(RxSchedulers.applySchedulers()).subscribe(alert -> {
            // The typhoon card appears only when the alert's area name equals the page's city,
            // ignoring case; weather.getCity() must be non-null.
            if (view != null && alert.getArea() != null && weather.getCity().equalsIgnoreCase(alert.getArea().getName()))
                view.requestTyphoon(alert);
        }, Throwable::printStackTrace));
        subscriptions.add(service.fetchTsunami().compose(RxSchedulers.applySchedulers()).subscribe(alert -> {
            if (view == null || alert.getCities() == null) return;
            // The whole tsunami alert goes to the view whenever it lists cities; then each listed
            // city matching the page's name, ignoring case, reports its code and level, once per
            // match.
            view.requestTsunami(alert);
            for (TsunamiAlert.City city : alert.getCities())
                if (weather.getCity().equalsIgnoreCase(city.getName())) view.onJapanCityInfo(city.getCode(), city.getLevel());
        }, Throwable::printStackTrace));
    }

    /** Without anything shown, the page offers city selection; otherwise the error is only told. */
    private void onError(Throwable e) {
        if (view == null) {
            return;
        }
        view.hideLoading();
        eventBus.post(new EventCodes(21));
        if (rendered) {
            // String.valueOf turns a null message, such as the one handleError's exception
            // carries, into the text "null" instead of throwing.
            view.showError(String.valueOf(e.getMessage()));
        } else {
            view.showUnableLocaleError();
        }
    }

    /** A picked sign: today's horoscope of it goes to the view. */
    public void selectConstellation(ConstellationModel model) {
        // Stored before the fetch, so the choice survives even if the horoscope request fails.
        constellation = model;
        subscriptions.add(api.getService().fetchHoroscope(model.getChannelId()).compose(RxSchedulers.applySchedulers())
                .subscribe(horoscope -> { if (view != null) view.renderTodayHoroscope(model, horoscope); }, Throwable::printStackTrace));
    }

    /** The signs in the device's language, then today's horoscope of the picked one (at first the first). */
    public void loadHoroscope() {
        // Asks for the signs in the default locale's language code (for example "ja"); an empty
        // list shows nothing and selects nothing.
        subscriptions.add(api.getService().fetchZodiac(Locale.getDefault().getLanguage()).map(WrapDataList::getData)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(signs -> {
                    if (view == null || signs.isEmpty()) return;
                    view.renderConstellation(signs);
                    selectConstellation(constellation != null ? constellation : signs.get(0));
                }, Throwable::printStackTrace));
    }

    public void selectPosition(int position) {
    }

    /** The airport picked in the chooser (CheckStateDialogFragment) is fetched for its card. */
    public void loadAirportInfo() {
        // The code comes from the "last_airport_code" preference; with no view or no saved code no
        // request is made.
        String code = view == null ? null : PreferenceUtils.getString(view.context(), "last_airport_code", null);
        if (code != null) {
            subscriptions.add(api.getService().fetchAirportInfo(code).compose(RxSchedulers.applySchedulers())
                    .subscribe(info -> { if (view != null) view.requestAirport(info); }, Throwable::printStackTrace));
        }
    }

    /** The same for the picked ski park. */
    public void loadSkiInfo() {
        // The same pattern with "last_ski_code"; only the park's daily data reaches the view.
        String code = view == null ? null : PreferenceUtils.getString(view.context(), "last_ski_code", null);
        if (code != null) {
            subscriptions.add(api.getService().fetchSkiInfo(code).compose(RxSchedulers.applySchedulers())
                    .subscribe(park -> { if (view != null) view.requestSkiPark(park.getDaily()); }, Throwable::printStackTrace));
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void destroy() {
        // After this the composite cancels every new request as soon as it is added, so the
        // presenter cannot be reused; clearing view makes any callback still running a no-op.
        subscriptions.unsubscribe();
        view = null;
    }
}
