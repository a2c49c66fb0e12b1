/*
 * Holds the current conditions read from XML by the Simple framework and round-trips them through
 * a Parcel. strict = false lets unknown elements pass. The field-level default maps each field to
 * the element of the same name without requiring it, so absent values keep 0, false or null.
 */
package com.brironix.weather.apiv2.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Current conditions: temperatures in C, wind speed in km/h, humidity as "65%".
 */
@Root(strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class CurrentConditionModel implements Parcelable {
    private int weatherIcon;
    private boolean daylight;
    private float temperature;
    private float realfeel;
    /**
     * Kept as text with its percent sign; it is not a number here.
     */
    private String humidity;
    private float pressure;
    private float uvIndex;
    private String uvDesc;
    private String windDirection;
    private float windSpeed;
    private String weatherText;

    /**
     * Simple needs a no-argument constructor to create the object before filling its fields.
     */
    public CurrentConditionModel() {
    }

    public int getWeatherIcon() {
        return weatherIcon;
    }

    public boolean isDaylight() {
        return daylight;
    }

    public float getTemperature() {
        return temperature;
    }

    public float getRealfeelTemp() {
        return realfeel;
    }

    public String getHumidity() {
        return humidity;
    }

    public float getPressureValue() {
        return pressure;
    }

    public float getUvindexValue() {
        return uvIndex;
    }

    public String getUvindexDesc() {
        return uvDesc;
    }

    public String getWindDirection() {
        return windDirection;
    }

    public float getWindSpeed() {
        return windSpeed;
    }

    public String getWeatherDesc() {
        return weatherText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(weatherIcon);
        // Stored as 1 or 0, and the reader treats only 1 as true.
        dest.writeInt(daylight ? 1 : 0);
        dest.writeFloat(temperature);
        dest.writeFloat(realfeel);
        dest.writeString(humidity);
        dest.writeFloat(pressure);
        dest.writeFloat(uvIndex);
        dest.writeString(uvDesc);
        dest.writeString(windDirection);
        dest.writeFloat(windSpeed);
        dest.writeString(weatherText);
    }

    /**
     * Reads the eleven values in exactly the order writeToParcel writes them. The two lists must
     * change together, since a Parcel carries no field names.
     */
    protected CurrentConditionModel(Parcel in) {
        weatherIcon = in.readInt();
        daylight = in.readInt() == 1;
        temperature = in.readFloat();
        realfeel = in.readFloat();
        humidity = in.readString();
        pressure = in.readFloat();
        uvIndex = in.readFloat();
        uvDesc = in.readString();
        windDirection = in.readString();
        windSpeed = in.readFloat();
        weatherText = in.readString();
    }

    /**
     * Rebuilds instances through the parcel constructor; newArray only allocates an empty array of
     * the requested size.
     */
    public static final Creator<CurrentConditionModel> CREATOR = new Creator<CurrentConditionModel>() {
        @Override
        public CurrentConditionModel createFromParcel(Parcel source) {
            return new CurrentConditionModel(source);
        }

        @Override
        public CurrentConditionModel[] newArray(int size) {
            return new CurrentConditionModel[size];
        }
    };
}
