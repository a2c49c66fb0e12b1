/*
 * Callbacks of one city page: loading and error states, the main weather set, and separate cards
 * (airport, ski, sakura, typhoon, tsunami, UV, air quality, alerts, horoscope, function guide).
 * Each card arrives from its own request, so the cards may come in any order after
 * renderWeatherData.
 */
package com.brironix.weather.view;

import android.content.Context;

import com.brironix.weather.api.model.AirPortInfo;
import com.brironix.weather.api.model.AqiModel;
import com.brironix.weather.api.model.ConstellationModel;
import com.brironix.weather.api.model.FunctionGuideModel;
import com.brironix.weather.api.model.HoroscopeModel;
import com.brironix.weather.api.model.SakuraPark;
import com.brironix.weather.api.model.SkiPark;
import com.brironix.weather.api.model.TsunamiAlert;
import com.brironix.weather.api.model.TyphooneAlert;
import com.brironix.weather.api.model.UvIndexModel;
import com.brironix.weather.api.model.WeatherReportModel;
import com.brironix.weather.api.model.WeatherSetModel;
import com.brironix.weather.api.model.WidgetsList;
import com.brironix.weather.apiv3.AlertModel;

import java.util.List;

/**
 * A city page as WeatherPresenter drives it.
 */
public interface WeatherPageView {
    void showLoading();

    void hideLoading();

    /**
     * WeatherPresenter calls this only after a weather set has been rendered once; before that it
     * calls showUnableLocaleError instead.
     */
    void showError(String message);

    Context context();

    void exit();

    void renderWeatherData(WeatherSetModel item);

    void onRecommendWidgets(WidgetsList recommendWidgets);

    void renderWeatherReport(WeatherReportModel reportModel);

    void requestAirport(AirPortInfo airPortInfo);

    void requestSkiPark(SkiPark.SkiBean skiInfo);

    /**
     * lat and lon arrive as String.valueOf of the page's weather coordinates.
     */
    void requestSakuraPark(SakuraPark sakuraPark, String lat, String lon);

    void requestTyphoon(TyphooneAlert model);

    void requestTsunami(TsunamiAlert model);

    /**
     * Called once for each tsunami city whose name matches the page's city, ignoring case, after
     * requestTsunami has received the whole alert.
     */
    void onJapanCityInfo(String code, String tsunamiLevel);

    void renderUvIndex(UvIndexModel uvIndexModel);

    void renderAqi(AqiModel aqi);

    void renderFunctionGuide();

    void notifyAlert(List<AlertModel> models);

    void renderConstellation(List<ConstellationModel> constellations);

    /**
     * Receives the sign that was requested together with the horoscope fetched for it.
     */
    void renderTodayHoroscope(ConstellationModel selectedHoroscope, HoroscopeModel todayHoroscope);

    void onGetLocationEnglishName(String countryEnglishName);

    void notifyFunctionGuide(FunctionGuideModel model, boolean isJapan);

    void showUnableLocaleError();
}
