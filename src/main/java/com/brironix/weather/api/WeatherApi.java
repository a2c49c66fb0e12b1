/*
 * Declares the Retrofit service whose methods each map to one HTTP endpoint and return an RxJava
 * Observable that performs the request when subscribed. Methods with an absolute URL in their
 * annotation bypass the Retrofit base URL. Relative paths such as the forecast and weather ones
 * resolve against that base. Arguments become query parameters or path segments by their
 * annotation name, not their Java parameter name. Some replies arrive inside WrapData or
 * WrapDataList envelopes, others as a bare model or list.
 */
package com.brironix.weather.api;

import com.brironix.locker.model.WallpaperCateList;
import com.brironix.locker.model.WallpaperModelList;
import com.brironix.weather.api.model.AirPortInfo;
import com.brironix.weather.api.model.AirPortModel;
import com.brironix.weather.api.model.AqiModel;
import com.brironix.weather.api.model.ConstellationModel;
import com.brironix.weather.api.model.EarthQuakeModel;
import com.brironix.weather.api.model.GoCityModelList;
import com.brironix.weather.api.model.HoroscopeModel;
import com.brironix.weather.api.model.JapanEarthquakeList;
import com.brironix.weather.api.model.SakuraInfo;
import com.brironix.weather.api.model.SakuraPark;
import com.brironix.weather.api.model.SkiModel;
import com.brironix.weather.api.model.SkiPark;
import com.brironix.weather.api.model.SystemWallpaperModel;
import com.brironix.weather.api.model.TimeZoneModel;
import com.brironix.weather.api.model.TsunamiAlert;
import com.brironix.weather.api.model.TyphooneAlert;
import com.brironix.weather.api.model.UpdateModel;
import com.brironix.weather.api.model.UvIndexModel;
import com.brironix.weather.api.model.WeatherDailyModel;
import com.brironix.weather.api.model.WeatherHoursModel;
import com.brironix.weather.api.model.WeatherModel;
import com.brironix.weather.api.model.WeatherReportLiveModel;
import com.brironix.weather.api.model.WeatherReportModel;
import com.brironix.weather.api.model.WeatherSearchResult;
import com.brironix.weather.api.model.WidgetCategory;
import com.brironix.weather.api.model.WidgetUpdate;
import com.brironix.weather.api.model.WidgetsList;
import com.brironix.weather.api.model.WrapData;
import com.brironix.weather.api.model.WrapDataList;
import com.brironix.weather.apiv3.AlertModel;
import com.brironix.weather.apiv3.model.location.LocationModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Weather api definitions.
 *
 */
public interface WeatherApi {

    /**
     * Ends with a slash, which Retrofit requires of any base URL it is given.
     */
    String BASE_URL = "https://api.accuweather.com/";

    /**
     * Candidate values for the {echelon} path segment of fetchWidgetsByEchelon, which Retrofit
     * URL-encodes and inserts after widget/.
     */
    String FIRST_ECHELON = "firstEchelon";
    String SECOND_ECHELON = "secondEchelon";
    String THIRD_ECHELON = "thirdEchelon";

    /**
     * Sends the package name as the app query parameter of a POST. The result is wrapped in
     * WrapData, so callers unwrap it, for example with WrapDataExtractor.
     */
    @POST("http://app-service.example/open/versionCheck")
    Observable<WrapData<UpdateModel>> checkUpdate(@retrofit2.http.Query("app") String pkg);

    /**
     * Coordinates go out as float text, so they carry about seven significant digits. A null live
     * or deviceId string is left out of the URL.
     */
    @POST("http://content-service.example/weather/reportLive")
    Observable<WeatherReportLiveModel> reportLiveWeather(@retrofit2.http.Query("lat") float lat, @retrofit2.http.Query("lng") float lng, @retrofit2.http.Query("live") String live, @retrofit2.http.Query("deviceId") String deviceId);

    /**
     * Location is sent as three separate query values, and the body is parsed straight into a list
     * of AlertModel with no envelope.
     */
    @GET("http://content-service.example/weather/alert")
    Observable<List<AlertModel>> fetchAlerts(@Query("country") String countryCode, @Query("state") String province, @Query("city") String cityName);

    /**
     * The third Java argument is sent under the query name country, whatever it holds, because
     * Retrofit uses the annotation name.
     */
    @POST("http://app-service.example/open/weather/timezoneId")
    Observable<WrapData<TimeZoneModel>> fetchTimeZone(@Query("lat") float lat, @Query("lng") float lng, @Query("country") String timestamp);

    /**
     * The third argument goes out as the version query value, and the reply is a bare
     * WeatherReportModel.
     */
    @POST("http://content-service.example/weather/getLive")
    Observable<WeatherReportModel> reportWeather(@Query("lat") float lat, @Query("lng") float lng, @Query("version") String network);

    @GET("http://content-service.example/weather/sakura")
    Observable<SakuraInfo> fetchSakura();

    /**
     * The language code is sent as lang, and the items come back inside a WrapDataList envelope.
     */
    @GET("http://content-service.example/weather/zodiac")
    Observable<WrapDataList<ConstellationModel>> fetchZodiac(@Query("lang") String language);

    /**
     * No arguments, so the request URL is fixed and every call sends the same request.
     */
    @GET("http://content-service.example/weather/tsunami")
    Observable<TsunamiAlert> fetchTsunami();

    @GET("http://content-service.example/weather/typhoon")
    Observable<TyphooneAlert> fetchTyphoon();

    /**
     * The whole packages string is sent as one URL-encoded query value.
     */
    @POST("http://content-service.example/weather/widget/downloaded")
    Observable<WidgetsList> reportWidgetDownloads(@Query("packages") String packages);

    /**
     * limit and skip are sent as decimal integers. category_id is a String here, unlike the int
     * category_id of fetchWallpapers.
     */
    @GET("http://content-service.example/weather/widgets")
    Observable<WidgetsList> fetchWidgets(@Query("category_id") String categoryID, @Query("lang") String language, @Query("limit") int limit, @Query("skip") int skip);

    /**
     * versionCode is sent as text under the name version, and the reply is a bare list.
     */
    @GET("http://content-service.example/weather/widget/category")
    Observable<List<WidgetCategory>> fetchWidgetCategories(@Query("lang") String language, @Query("version") String versionCode);

    @GET("http://content-service.example/screen/category")
    Observable<WallpaperCateList> fetchWallpaperCategories(@Query("package") String pkg, @Query("lang") String language);

    /**
     * The long passed as timestamp is sent under the name mixid.
     */
    @GET("http://content-service.example/screen/lists")
    Observable<WallpaperModelList> fetchWallpapers(@Query("package") String pkg, @Query("category_id") int categoryId, @Query("limit") int limit, @Query("mixid") long timestamp);

    /**
     * The statistic payload is a query parameter carried in the URL, not in a body; callers
     * URL-encode it (OkHttp leaves JSON braces as they are, which servers reject).
     */
    @POST("http://content-service.example/weather/widget/statistic")
    Observable<String> reportStatistic(@Query(value = "body", encoded = true) String body);

    /**
     * Shares its endpoint with fetchJapanEarthquakes. The two differ only in the type the body is
     * parsed into, here a WrapDataList of EarthQuakeModel.
     */
    @GET("http://content-service.example/weather/earthquake")
    Observable<WrapDataList<EarthQuakeModel>> fetchEarthquakes();

    /**
     * Sends the same request as fetchEarthquakes, but parses the body as a JapanEarthquakeList.
     */
    @GET("http://content-service.example/weather/earthquake")
    Observable<JapanEarthquakeList> fetchJapanEarthquakes();

    /**
     * The keyword is sent as k, and the float ps is sent as decimal text.
     */
    @POST("http://goweatherex.3g.cn/goweatherex/city/search")
    Observable<GoCityModelList> searchCities(@Query("k") String keyword, @Query("lang") String language, @Query("ps") float ps);

    @GET("http://content-service.example/weather/liveWallpaper")
    Observable<List<SystemWallpaperModel>> fetchLiveWallpapers(@Query("version") String versionCode);

    /**
     * The int contentId is sent under the name channel_id.
     */
    @GET("http://content-service.example/weather/horoscope")
    Observable<HoroscopeModel> fetchHoroscope(@Query("channel_id") int contentId);

    @GET("http://content-service.example/weather/widget/checkForUpdate")
    Observable<WidgetUpdate> checkWidgetUpdate(@Query("version") String versionCode);

    /**
     * Retrofit URL-encodes echelon into the path and throws if it is null. packages goes out as
     * installationId and versionCode as decimal text.
     */
    @POST("http://content-service.example/weather/widget/{echelon}")
    Observable<WidgetsList> fetchWidgetsByEchelon(@Path("echelon") String echelon, @Query("installationId") String packages, @Query("version") int versionCode);

    @GET("http://content-service.example/weather/airports")
    Observable<List<AirPortModel>> fetchAirports(@Query("state") String state);

    /**
     * The airport code is sent under the name code, although the Java parameter is called state.
     */
    @GET("http://content-service.example/weather/airportInfo")
    Observable<AirPortInfo> fetchAirportInfo(@Query("code") String state);

    @GET("http://content-service.example/weather/skiV2")
    Observable<List<SkiModel>> fetchSkiResorts(@Query("state") String state);

    /**
     * Looks up a single resort by code and returns one SkiPark rather than a list.
     */
    @GET("http://content-service.example/weather/skiInfo")
    Observable<SkiPark> fetchSkiInfo(@Query("code") String code);

    @GET("http://content-service.example/weather/sakuraPark")
    Observable<SakuraPark> fetchSakuraParks(@Query("state") String state);

    /**
     * Both the position string and the api key travel in the query string.
     */
    @GET("https://api.accuweather.com/locations/v1/cities/geoposition/search.json")
    Observable<LocationModel> fetchLocationByGeoposition(@Query("q") String geoposition, @Query("apikey") String accuApikey);

    /**
     * The key fills the segment before .json. It is URL-encoded, so reserved characters in it are
     * escaped rather than splitting the path.
     */
    @GET("https://api.accuweather.com/airquality/v1/observations/{locationKey}.json")
    Observable<AqiModel> fetchAqi(@Path("locationKey") String http_key, @Query("apikey") String accuApikey);

    /**
     * Relative path, so the request goes to the Retrofit base URL. The count argument is sent as
     * cnt, and units and lang are passed through unchanged.
     */
    @GET("data/2.5/forecast/daily")
    Observable<WeatherDailyModel> fetchDailyForecast(@Query("lat") float lat,
                                                    @Query("lon") float lng,
                                                    @Query("cnt") int measurementsQuantity,
                                                    @Query("units") String unit,
                                                    @Query("APPID") String OWMApiKey,
                                                    @Query("lang") String language);

    /**
     * Same endpoint as fetchDailyForecast, but the place is named by the q keyword instead of lat
     * and lon.
     */
    @GET("data/2.5/forecast/daily")
    Observable<WeatherDailyModel> fetchDailyForecastByCity(@Query("q") String keyword,
                                                          @Query("cnt") int measurementsQuantity,
                                                          @Query("units") String unit,
                                                          @Query("APPID") String OWMApiKey,
                                                          @Query("lang") String language);

    //UV index
    @GET("v3/uvi/{location}/current.json")
    Observable<UvIndexModel> fetchUvIndex(@Path("location") String location, @Query("appid") String uviApiKey);

    /**
     * The parameter order differs from fetchDailyForecast: the key comes before cnt here, so
     * positional callers must follow this signature.
     */
    @GET("data/2.5/forecast")
    Observable<WeatherHoursModel> fetchHourlyForecast(@Query("lat") float lat,
                                                      @Query("lon") float lng,
                                                      @Query("units") String unit,
                                                      @Query("APPID") String OWMApiKey,
                                                      @Query("cnt") int measurementsQuantity,
                                                      @Query("lang") String language);

    /**
     * City-keyword variant of fetchHourlyForecast, keeping the key-before-cnt order.
     */
    @GET("data/2.5/forecast")
    Observable<WeatherHoursModel> fetchHourlyForecastByCity(@Query("q") String keyword,
                                                            @Query("units") String unit,
                                                            @Query("APPID") String OWMApiKey,
                                                            @Query("cnt") int measurementsQuantity,
                                                            @Query("lang") String language);

    /**
     * Current conditions by coordinates. No count parameter is sent.
     */
    @GET("data/2.5/weather")
    Observable<WeatherModel> fetchCurrentWeather(@Query("lat") float lat,
                                                @Query("lon") float lng,
                                                @Query("units") String unit,
                                                @Query("APPID") String OWMApiKey,
                                                @Query("lang") String language);

    @GET("data/2.5/weather")
    Observable<WeatherModel> fetchCurrentWeatherByCity(@Query("q") String keyword,
                                                      @Query("units") String unit,
                                                      @Query("APPID") String OWMApiKey,
                                                      @Query("lang") String language);

    /**
     * Searches by name. type and mode are forwarded unchanged as query values.
     */
    @GET("data/2.5/find")
    Observable<WeatherSearchResult> searchLocations(@Query("q") String cityName,
                                                   @Query("type") String type,
                                                   @Query("mode") String mode,
                                                   @Query("APPID") String OWMApiKey,
                                                   @Query("lang") String language);

    /**
     * SOURCE retention drops this annotation at compile time, so it cannot be read through
     * reflection at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ApiMarker {
    }
}
