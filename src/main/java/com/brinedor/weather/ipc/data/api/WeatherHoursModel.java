/*
 * Gives clients an hourly forecast shape that parcels only its time zone. The version and the hour
 * list are fixed values.
 */
package com.brinedor.weather.ipc.data.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.brinedor.weather.ipc.data.TimeZoneModel;

import java.util.List;

/**
 * The IPC copy of the app's WeatherHoursModel.
 */
public class WeatherHoursModel implements Parcelable {
    protected TimeZoneModel timeZoneModel;

    public WeatherHoursModel() {
    }

    protected WeatherHoursModel(Parcel in) {
        // Reads the one value writeToParcel writes, the time zone, using TimeZoneModel's own class
        // loader.
        timeZoneModel = in.readParcelable(TimeZoneModel.class.getClassLoader());
    }

    public int getVersion() {
        return 1;
    }

    /**
     * Returns null, not an empty list, so callers must check before iterating.
     */
    public List<WeatherModel> getHourWeatherList() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(timeZoneModel, flags);
    }

    public static final Creator<WeatherHoursModel> CREATOR = new Creator<WeatherHoursModel>() {
        @Override
        public WeatherHoursModel createFromParcel(Parcel in) {
            return new WeatherHoursModel(in);
        }

        @Override
        public WeatherHoursModel[] newArray(int size) {
            return new WeatherHoursModel[size];
        }
    };
}
