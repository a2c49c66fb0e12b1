/*
 * Shared string keys, one per constant, so every user compares against identical spellings.
 */
package com.brironix.weather.location;

public class ProviderKeys {
    public static final String ANDROID_SDK = "android_sdk";
    public static final String GOOGLE_SERVICE = "google_service";
    public static final String BAIDU = "baidu";
    public static final String MYLNIKOV = "mylnikov";
}
