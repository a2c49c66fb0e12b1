/*
 * Holds the "Name" string from a location reply and carries it as a Parcelable. writeToParcel
 * writes the one field, and CREATOR rebuilds it through the Parcel constructor; getName is the
 * only way to read it.
 */
package com.brironix.weather.apiv3.model.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * AccuWeather location part: Name.
 */
public class TimeZoneBean implements Parcelable {
    @SerializedName("Name")
    private String name;

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    /**
     * Reads the one string back in the order it was written, so any field added later must be
     * written and read in the same order.
     */
    protected TimeZoneBean(Parcel in) {
        name = in.readString();
    }

    public static final Creator<TimeZoneBean> CREATOR = new Creator<TimeZoneBean>() {
        @Override
        public TimeZoneBean createFromParcel(Parcel source) {
            return new TimeZoneBean(source);
        }

        @Override
        public TimeZoneBean[] newArray(int size) {
            return new TimeZoneBean[size];
        }
    };
}
