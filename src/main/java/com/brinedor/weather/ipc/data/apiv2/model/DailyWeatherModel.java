/*
 * Lets the app's v2 daily model be unparceled as this subclass, which ForecastModel uses as its
 * daily entry type. All parcel reading is left to the parent.
 */
package com.brinedor.weather.ipc.data.apiv2.model;

import android.os.Parcel;

/**
 * The IPC copy of the app's v2 DailyWeatherModel.
 */
public class DailyWeatherModel extends com.brironix.weather.apiv2.model.DailyWeatherModel {

    protected DailyWeatherModel(Parcel in) {
        super(in);
    }

    public static final Creator<DailyWeatherModel> CREATOR = new Creator<DailyWeatherModel>() {
        @Override
        public DailyWeatherModel createFromParcel(Parcel source) {
            return new DailyWeatherModel(source);
        }

        @Override
        public DailyWeatherModel[] newArray(int size) {
            return new DailyWeatherModel[size];
        }
    };
}
