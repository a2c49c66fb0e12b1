/*
 * Fetches channel content through WeatherApiClient and delivers it to a DataCallback as a typed
 * list: pollen, lottery counts, videos, health risks, health data and news. JSON replies go
 * through ListCallback, which parses the response string with the TypeToken it is given. The news
 * reply is parsed as RSS by RssParser instead. The constructor initialises the client with the
 * context before any load method uses it, and network or parse failures reach onError as a message
 * string.
 */
package com.brironix.weather.channelapi;

import android.content.Context;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.brironix.lucky.model.LuckyData;
import com.brironix.weather.channelapi.gorun.JsonUtils;
import com.brironix.weather.channelapi.gorun.RssParser;
import com.brironix.weather.channelapi.model.ApiParam;
import com.brironix.weather.channelapi.model.HealthData;
import com.brironix.weather.channelapi.model.HealthRiskModel;
import com.brironix.weather.channelapi.model.JapanPollen;
import com.brironix.weather.channelapi.model.NewsModel;
import com.brironix.weather.channelapi.model.WeatherVideoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads channel content through WeatherApiClient and hands the parsed lists to a callback.
 */
public class ChannelDataManager {

    private final WeatherApiClient client = WeatherApiClient.getInstance();

    public ChannelDataManager(Context context) {
        // init runs on every construction, before any fetch goes through the client.
        client.init(context);
    }

    public void loadData(ApiParam apiParam, DataCallback<JapanPollen> callback) {
        // The anonymous TypeToken subclass keeps the full List<JapanPollen> type at runtime, which
        // erasure would otherwise lose, so the parser can build elements of the right class.
        client.fetchPollen(apiParam, new ListCallback<>(callback, new TypeToken<List<JapanPollen>>() {}));
    }

    /** locationKey is the user's id that the lottery counts draws for. */
    public void loadLuckyData(String locationKey, DataCallback<LuckyData> callback) {
        client.fetchLotteryTimes(locationKey, new ListCallback<>(callback, new TypeToken<List<LuckyData>>() {}));
    }

    /** The weather videos of a country (the video card). */
    public void loadVideos(String country, DataCallback<WeatherVideoModel> callback) {
        client.fetchVideo(country, new ListCallback<>(callback, new TypeToken<List<WeatherVideoModel>>() {}));
    }

    /** The health risks of a place, today first (the health-risk card). */
    public void loadHealthRisks(ApiParam apiParam, DataCallback<HealthRiskModel> callback) {
        client.fetchHealthIndex(apiParam, new ListCallback<>(callback, new TypeToken<List<HealthRiskModel>>() {}));
    }

    /** The health data (allergy tracker, cold and flu) of a place. */
    public void loadHealth(ApiParam apiParam, DataCallback<HealthData> callback) {
        client.fetchHealth(apiParam, new ListCallback<>(callback, new TypeToken<List<HealthData>>() {}));
    }

    /** The news feed's items (the news card). */
    public void loadNews(DataCallback<NewsModel> callback) {
        // News passes no place parameters (both null) and skips ListCallback, because its reply is
        // RSS rather than JSON.
        client.fetchNews(null, null, new WeatherApiClient.ApiCallback() {
            @Override
            public void onSuccess(String response) {
                callback.onLoad(RssParser.parseItems(response));
            }

            @Override
            public void onError(VolleyError error) {
                // String.valueOf turns a null error message into the text "null", so onError gets
                // a non-null string here.
                callback.onError(String.valueOf(error.getMessage()));
            }
        });
    }

    /**
     * The callers' side: each load call ends in onLoad with the parsed items or in onError with a
     * message.
     */
    public interface DataCallback<T> {
        void onLoad(List<T> data);

        void onError(String errorMsg);
    }

    /**
     * Bridges the client's raw-string callback to a typed DataCallback. Each reply or error leads
     * to exactly one of onLoad or onError.
     */
    private static class ListCallback<T> implements WeatherApiClient.ApiCallback {
        private final DataCallback<T> callback;
        private final TypeToken<List<T>> type;

        ListCallback(DataCallback<T> callback, TypeToken<List<T>> type) {
            this.callback = callback;
            this.type = type;
        }

        @Override
        public void onSuccess(String response) {
            List<T> list;
            try {
                // Any exception thrown while parsing, not only malformed JSON, goes to onError,
                // and onLoad is then skipped.
                list = JsonUtils.fromJson(response, type);
            } catch (Exception e) {
                // The exception message is passed as is and can be null on this path.
                callback.onError(e.getMessage());
                return;
            }
            // A null parse result becomes an empty list, so onLoad from this path never receives
            // null.
            callback.onLoad(list == null ? new ArrayList<T>() : list);
        }

        @Override
        public void onError(VolleyError error) {
            callback.onError(String.valueOf(error.getMessage()));
        }
    }
}
