/*
 * Maps a weather condition key to an asset image URL by exact lookup in a static map that is
 * filled when the class loads. lookupIconUrl lowercases the key, and the result must equal a whole
 * map key, such as "heavy rain". A single word like "rain" or "sunny" does not match, because most
 * keys are several words joined by spaces, so it gets null. A null or empty key returns ""
 * instead.
 */
package com.brironix.weather.channelapi.gorun;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class WeatherIconMap {
    static final public boolean debugEnabled = false;
    private static final String spaceSeparator = " ";
    private static final String pathSeparator = "/";

    private static HashMap<String, String> iconMap;
    
    static {
    	iconMap = new HashMap<String, String>();
        iconMap = new HashMap<String, String>();
        iconMap.put("destory sunny drought", "file:///android_asset/weather_new/clear.png");
        iconMap.put("foggy misty", "file:///android_asset/weather_new/fog.png");
        iconMap.put("cloudy overcast dull gloomy breezy gust cool", "file:///android_asset/weather_new/cloudy.png");
        iconMap.put("partly cloudy mostly cloudy windy", "file:///android_asset/weather_new/mostlycloudy.png");
        iconMap.put("mostly cloudy night", "file:///android_asset/weather_new/nt_mostlycloudy.png");
        iconMap.put("rain drizzle pour downpour thundery", "file:///android_asset/weather_new/rain.png");
        iconMap.put("heavy rain", "file:///android_asset/weather_new/rain_heavy.png");
        iconMap.put("light rain", "file:///android_asset/weather_new/rain_light.png");
        iconMap.put("sunny showers", "file:///android_asset/weather_new/sunnyshowers.png");
        iconMap.put("thunderstorms storms stormy", "file:///android_asset/weather_new/tstorms.png");
        iconMap.put("flurries", "file:///android_asset/weather_new/flurries.png");
        iconMap.put("snow blizzard", "file:///android_asset/weather_new/snow.png");
        iconMap.put("sleet hail hailstone frosty wintry mix", "file:///android_asset/weather_new/sleet.png");
        // This key ends with a space, so a lookup must include the trailing space to match it.
        iconMap.put("moderate rain ", "file:///android_asset/weather_new/rain_moderate.png");
        iconMap.put("hazy", "file:///android_asset/weather_new/hazy.png");
    }
    
    private void parseSegments(String condStr) {
    	new ArrayList<>();
    	
    	if(!TextUtils.isEmpty(condStr)) {
        	String str[] = condStr.split("/");
        	if(str.length > 1) {
        		
        	}
        }
    }

	public static String lookupIconUrl(String key) {
    	if (TextUtils.isEmpty(key)) {
            return "";
    	} else {
    		// An unknown key gives null while an empty key gives "", so callers see two different
    		// results for "no icon".
    		return iconMap.get(key.toLowerCase());
    	}
    }
}
