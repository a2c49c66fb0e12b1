/*
 * Carries the display settings a client follows across a parcel: two ints and the place as a
 * nested WeatherPager. The fields are final, so a changed setting needs a new instance, which
 * broadcastConfig then sends to every client.
 */
package com.brinedor.weather.ipc.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The settings a client follows: temperature unit (1 = Fahrenheit), time format and the place.
 */
public class WeatherConfig implements Parcelable {

    private final int tempUnit;
    private final int timeFormat;
    private final WeatherPager pager;

    public WeatherConfig(int tempUnit, int timeFormat, WeatherPager pager) {
        this.tempUnit = tempUnit;
        this.timeFormat = timeFormat;
        this.pager = pager;
    }

    protected WeatherConfig(Parcel in) {
        // Reads in the order writeToParcel writes: temperature unit, time format, then the pager.
        // The pager's class loader lets the nested parcelable be found, and a pager written as
        // null comes back as null.
        this(in.readInt(), in.readInt(), in.readParcelable(WeatherPager.class.getClassLoader()));
    }

    public int getTempUnit() {
        return tempUnit;
    }

    public int getTimeFormat() {
        return timeFormat;
    }

    public WeatherPager getPager() {
        return pager;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(tempUnit);
        dest.writeInt(timeFormat);
        dest.writeParcelable(pager, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WeatherConfig> CREATOR = new Creator<WeatherConfig>() {
        @Override
        public WeatherConfig createFromParcel(Parcel source) {
            return new WeatherConfig(source);
        }

        @Override
        public WeatherConfig[] newArray(int size) {
            return new WeatherConfig[size];
        }
    };
}
