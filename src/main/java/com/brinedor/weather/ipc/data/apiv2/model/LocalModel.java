/*
 * Makes the app's v2 local model parcelable under this package, and converts its time zone into
 * the IPC TimeZoneModel that clients use.
 */
package com.brinedor.weather.ipc.data.apiv2.model;

import android.os.Parcel;

import com.brinedor.weather.ipc.data.TimeZoneModel;

/**
 * The IPC copy of the app's v2 LocalModel.
 */
public class LocalModel extends com.brironix.weather.apiv2.model.LocalModel {

    @Override
    public TimeZoneModel getTimeZoneModel() {
        // Builds a new wrapper on each call from the parent's zone id. The parent's zone model
        // must not be null.
        return new TimeZoneModel(super.getTimeZoneModel().getTimezoneId());
    }

    protected LocalModel(Parcel in) {
        super(in);
    }

    public static final Creator<LocalModel> CREATOR = new Creator<LocalModel>() {
        @Override
        public LocalModel createFromParcel(Parcel source) {
            return new LocalModel(source);
        }

        @Override
        public LocalModel[] newArray(int size) {
            return new LocalModel[size];
        }
    };
}
