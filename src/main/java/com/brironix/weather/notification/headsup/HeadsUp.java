package com.brironix.weather.notification.headsup;

import android.view.View;

/**
 * One heads-up: its code (same code replaces a queued one) and the view it shows.
 */
public class HeadsUp {

    private int code;

    private final View contentView;

    public HeadsUp(View contentView) {
        this.contentView = contentView;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public View getContentView() {
        return contentView;
    }
}
