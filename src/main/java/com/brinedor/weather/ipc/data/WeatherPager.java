/*
 * Makes the app's WeatherPager parcelable under this package, so a client can unparcel it through
 * this class's CREATOR. All field handling stays in the parent.
 */
package com.brinedor.weather.ipc.data;

import android.location.Location;
import android.os.Parcel;

/**
 * The IPC copy of the app's WeatherPager: the place a client shows.
 */
public class WeatherPager extends com.brironix.weather.api.model.WeatherPager {

    public WeatherPager(Location location) {
        super(location);
    }

    /**
     * Reads through the parent's constructor, which fixes the parcel layout.
     */
    protected WeatherPager(Parcel in) {
        super(in);
    }

    public static final Creator<WeatherPager> CREATOR = new Creator<WeatherPager>() {
        @Override
        public WeatherPager createFromParcel(Parcel source) {
            return new WeatherPager(source);
        }

        @Override
        public WeatherPager[] newArray(int size) {
            return new WeatherPager[size];
        }
    };
}
