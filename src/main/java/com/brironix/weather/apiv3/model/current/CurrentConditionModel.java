/*
 * Holds one current-conditions response as filled by Gson: an icon code, a day flag, a text
 * description, nested unit objects for temperature, feel and pressure, a humidity number, a UV
 * value with its text and a wind object. Nested values reach a number only through
 * getX().getMetric().getValue(), and any nested object is null when its key is absent. Parcelling
 * writes the ten fields in one order, storing the boolean as an int, and the Parcel constructor
 * reads them back in that same order.
 */
package com.brironix.weather.apiv3.model.current;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import com.brironix.weather.apiv3.model.UnitBeans;
import com.brironix.weather.apiv3.model.WindBean;

/**
 * AccuWeather v3 current conditions.
 */
public class CurrentConditionModel implements Parcelable {
    @SerializedName("WeatherIcon")
    private int weatherIcon;
    @SerializedName("IsDayTime")
    private boolean dayTime;
    @SerializedName("WeatherText")
    private String weatherDesc;
    @SerializedName("Temperature")
    private UnitBeans temperature;
    @SerializedName("RealFeelTemperature")
    private UnitBeans realFeelTemperature;
    @SerializedName("Pressure")
    private UnitBeans pressure;
    /**
     * An int, so there is no percent sign to strip; 0 when the key is missing.
     */
    @SerializedName("RelativeHumidity")
    private int relativeHumidity;
    @SerializedName("UVIndex")
    private float uvIndex;
    /**
     * Text form of the UV level, kept apart from the numeric uvIndex.
     */
    @SerializedName("UVIndexText")
    private String uvIndexStr;
    @SerializedName("Wind")
    private WindBean wind;

    public int getWeatherIcon() {
        return weatherIcon;
    }

    public String getWeatherDesc() {
        return weatherDesc;
    }

    public UnitBeans getTemperature() {
        return temperature;
    }

    public UnitBeans getRealFeelTemperature() {
        return realFeelTemperature;
    }

    public UnitBeans getPressure() {
        return pressure;
    }

    public int getRelativeHumidity() {
        return relativeHumidity;
    }

    public float getUvIndex() {
        return uvIndex;
    }

    public String getUvIndexStr() {
        return uvIndexStr;
    }

    public WindBean getWind() {
        return wind;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(weatherIcon);
        // The flag goes out as the int 1 for true and 0 for false; the constructor treats only 1
        // as true.
        dest.writeInt(dayTime ? 1 : 0);
        dest.writeString(weatherDesc);
        dest.writeParcelable(temperature, flags);
        dest.writeParcelable(realFeelTemperature, flags);
        dest.writeParcelable(pressure, flags);
        dest.writeInt(relativeHumidity);
        dest.writeFloat(uvIndex);
        dest.writeString(uvIndexStr);
        dest.writeParcelable(wind, flags);
    }

    protected CurrentConditionModel(Parcel in) {
        weatherIcon = in.readInt();
        dayTime = in.readInt() == 1;
        weatherDesc = in.readString();
        // The three unit objects share one type, so only their order tells temperature, feel and
        // pressure apart.
        temperature = in.readParcelable(UnitBeans.class.getClassLoader());
        realFeelTemperature = in.readParcelable(UnitBeans.class.getClassLoader());
        pressure = in.readParcelable(UnitBeans.class.getClassLoader());
        relativeHumidity = in.readInt();
        uvIndex = in.readFloat();
        uvIndexStr = in.readString();
        // Read last, matching the last write in writeToParcel.
        wind = in.readParcelable(WindBean.class.getClassLoader());
    }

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

    public boolean isDayTime() {
        return dayTime;
    }
}
