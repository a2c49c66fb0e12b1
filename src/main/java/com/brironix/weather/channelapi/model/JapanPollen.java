package com.brironix.weather.channelapi.model;

/**
 * One day of the Japan pollen forecast: date text, level text and the level's icon address.
 */
public class JapanPollen {

    private String date;
    private String data;
    private String img;

    public String getDate() {
        return date;
    }

    public String getData() {
        return data;
    }

    public String getImg() {
        return img;
    }
}
