/*
 * Wraps the metric reading of a quantity, filled by Gson from the Metric key; callers reach the
 * number through getMetric().getValue(). It parcels only the nested value object, which is null
 * when the key is absent.
 */
package com.brironix.weather.apiv3.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One quantity in metric units.
 */
public class UnitBeans implements Parcelable {
    @SerializedName("Metric")
    private UnitValueBean metric;

    public UnitValueBean getMetric() {
        return metric;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(metric, flags);
    }

    protected UnitBeans(Parcel in) {
        // Uses UnitValueBean's class loader so the nested object is rebuilt as that type; a null
        // metric comes back as null.
        metric = in.readParcelable(UnitValueBean.class.getClassLoader());
    }

    public static final Creator<UnitBeans> CREATOR = new Creator<UnitBeans>() {
        @Override
        public UnitBeans createFromParcel(Parcel source) {
            return new UnitBeans(source);
        }

        @Override
        public UnitBeans[] newArray(int size) {
            return new UnitBeans[size];
        }
    };
}
