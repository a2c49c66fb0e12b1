/*
 * Parses a JSON string into the type carried by a Gson TypeToken, returning null without calling
 * Gson when StringUtils.isEmpty flags the input.
 */
package com.brironix.weather.channelapi.gorun;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.brironix.camera.util.StringUtils;

public class JsonUtils {

    public static <T> T fromJson(String json, TypeToken<T> type) {
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        Gson gson = (new GsonBuilder()).create();
        return gson.fromJson(json, type.getType());
    }

}
