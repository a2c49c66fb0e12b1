/*
 * Builds request addresses for the weather service's endpoints and sends them through one Volley
 * queue, handing the raw response text to an ApiCallback. getInstance gives the shared client, and
 * init must succeed before most fetch methods do anything, since each of those returns silently
 * while the static queue is null. Each fetch method builds its URL, from query parameters for GET
 * calls or a form map for the lottery POST calls, then calls send. send may swap the host, logs
 * the address, turns off caching and queues a StringRequest whose listeners forward either the
 * response text or the VolleyError.
 */
package com.brironix.weather.channelapi;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.brironix.weather.base.utils.CommonUtils;
import com.brironix.weather.channelapi.model.ApiParam;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class WeatherApiClient {

    private static final String logTag = WeatherApiClient.class.getSimpleName();

    private static WeatherApiClient instance = null;

    /**
     * Static, while appVersion and initialized belong to the single instance; every fetch method
     * except fetchNews checks it and drops the request without any callback while it is null.
     */
    private static RequestQueue requestQueue;

    /**
     * Version code as text, sent as the version form field of every lottery call; it stays null
     * until init reads it.
     */
    private String appVersion;

    private boolean initialized = false;

    private static final String aqiCityUrl = "http://aqicn.org/city/";

    //lottery使用
    private static final String lotteryUsageUrl = "http://api.forecast.example/" + "/weather/lottery/usage";
    private static final String lotteryUsageUrlAlt = "http://api.forecast.example//weather/lottery/usage";

    //==============================================================ENDPOINTS==================================================================================

    private static final String rootUrl = "http://api.forecast.example/";
    /**
     * Both aliases equal rootUrl, so endpoints built from rootUrlMirror reach the same host as
     * those built from rootUrl.
     */
    private static final String rootUrlMirror = rootUrl;
    private static final String rootUrlBackup = rootUrl;

    //视频信息
    private static final String videoUrl = rootUrlMirror + "/weather/video";
    private static final String videoUrlMirror = rootUrlMirror + "/weather/video";

    //适宜活动指数
    private static final String goRunUrl = rootUrlMirror + "/weather/goRun";
    private static final String goRunUrlMirror = rootUrlMirror + "/weather/goRun";

    //健康指数
    private static final String healthIndexUrl = rootUrlMirror + "/weather/healthIndex";
    private static final String healthIndexUrlMirror = rootUrlMirror + "/weather/healthIndex";

    //新闻
    private static final String newsUrl = rootUrlMirror + "/weather/news";
    private static final String usaTodayFeedUrl = "http://rssfeeds.usatoday.com/usatodaycomworld-topstories&x=1";

    //紫外线
    private static final String uvUrl = rootUrlMirror + "/weather/uv";
    private static final String uvUrlMirror = rootUrlMirror + "/weather/uv";

    //健康
    private static final String healthUrl = rootUrlMirror + "/weather/health";
    private static final String healthUrlMirror = rootUrlMirror + "/weather/health";

    //生活展望
    private static final String outlookUrl = rootUrlMirror + "/weather/outlook";
    private static final String outlookUrlMirror = rootUrlMirror + "/weather/outlook";

    //花粉
    private static final String pollenUrl = rootUrlMirror + "/weather/pollen";
    private static final String pollenUrlMirror = rootUrlMirror + "/weather/pollen";

    //===============================================================lottery===============================================================================
    //lottery
    private static final String lotteryUrl = rootUrl + "/weather/lottery";
    private static final String lotteryUrlMirror = rootUrlMirror + "/weather/lottery";

    //lottery次数
    private static final String lotteryTimesUrl = rootUrl + "/weather/lottery/times";
    private static final String lotteryTimesUrlMirror = rootUrlMirror + "/weather/lottery/times";

    //lottery未使用的彩票
    private static final String lotteryUnusedUrl = rootUrl + "/weather/lottery/unused";
    private static final String lotteryUnusedUrlMirror = rootUrlMirror + "/weather/lottery/unused";


    private WeatherApiClient() {
    }

    /**
     * Creates the instance lazily on first call; the null check repeated inside the class lock
     * stops two threads that both passed the outer check from each building one.
     */
    public static WeatherApiClient getInstance() {
        if (instance == null) {
            synchronized (WeatherApiClient.class) {
                if (instance == null) {
                    instance = new WeatherApiClient();
                }
            }
        }
        return instance;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void init(Context context) {
        // Runs again after a failed attempt: if reading the version code throws once the queue
        // exists, initialized stays false and the next call builds a fresh queue. The queue keeps
        // the application context rather than the context passed in.
        if (!initialized || requestQueue == null) {
            try {
                requestQueue = Volley.newRequestQueue(context.getApplicationContext());
                appVersion = String.valueOf(CommonUtils.getVersionCode(context.getApplicationContext()));
                initialized = true;
            } catch (Exception e) {
                initialized = false;
                e.printStackTrace();
            }
        }
    }

    /**
     * video url
     * Get请求
     */
    private String buildVideoUrl(String country, int limit, int skip) {
        // Example: country US, limit 3 and skip 0 give videoUrl followed by
        // ?country=US&limit=3&skip=0; the values go in without URL encoding.
        String getParam = "?country=" + country + "&limit=" + limit + "&skip=" + skip;
        return videoUrl + getParam;
    }

    /**
     * gorun url
     * 经纬度
     */
    private String buildGoRunUrl(ApiParam params) {
        // Stays empty, giving timezone= with no value, when the params carry no time zone model.
        String timezone = "";
        if (params.getTimeZoneModel() != null) {
            timezone = params.getTimeZoneModel().getTimezoneId();
        }
        String getParam = "?country=" + params.getCountry() + "&lat=" + params.getLatitude() + "&lng=" + params.getLongitude()
                + "&timezone=" + timezone;
        return goRunUrl + getParam;
    }

    /**
     * healthIndex url
     * 经纬度
     */
    private String buildHealthIndexUrl(ApiParam params) {
        String getParam = "?country=" + params.getCountry() + "&lat=" + params.getLatitude() + "&lng=" + params.getLongitude();
        return healthIndexUrl + getParam;
    }

    //======================================================地址模板==================================================================
    private String buildUvUrl(ApiParam params) {
        // State and city pass through encodeParam, unlike the country and coordinate values of the
        // builders above; health, outlook and pollen repeat the same pattern on their own
        // endpoints.
        String getParam = "?state=" + encodeParam(params.getState()) + "&city=" + encodeParam(params.getCity());
        return uvUrl + getParam;
    }

    private String buildHealthUrl(ApiParam params) {
        String getParam = "?state=" + encodeParam(params.getState()) + "&city=" + encodeParam(params.getCity());
        return healthUrl + getParam;
    }

    private String buildOutlookUrl(ApiParam params) {
        String getParam = "?state=" + encodeParam(params.getState()) + "&city=" + encodeParam(params.getCity());
        return outlookUrl + getParam;
    }

    private String buildPollenUrl(ApiParam params) {
        String getParam = "?state=" + encodeParam(params.getState()) + "&city=" + encodeParam(params.getCity());
        return pollenUrl + getParam;
    }

    private static String encodeParam(String value) {
        // String.valueOf turns a null argument into the text null, which is then sent as the
        // parameter. URLEncoder uses form encoding, so New York becomes New+York.
        String text = String.valueOf(value);
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this fallback to the raw text is not
            // expected to run.
            return text;
        }
    }

    //lottery
    private String buildLotteryUrl() {
        return lotteryUrl;
    }

    private String buildLotteryTimesUrl() {
        return lotteryTimesUrl;
    }

    private String buildLotteryUnusedUrl() {
        return lotteryUnusedUrl;
    }

    private String buildLotteryUsageUrl() {
        return lotteryUsageUrl;
    }

    //================================================================请求接口=============================================================================

    public void fetchVideo(String country, ApiCallback callback) {
        // Asks for the first page of three videos.
        fetchVideoPage(country, 3, 0, callback);
    }

    public void fetchVideoPage(String country, int limit, int skip, ApiCallback callback) {
        if (requestQueue != null) {
            send(HTTP_GET, buildVideoUrl(country, limit, skip), null, callback);
        }
    }

    public void fetchGoRun(ApiParam params, ApiCallback callback) {
        if (requestQueue != null) {
            send(HTTP_GET, buildGoRunUrl(params), null, callback);
        }
    }

    public void fetchHealthIndex(ApiParam params, ApiCallback callback) {
        if (requestQueue != null) {
            send(HTTP_GET, buildHealthIndexUrl(params), null, callback);
        }
    }

    //country和category未使用，固定请求USA Today的RSS
    public void fetchNews(String country, String category, ApiCallback callback) {
        // Goes to send without checking the queue; if init has not succeeded, the catch in send
        // prints the failure and neither callback runs.
        send(HTTP_GET, usaTodayFeedUrl, null, callback);
    }

    public void fetchUv(ApiParam params, ApiCallback callback) {
        if (requestQueue != null) {
            send(HTTP_GET, buildUvUrl(params), null, callback);
        }
    }

    public void fetchHealth(ApiParam params, ApiCallback callback) {
        if (requestQueue != null) {
            send(HTTP_GET, buildHealthUrl(params), null, callback);
        }
    }

    public void fetchOutlook(ApiParam params, ApiCallback callback) {
        if (requestQueue != null) {
            send(HTTP_GET, buildOutlookUrl(params), null, callback);
        }
    }

    public void fetchPollen(ApiParam params, ApiCallback callback) {
        if (requestQueue != null) {
            send(HTTP_GET, buildPollenUrl(params), null, callback);
        }
    }

    //彩票
    public void fetchLottery(String token, ApiCallback callback) {
        if (requestQueue != null) {
            // Lottery calls post their data as form fields, which send returns from getParams,
            // rather than as query text; version is the value read by init.
            Map<String, String> param = new HashMap<>();
            param.put("universalId", token);
            param.put("version", appVersion);
            send(HTTP_POST, buildLotteryUrl(), param, callback);
        }
    }

    //彩票次数
    public void fetchLotteryTimes(String token, ApiCallback callback) {
        if (requestQueue != null) {
            Map<String, String> param = new HashMap<>();
            param.put("universalId", token);
            param.put("version", appVersion);
            send(HTTP_POST, buildLotteryTimesUrl(), param, callback);
        }
    }

    //未使用的彩票
    public void fetchLotteryUnused(String token, ApiCallback callback) {
        if (requestQueue != null) {
            Map<String, String> param = new HashMap<>();
            param.put("universalId", token);
            param.put("version", appVersion);
            send(HTTP_POST, buildLotteryUnusedUrl(), param, callback);
        }
    }

    //彩票使用
    public void fetchLotteryUsage(String archive, String token, ApiCallback callback) {
        if (requestQueue != null) {
            Map<String, String> param = new HashMap<>();
            // Usage also sends archive under the uuid key, alongside the same two fields as the
            // other lottery calls.
            param.put("uuid", archive);
            param.put("universalId", token);
            param.put("version", appVersion);
            send(HTTP_POST, buildLotteryUsageUrl(), param, callback);
        }
    }

    //=========================================================AQI======================================================
    private String buildAqiUrl(String name) {
        // The name is appended as given, without encoding.
        return aqiCityUrl + name;
    }

    public void fetchAqi(String name, ApiCallback callback) {
        if (requestQueue != null) {
            Log.e(logTag, "==AQI 接口==" + buildAqiUrl(name));
            send(HTTP_GET, buildAqiUrl(name), null, callback);
        }
    }

    //    ==========================================HTTP=================================================================================

    /**
     * HTTP request types.
     */
    private final static int HTTP_GET = 0;
    /**
     * send hands these values straight to StringRequest, matching Volley's Request.Method codes,
     * where 0 is GET and 1 is POST.
     */
    private final static int HTTP_POST = 1;

    private void send(int method, String address, final Map<String, String> params, final ApiCallback callback) {
        // The stand-in server's address (system property weather.server), when set, replaces the host.
        String server = System.getProperty("weather.server");
        // The pattern matches only the scheme and host before the next slash, so the path and
        // query remain; an address not starting with http or https is left unchanged.
        final String url = server == null ? address : address.replaceFirst("^https?://[^/]+", server);
        try {
            Log.e(WeatherApiClient.class.getName(), "==========url===" + url);
            // Volley delivers both listeners on the main thread; a null callback still sends the
            // request, and the outcome is only logged.
            StringRequest stringRequest = new StringRequest(method, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e(WeatherApiClient.class.getName(), "==========url===" + url);
                            Log.e(WeatherApiClient.class.getName(), "==========onResponse===" + response);
                            if (callback != null) {
                                callback.onSuccess(response);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e(WeatherApiClient.class.getName(), "==========url===" + url);
                    Log.e(WeatherApiClient.class.getName(), "==========onErrorResponse===" + error.getMessage());
                    if (callback != null) {
                        callback.onError(error);
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // With no map, Volley's default applies and no form fields are added, so GET
                    // requests keep their data in the URL; for POST, Volley form-encodes the
                    // returned map as the body.
                    return params == null ? super.getParams() : params;
                }
            };
            // Turns off Volley's response cache, so each call goes over the network instead of
            // reusing a stored reply.
            stringRequest.setShouldCache(false);
            requestQueue.add(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //=====================================================Callback============================================================
    public interface ApiCallback {

        /**
         * Receives the raw response body text; any parsing is left to the caller.
         */
        void onSuccess(String response);

        void onError(VolleyError error);
    }
}
