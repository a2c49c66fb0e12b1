/*
 * One weather video item. getPublishingTimeString turns its publishing time in seconds into
 * display text.
 */
package com.brironix.weather.channelapi.model;

import com.brironix.weather.base.utils.TimeFormatUtils;

/**
 * One weather video: thumbnail, duration text, title, publishing time (s).
 */
public class WeatherVideoModel {
    private String thumb_image;
    private String duration;
    private String title;
    private long publishing_time;

    public String getThumb_image() {
        return thumb_image;
    }

    public String getDuration() {
        return duration;
    }

    public String getTitle() {
        return title;
    }

    public String getPublishingTimeString() {
        // The seconds are multiplied by 1000 to get milliseconds, then formatted as MM/dd HH:mm in
        // the device zone, because the zone is null.
        return TimeFormatUtils.formatTimestamp(publishing_time * 1000L, null);
    }
}
