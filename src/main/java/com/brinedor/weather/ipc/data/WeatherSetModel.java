/*
 * Bundles the current, hourly and daily models into one parcelable that the provider service sends
 * to clients as a single message value. Any of the three may be unset: the no-argument constructor
 * leaves them null, and the setters fill them one by one.
 */
package com.brinedor.weather.ipc.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.brinedor.weather.ipc.data.api.WeatherDailyModel;
import com.brinedor.weather.ipc.data.api.WeatherHoursModel;
import com.brinedor.weather.ipc.data.api.WeatherModel;

/**
 * The weather a client gets: current, hourly and daily.
 */
public class WeatherSetModel implements Parcelable {

    private WeatherModel weatherModel;
    private WeatherHoursModel hoursModel;
    private WeatherDailyModel dailyModel;

    public WeatherSetModel() {
    }

    /**
     * Reads the three parts in the order writeToParcel writes them, and a part written as null
     * comes back as null. The loader of this class is used to find all three model classes.
     */
    protected WeatherSetModel(Parcel in) {
        weatherModel = in.readParcelable(getClass().getClassLoader());
        hoursModel = in.readParcelable(getClass().getClassLoader());
        dailyModel = in.readParcelable(getClass().getClassLoader());
    }

    public WeatherModel getWeatherModel() {
        return weatherModel;
    }

    public void setWeatherModel(WeatherModel weatherModel) {
        this.weatherModel = weatherModel;
    }

    public WeatherHoursModel getHoursModel() {
        return hoursModel;
    }

    public void setHoursModel(WeatherHoursModel hoursModel) {
        this.hoursModel = hoursModel;
    }

    public WeatherDailyModel getDailyModel() {
        return dailyModel;
    }

    public void setDailyModel(WeatherDailyModel dailyModel) {
        this.dailyModel = dailyModel;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the read order of the parcel constructor. Swapping two lines would hand
        // each part to the wrong field on the other side.
        dest.writeParcelable(weatherModel, flags);
        dest.writeParcelable(hoursModel, flags);
        dest.writeParcelable(dailyModel, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WeatherSetModel> CREATOR = new Creator<WeatherSetModel>() {
        @Override
        public WeatherSetModel createFromParcel(Parcel source) {
            return new WeatherSetModel(source);
        }

        @Override
        public WeatherSetModel[] newArray(int size) {
            return new WeatherSetModel[size];
        }
    };
}
