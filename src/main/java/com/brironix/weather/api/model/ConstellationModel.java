package com.brironix.weather.api.model;

/**
 * One zodiac sign; its channel id names it in the horoscope request.
 */
public class ConstellationModel {
    private int channel_id;
    private String name;

    public int getChannelId() {
        return channel_id;
    }

    public String getName() {
        return name;
    }
}
