/*
 * Immutable value that pairs a notification style id with its preview image resource and a flag
 * marking the latest style. All three are set once, in the constructor.
 */
package com.brironix.weather.api.model;

/**
 * One style of the weather notification, with its preview image.
 */
public class NotificationBean {
    private final int imageResId;
    private final int styleId;
    private final boolean latest;

    public NotificationBean(int imageResId, int styleId, boolean latest) {
        this.imageResId = imageResId;
        this.styleId = styleId;
        this.latest = latest;
    }

    public int getImageResId() {
        return imageResId;
    }

    public int getStyleId() {
        return styleId;
    }

    public boolean isLatest() {
        return latest;
    }
}
