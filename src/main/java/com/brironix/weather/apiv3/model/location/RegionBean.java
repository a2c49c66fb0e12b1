/*
 * Carries the single ID string that Gson fills from the "ID" key of a location reply. It moves
 * between Android components as a Parcelable: writeToParcel writes the id, and CREATOR rebuilds
 * the object through the Parcel constructor.
 */
package com.brironix.weather.apiv3.model.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * AccuWeather location part: ID.
 */
public class RegionBean implements Parcelable {
    @SerializedName("ID")
    private String id;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
    }

    /**
     * Reads in the order writeToParcel wrote; a null id comes back as null.
     */
    protected RegionBean(Parcel in) {
        id = in.readString();
    }

    public static final Creator<RegionBean> CREATOR = new Creator<RegionBean>() {
        @Override
        public RegionBean createFromParcel(Parcel source) {
            return new RegionBean(source);
        }

        @Override
        public RegionBean[] newArray(int size) {
            return new RegionBean[size];
        }
    };
}
