package com.brironix.weather.api.model;

/**
 * Full-screen effect of a weather code: raw video, background colour and image URL.
 */
public class WeatherEffectModel {
    private final int effectRawID;
    private final int effectBgColorID;
    private final String imageUrl;

    public WeatherEffectModel(int effectRawID, int effectBgColorID, String imageUrl) {
        this.effectRawID = effectRawID;
        this.effectBgColorID = effectBgColorID;
        this.imageUrl = imageUrl;
    }

    public int getEffectRawID() {
        return effectRawID;
    }

    public int getEffectBgColorID() {
        return effectBgColorID;
    }

    public String getImgPath() {
        return imageUrl;
    }
}
