/*
 * Wraps a time-zone id string and turns it into a java.util.TimeZone when asked. Only the id is
 * parcelled, so CREATOR rebuilds the model through the public constructor.
 */
package com.brironix.weather.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.TimeZone;

/**
 * A city's time zone, held as its IANA id.
 */
public class TimeZoneModel implements Parcelable {
    private String timezoneId;

    public TimeZoneModel(String timezoneId) {
        this.timezoneId = timezoneId;
    }

    public static TimeZoneModel getDefaultTimeZone() {
        // Stores the default zone's id as it is at the time of this call.
        return new TimeZoneModel(TimeZone.getDefault().getID());
    }

    public String getTimezoneId() {
        return timezoneId;
    }

    public TimeZone getTimeZone() {
        // A null id falls back to the device default zone. An unrecognised non-null id yields GMT,
        // as TimeZone.getTimeZone does.
        return timezoneId != null ? TimeZone.getTimeZone(timezoneId) : TimeZone.getDefault();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(timezoneId);
    }

    public static final Creator<TimeZoneModel> CREATOR = new Creator<TimeZoneModel>() {
        @Override
        public TimeZoneModel createFromParcel(Parcel source) {
            return new TimeZoneModel(source.readString());
        }

        @Override
        public TimeZoneModel[] newArray(int size) {
            return new TimeZoneModel[size];
        }
    };
}
