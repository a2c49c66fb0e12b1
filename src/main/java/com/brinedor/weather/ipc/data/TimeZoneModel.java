/*
 * Wraps a time zone id in a parcelable model for IPC clients. Each instance is built from the id
 * alone, both when constructed directly and when unparceled.
 */
package com.brinedor.weather.ipc.data;

import android.os.Parcel;

import java.util.TimeZone;

/**
 * The IPC copy of the app's TimeZoneModel.
 */
public class TimeZoneModel extends com.brironix.weather.api.model.TimeZoneModel {

    public TimeZoneModel(String timezoneId) {
        super(timezoneId);
    }

    public static TimeZoneModel getDefaultTimeZone() {
        return new TimeZoneModel(TimeZone.getDefault().getID());
    }

    public static final Creator<TimeZoneModel> CREATOR = new Creator<TimeZoneModel>() {
        @Override
        public TimeZoneModel createFromParcel(Parcel source) {
            // Reads only one string, so the parcel must carry the zone id as a string at this
            // position.
            return new TimeZoneModel(source.readString());
        }

        @Override
        public TimeZoneModel[] newArray(int size) {
            return new TimeZoneModel[size];
        }
    };
}
