/*
 * Holds one forecast hour as filled by Gson: epoch time, icon code, daylight flag, temperature and
 * feel as plain floats, rain chance and an icon phrase. Unlike the daily and current models, its
 * temperatures are bare numbers, not nested unit objects. It parcels seven fields in a fixed
 * order, with the daylight flag stored as the int 1 or 0, and the Parcel constructor reads them
 * back in that order.
 */
package com.brironix.weather.apiv3.model.forecast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * AccuWeather v3 forecast hour (dt in epoch s, temperatures in C).
 */
public class HourlyModel implements Parcelable {
    @SerializedName("EpochDateTime")
    private long dt;
    @SerializedName("WeatherIcon")
    private int weatherIcon;
    @SerializedName("IsDaylight")
    private boolean daylight;
    @SerializedName("Temperature")
    private float temperature;
    @SerializedName("RealFeelTemperature")
    private float realFeelTemp;
    @SerializedName("PrecipitationProbability")
    private int precipitationProbability;
    /**
     * Filled from the IconPhrase key, so it is a short phrase tied to the icon.
     */
    @SerializedName("IconPhrase")
    private String desc;

    public long getDt() {
        return dt;
    }

    public int getWeatherIcon() {
        return weatherIcon;
    }

    public float getTemperature() {
        return temperature;
    }

    public float getRealFeelTemp() {
        return realFeelTemp;
    }

    public int getPrecipitationProbability() {
        return precipitationProbability;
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
        dest.writeLong(dt);
        dest.writeInt(weatherIcon);
        dest.writeInt(daylight ? 1 : 0);
        dest.writeFloat(temperature);
        dest.writeFloat(realFeelTemp);
        dest.writeInt(precipitationProbability);
        dest.writeString(desc);
    }

    protected HourlyModel(Parcel in) {
        dt = in.readLong();
        weatherIcon = in.readInt();
        // Only 1 maps back to true, matching the 1 or 0 written above.
        daylight = in.readInt() == 1;
        temperature = in.readFloat();
        realFeelTemp = in.readFloat();
        precipitationProbability = in.readInt();
        desc = in.readString();
    }

    public static final Creator<HourlyModel> CREATOR = new Creator<HourlyModel>() {
        @Override
        public HourlyModel createFromParcel(Parcel source) {
            return new HourlyModel(source);
        }

        @Override
        public HourlyModel[] newArray(int size) {
            return new HourlyModel[size];
        }
    };

    public boolean isDaylight() {
        return daylight;
    }
}
