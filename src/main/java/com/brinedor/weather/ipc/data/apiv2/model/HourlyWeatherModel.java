/*
 * Lets the app's v2 hourly model be unparceled as this subclass, the element type of
 * ForecastModel's hourly list. The parent does all the reading.
 */
package com.brinedor.weather.ipc.data.apiv2.model;

import android.os.Parcel;

/**
 * The IPC copy of the app's v2 HourlyWeatherModel.
 */
public class HourlyWeatherModel extends com.brironix.weather.apiv2.model.HourlyWeatherModel {

    protected HourlyWeatherModel(Parcel in) {
        super(in);
    }

    public static final Creator<HourlyWeatherModel> CREATOR = new Creator<HourlyWeatherModel>() {
        @Override
        public HourlyWeatherModel createFromParcel(Parcel source) {
            return new HourlyWeatherModel(source);
        }

        @Override
        public HourlyWeatherModel[] newArray(int size) {
            return new HourlyWeatherModel[size];
        }
    };
}
