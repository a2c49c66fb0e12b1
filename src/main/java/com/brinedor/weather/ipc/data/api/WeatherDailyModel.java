/*
 * Gives clients a daily forecast shape whose only parceled state is the time zone; the version,
 * the day list and the icons return fixed values. WeatherDailyInfo inherits its fields and
 * parceling from the app's day model and pins both icon ids to -1.
 */
package com.brinedor.weather.ipc.data.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.brinedor.weather.ipc.data.TimeZoneModel;

import java.util.List;

/**
 * The IPC copy of the app's WeatherDailyModel.
 */
public class WeatherDailyModel implements Parcelable {
    protected TimeZoneModel timeZoneModel;

    public WeatherDailyModel() {
    }

    protected WeatherDailyModel(Parcel in) {
        // Mirrors writeToParcel: the time zone is the single value in the parcel, and a null zone
        // stays null.
        timeZoneModel = in.readParcelable(TimeZoneModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<WeatherDailyModel> CREATOR = new Parcelable.Creator<WeatherDailyModel>() {
        @Override
        public WeatherDailyModel createFromParcel(Parcel in) {
            return new WeatherDailyModel(in);
        }

        @Override
        public WeatherDailyModel[] newArray(int size) {
            return new WeatherDailyModel[size];
        }
    };

    /**
     * Fixed at 1, the same value WeatherHoursModel reports.
     */
    public int getVersion() {
        return 1;
    }

    /**
     * Returns null rather than an empty list, so callers must check for null before iterating.
     */
    public List<WeatherDailyInfo> getWeathers() {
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

    /**
     * One day; clients get the icons as getWeatherIconID()/getWeatherIconIDNight().
     */
    public static class WeatherDailyInfo extends com.brironix.weather.api.model.WeatherDailyModel.WeatherDailyInfo {

        public WeatherDailyInfo() {
        }

        protected WeatherDailyInfo(Parcel in) {
            super(in);
        }

        /** -1: no icon. */
        public int getWeatherIconID() {
            return -1;
        }

        public int getWeatherIconIDNight() {
            return -1;
        }
    }
}
