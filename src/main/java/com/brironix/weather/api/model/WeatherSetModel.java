/*
 * Bundles the current, hourly and daily weather of one city and parcels the three in a fixed
 * order; any of them may be null. getVersion reports the current model's version, or 1 when there
 * is none.
 */
package com.brironix.weather.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The three parts of one city's weather; parcelable, as the widgets get it in a broadcast.
 */
public class WeatherSetModel implements Parcelable {
    private WeatherModel weatherModel;
    private WeatherHoursModel hoursModel;
    private WeatherDailyModel dailyModel;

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

    public int getVersion() {
        return weatherModel != null ? weatherModel.getVersion() : 1;
    }

    public WeatherSetModel() {
    }

    protected WeatherSetModel(Parcel in) {
        // Each part is read with this class's loader, in the order writeToParcel wrote them:
        // current, hours, daily. A null part reads back as null.
        weatherModel = in.readParcelable(getClass().getClassLoader());
        hoursModel = in.readParcelable(getClass().getClassLoader());
        dailyModel = in.readParcelable(getClass().getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records each object's class name, so a subclass of WeatherModel or
        // WeatherHoursModel is recreated through that subclass's CREATOR.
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
