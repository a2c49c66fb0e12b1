/*
 * Groups a wind direction and speed, both filled by Gson as nested objects and both possibly null.
 * Speed is a UnitBeans, so the number sits at getSpeed().getMetric().getValue(). Parcelling writes
 * direction then speed, and the Parcel constructor reads them back in that order with each type's
 * class loader.
 */
package com.brironix.weather.apiv3.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Wind: direction and speed (metric in km/h).
 */
public class WindBean implements Parcelable {
    /**
     * The forecast day model uses this same type for both its wind and its gust.
     */
    @SerializedName("Direction")
    private DirectionBean direction;
    @SerializedName("Speed")
    private UnitBeans speed;

    public DirectionBean getDirection() {
        return direction;
    }

    public UnitBeans getSpeed() {
        return speed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(direction, flags);
        dest.writeParcelable(speed, flags);
    }

    protected WindBean(Parcel in) {
        direction = in.readParcelable(DirectionBean.class.getClassLoader());
        speed = in.readParcelable(UnitBeans.class.getClassLoader());
    }

    public static final Creator<WindBean> CREATOR = new Creator<WindBean>() {
        @Override
        public WindBean createFromParcel(Parcel source) {
            return new WindBean(source);
        }

        @Override
        public WindBean[] newArray(int size) {
            return new WindBean[size];
        }
    };
}
