/*
 * Holds the English name of an administrative area from a location response, filled by Gson from
 * the EnglishName key and carried as a one-string Parcelable. The name is null when the key is
 * absent, and a null name survives the parcel round trip as null.
 */
package com.brironix.weather.apiv3.model.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * AccuWeather location part: EnglishName.
 */
public class AdministrativeAreaBean implements Parcelable {
    @SerializedName("EnglishName")
    private String englishName;

    public String getEnglishName() {
        return englishName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(englishName);
    }

    protected AdministrativeAreaBean(Parcel in) {
        englishName = in.readString();
    }

    public static final Creator<AdministrativeAreaBean> CREATOR = new Creator<AdministrativeAreaBean>() {
        @Override
        public AdministrativeAreaBean createFromParcel(Parcel source) {
            return new AdministrativeAreaBean(source);
        }

        @Override
        public AdministrativeAreaBean[] newArray(int size) {
            return new AdministrativeAreaBean[size];
        }
    };
}
