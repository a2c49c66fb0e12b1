/*
 * Holds one forecast day as filled by Gson: the day's epoch time, sunrise and sunset as epoch
 * values, four temperature extremes, a UV entry, and separate day and night halves. The nested
 * DayBean describes one half with its icon, phrase, wind, gust and rain chance, while
 * AirAndPollenBean carries only a single number. Each of the three types parcels its fields in a
 * fixed order that its Parcel constructor reads back, and the outer type hands its nested objects
 * to their own writeToParcel through writeParcelable.
 */
package com.brironix.weather.apiv3.model.forecast;

import android.os.Parcel;
import android.os.Parcelable;

import com.brironix.weather.apiv3.model.WindBean;
import com.google.gson.annotations.SerializedName;

/**
 * One AccuWeather v3 forecast day: epoch seconds, temperatures in C, a day and a night half.
 */
public class DailyForecastBean implements Parcelable {
    @SerializedName("EpochDate")
    private long epochDate;
    /**
     * 0 when the JSON omits it, so callers cannot tell a missing time from the epoch itself.
     */
    @SerializedName("Sunrise")
    private long sunrise;
    @SerializedName("Sunset")
    private long sunset;
    @SerializedName("TempMin")
    private float tempMin;
    @SerializedName("TempMax")
    private float tempMax;
    @SerializedName("RealFeelTempMin")
    private float realFeelTempMin;
    @SerializedName("RealFeelTempMax")
    private float realFeelTempMax;
    /**
     * Null when the JSON has no UvIndex object, so getUvIndex().getValue() needs a null check
     * first.
     */
    @SerializedName("UvIndex")
    private AirAndPollenBean uvIndex;
    /**
     * Day and night share DayBean, so only the key decides which half a value belongs to.
     */
    @SerializedName("Day")
    private DayBean day;
    @SerializedName("Night")
    private DayBean night;

    public long getEpochDate() {
        return epochDate;
    }

    public long getSunrise() {
        return sunrise;
    }

    public long getSunset() {
        return sunset;
    }

    public float getTempMin() {
        return tempMin;
    }

    public float getTempMax() {
        return tempMax;
    }

    public float getRealFeelTempMin() {
        return realFeelTempMin;
    }

    public float getRealFeelTempMax() {
        return realFeelTempMax;
    }

    public AirAndPollenBean getUvIndex() {
        return uvIndex;
    }

    public DayBean getDay() {
        return day;
    }

    public DayBean getNight() {
        return night;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(epochDate);
        dest.writeLong(sunrise);
        dest.writeLong(sunset);
        // The four temperatures go out as one float array in the order min, max, feel min, feel
        // max; the constructor takes indexes 0 to 3 in that same order, so reordering either side
        // swaps values.
        dest.writeFloatArray(new float[]{tempMin, tempMax, realFeelTempMin, realFeelTempMax});
        dest.writeParcelable(uvIndex, flags);
        dest.writeParcelable(day, flags);
        dest.writeParcelable(night, flags);
    }

    protected DailyForecastBean(Parcel in) {
        epochDate = in.readLong();
        sunrise = in.readLong();
        sunset = in.readLong();
        // The array comes back with the length it was written with; the four index reads rely on
        // that length being 4.
        float[] t = in.createFloatArray();
        tempMin = t[0];
        tempMax = t[1];
        realFeelTempMin = t[2];
        realFeelTempMax = t[3];
        // Read after the float array, as written; a null nested object comes back as null.
        uvIndex = in.readParcelable(AirAndPollenBean.class.getClassLoader());
        day = in.readParcelable(DayBean.class.getClassLoader());
        night = in.readParcelable(DayBean.class.getClassLoader());
    }

    public static final Creator<DailyForecastBean> CREATOR = new Creator<DailyForecastBean>() {
        @Override
        public DailyForecastBean createFromParcel(Parcel source) {
            return new DailyForecastBean(source);
        }

        @Override
        public DailyForecastBean[] newArray(int size) {
            return new DailyForecastBean[size];
        }
    };

    /**
     * Half a day.
     */
    public static class DayBean implements Parcelable {
        /**
         * Icon code of this half, 0 when absent.
         */
        @SerializedName("Icon")
        private int icon;
        @SerializedName("LongPhrase")
        private String longPhrase;
        /**
         * Wind and gust each carry their own direction and metric speed.
         */
        @SerializedName("Wind")
        private WindBean wind;
        @SerializedName("WindGust")
        private WindBean windGust;
        /**
         * Whole percent; 0 when the key is absent.
         */
        @SerializedName("PrecipitationProbability")
        private int precipitationProbability;

        public int getIcon() {
            return icon;
        }

        public String getLongPhrase() {
            return longPhrase;
        }

        public WindBean getWind() {
            return wind;
        }

        public WindBean getWindGust() {
            return windGust;
        }

        public int getPrecipitationProbability() {
            return precipitationProbability;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Same order as the DayBean Parcel constructor: icon, phrase, wind, gust, chance.
            dest.writeInt(icon);
            dest.writeString(longPhrase);
            dest.writeParcelable(wind, flags);
            dest.writeParcelable(windGust, flags);
            dest.writeInt(precipitationProbability);
        }

        protected DayBean(Parcel in) {
            icon = in.readInt();
            longPhrase = in.readString();
            wind = in.readParcelable(WindBean.class.getClassLoader());
            windGust = in.readParcelable(WindBean.class.getClassLoader());
            precipitationProbability = in.readInt();
        }

        public static final Creator<DayBean> CREATOR = new Creator<DayBean>() {
            @Override
            public DayBean createFromParcel(Parcel source) {
                return new DayBean(source);
            }

            @Override
            public DayBean[] newArray(int size) {
                return new DayBean[size];
            }
        };
    }

    /**
     * The UV index entry.
     */
    public static class AirAndPollenBean implements Parcelable {
        /**
         * 0 when the entry has no Value key.
         */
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

        /**
         * Reads the single float writeToParcel wrote.
         */
        protected AirAndPollenBean(Parcel in) {
            value = in.readFloat();
        }

        public static final Creator<AirAndPollenBean> CREATOR = new Creator<AirAndPollenBean>() {
            @Override
            public AirAndPollenBean createFromParcel(Parcel source) {
                return new AirAndPollenBean(source);
            }

            @Override
            public AirAndPollenBean[] newArray(int size) {
                return new AirAndPollenBean[size];
            }
        };
    }
}
