package com.brinedor.weather.ipc.data.api;

import android.os.Parcel;

/**
 * The IPC copy of the app's WeatherModel; clients get the icon as getWeatherIconID().
 */
public class WeatherModel extends com.brironix.weather.api.model.WeatherModel {

    public WeatherModel() {
    }

    protected WeatherModel(Parcel in) {
        super(in);
    }

    public static final Creator<WeatherModel> CREATOR = new Creator<WeatherModel>() {
        @Override
        public WeatherModel createFromParcel(Parcel in) {
            return new WeatherModel(in);
        }

        @Override
        public WeatherModel[] newArray(int size) {
            return new WeatherModel[size];
        }
    };

    /** -1: no icon. */
    public int getWeatherIconID() {
        return -1;
    }
}
