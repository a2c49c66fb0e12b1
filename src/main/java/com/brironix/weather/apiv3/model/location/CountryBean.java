/*
 * Holds a country's ID from a location response, filled by Gson from the ID key and carried across
 * processes as a one-string Parcelable; the ID stays null when the key is absent and comes back
 * null from a parcel.
 */
package com.brironix.weather.apiv3.model.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * AccuWeather location part: ID.
 */
public class CountryBean implements Parcelable {
    @SerializedName("ID")
    private String id;

    public String getId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
    }

    protected CountryBean(Parcel in) {
        id = in.readString();
    }

    public static final Creator<CountryBean> CREATOR = new Creator<CountryBean>() {
        @Override
        public CountryBean createFromParcel(Parcel source) {
            return new CountryBean(source);
        }

        @Override
        public CountryBean[] newArray(int size) {
            return new CountryBean[size];
        }
    };
}
