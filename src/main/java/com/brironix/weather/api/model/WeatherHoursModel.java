/*
 * Base hourly forecast that parcels only its time zone and leaves the hour list to subclasses
 * through getHourWeatherList, which getItem reads by index. Because the list is null here, getItem
 * gives null for every position.
 */
package com.brironix.weather.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Hourly forecast; sources override getHourWeatherList().
 */
public class WeatherHoursModel implements Parcelable {
    protected TimeZoneModel timeZoneModel;

    public WeatherHoursModel() {
    }

    protected WeatherHoursModel(Parcel in) {
        timeZoneModel = in.readParcelable(TimeZoneModel.class.getClassLoader());
    }

    public int getVersion() {
        return 1;
    }

    public List<WeatherModel> getHourWeatherList() {
        return null;
    }

    /**
     * Returns null past the end of the list or when there is no list. Position must be zero or
     * more, as only the upper bound is checked.
     */
    public WeatherModel getItem(int position) {
        List<WeatherModel> list = getHourWeatherList();
        return list != null && position < list.size() ? list.get(position) : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(timeZoneModel, flags);
    }
}
