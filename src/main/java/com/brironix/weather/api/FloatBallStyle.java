package com.brironix.weather.api;

/**
 * Floating-ball images: background and icon asset URLs.
 */
public class FloatBallStyle {
    private final String bgUrl;
    private final String iconUrl;

    public FloatBallStyle(String bgUrl, String iconUrl) {
        this.bgUrl = bgUrl;
        this.iconUrl = iconUrl;
    }
}
