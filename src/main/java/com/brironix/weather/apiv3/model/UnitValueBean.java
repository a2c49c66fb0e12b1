/*
 * Holds the numeric Value of a measurement as a float, filled by Gson and carried as a one-float
 * Parcelable; UnitBeans nests it to give the metric reading.
 */
package com.brironix.weather.apiv3.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A value and its unit.
 */
public class UnitValueBean implements Parcelable {
    @SerializedName("Value")
    private float value;

    public float getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(value);
    }

    protected UnitValueBean(Parcel in) {
        value = in.readFloat();
    }

    public static final Creator<UnitValueBean> CREATOR = new Creator<UnitValueBean>() {
        @Override
        public UnitValueBean createFromParcel(Parcel source) {
            return new UnitValueBean(source);
        }

        @Override
        public UnitValueBean[] newArray(int size) {
            return new UnitValueBean[size];
        }
    };
}
