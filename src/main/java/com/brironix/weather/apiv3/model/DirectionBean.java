/*
 * Holds a wind direction as a localized and an English label, filled by Gson from the Localized
 * and English JSON keys and carried as a Parcelable. Either label may be null when its key is
 * absent, and a null survives the parcel round trip.
 */
package com.brironix.weather.apiv3.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Wind direction.
 */
public class DirectionBean implements Parcelable {
    @SerializedName("Localized")
    private String localized;
    @SerializedName("English")
    private String english;

    public String getLocalized() {
        return localized;
    }

    public String getEnglish() {
        return english;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(localized);
        dest.writeString(english);
    }

    /**
     * Order must match writeToParcel: localized first, then English.
     */
    protected DirectionBean(Parcel in) {
        localized = in.readString();
        english = in.readString();
    }

    public static final Creator<DirectionBean> CREATOR = new Creator<DirectionBean>() {
        @Override
        public DirectionBean createFromParcel(Parcel source) {
            return new DirectionBean(source);
        }

        @Override
        public DirectionBean[] newArray(int size) {
            return new DirectionBean[size];
        }
    };
}
