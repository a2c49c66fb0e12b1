/*
 * One forecast hour, read by the Simple framework from an hour element and round-tripped through a
 * Parcel. Fields map to elements of the same name and are all optional, so a missing value stays 0
 * or null.
 */
package com.brironix.weather.apiv2.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * One forecast hour; time is "hh a" (e.g. "03 PM").
 */
@Root(name = "hour", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class HourlyWeatherModel implements Parcelable {
    /**
     * Holds a clock time with no date, so on its own it cannot be placed on a calendar day.
     */
    private String time;
    private int weatherIcon;
    private float temperature;
    private float realfeel;
    private float windSpeed;
    private float precip;
    private String desc;

    /**
     * No-argument constructor the Simple framework uses before filling fields.
     */
    public HourlyWeatherModel() {
    }

    public String getTime() {
        return time;
    }

    public int getWeatherIcon() {
        return weatherIcon;
    }

    public float getTemperature() {
        return temperature;
    }

    public float getRealTemp() {
        return realfeel;
    }

    public float getWindSpeed() {
        return windSpeed;
    }

    public float getPrecip() {
        return precip;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(time);
        dest.writeInt(weatherIcon);
        dest.writeFloat(temperature);
        dest.writeFloat(realfeel);
        dest.writeFloat(windSpeed);
        dest.writeFloat(precip);
        dest.writeString(desc);
    }

    /**
     * Reads the seven values in writeToParcel's order: the two strings at the ends and the five
     * numbers between. A mismatch shifts every later value.
     */
    protected HourlyWeatherModel(Parcel in) {
        time = in.readString();
        weatherIcon = in.readInt();
        temperature = in.readFloat();
        realfeel = in.readFloat();
        windSpeed = in.readFloat();
        precip = in.readFloat();
        desc = in.readString();
    }

    /**
     * Creates each hour from a Parcel through the protected constructor.
     */
    public static final Creator<HourlyWeatherModel> CREATOR = new Creator<HourlyWeatherModel>() {
        @Override
        public HourlyWeatherModel createFromParcel(Parcel source) {
            return new HourlyWeatherModel(source);
        }

        @Override
        public HourlyWeatherModel[] newArray(int size) {
            return new HourlyWeatherModel[size];
        }
    };
}
