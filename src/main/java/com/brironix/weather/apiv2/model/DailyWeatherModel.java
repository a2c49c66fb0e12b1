/*
 * One forecast day, as read by the Simple framework from a day element. The date and sun times
 * stay as text, and the day and night halves are nested DayTimeWeatherBean objects. Both the day
 * and its halves round-trip through a Parcel, with the halves nested by writeParcelable. Missing
 * elements leave null or 0, since no field is required and unknown elements are ignored.
 */
package com.brironix.weather.apiv2.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * One forecast day: date "MM/dd/yyyy", sunrise/sunset "MM/dd/yyyy hh:mm a", a day and a night half.
 */
@Root(name = "day", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class DailyWeatherModel implements Parcelable {
    /**
     * The date stays unparsed text; this class never converts it.
     */
    private String time;
    private String sunrise;
    private String sunset;
    /**
     * Either half may be absent from the XML and then stays null; ForecastModel checks both before
     * use.
     */
    private DayTimeWeatherBean daytime;
    private DayTimeWeatherBean nighttime;

    public DailyWeatherModel() {
    }

    public String getTime() {
        return time;
    }

    public String getSunrise() {
        return sunrise;
    }

    public String getSunset() {
        return sunset;
    }

    public DayTimeWeatherBean getDayLightWeather() {
        return daytime;
    }

    public DayTimeWeatherBean getNightWeather() {
        return nighttime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(time);
        dest.writeString(sunrise);
        dest.writeString(sunset);
        // A null half is written as a null marker and read back as null, so absent halves survive
        // the round trip.
        dest.writeParcelable(daytime, flags);
        dest.writeParcelable(nighttime, flags);
    }

    protected DailyWeatherModel(Parcel in) {
        time = in.readString();
        sunrise = in.readString();
        sunset = in.readString();
        // The bean's class loader is passed so that its CREATOR can be found when the Parcel is
        // read.
        daytime = in.readParcelable(DayTimeWeatherBean.class.getClassLoader());
        nighttime = in.readParcelable(DayTimeWeatherBean.class.getClassLoader());
    }

    /**
     * Recreates a day, and through readParcelable its two halves, from a Parcel.
     */
    public static final Creator<DailyWeatherModel> CREATOR = new Creator<DailyWeatherModel>() {
        @Override
        public DailyWeatherModel createFromParcel(Parcel source) {
            return new DailyWeatherModel(source);
        }

        @Override
        public DailyWeatherModel[] newArray(int size) {
            return new DailyWeatherModel[size];
        }
    };

    /**
     * Half a day: temperatures in C, wind in km/h, windDirection in degrees or a compass point,
     * precipAmount in mm.
     */
    @Root(strict = false)
    @Default(required = false, value = DefaultType.FIELD)
    public static class DayTimeWeatherBean implements Parcelable {
        private String descLong;
        private int weatherIcon;
        private float maxTemp;
        private float minTemp;
        private float maxFeelTemp;
        private float minFeelTemp;
        private String windDirection;
        private float windSpeed;
        private float windGust;
        private float precipAmount;
        private float maxUv;

        /**
         * Simple uses this to create each half before filling its fields.
         */
        public DayTimeWeatherBean() {
        }

        public String getDescLong() {
            return descLong;
        }

        public int getWeatherIcon() {
            return weatherIcon;
        }

        public float getMaxTemp() {
            return maxTemp;
        }

        public float getMinTemp() {
            return minTemp;
        }

        public float getMaxFeelTemp() {
            return maxFeelTemp;
        }

        public float getMinFeelTemp() {
            return minFeelTemp;
        }

        public String getWindDirection() {
            return windDirection;
        }

        public float getWindSpeed() {
            return windSpeed;
        }

        public float getWindGust() {
            return windGust;
        }

        public float getPrecipAmount() {
            return precipAmount;
        }

        public float getMaxUv() {
            return maxUv;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(descLong);
            dest.writeInt(weatherIcon);
            // The eight floats go as one array, after the description and icon and before the wind
            // direction. The reader takes them by index 0 to 7 in this order, so both sides must
            // list them identically.
            dest.writeFloatArray(new float[]{maxTemp, minTemp, maxFeelTemp, minFeelTemp, windSpeed, windGust, precipAmount, maxUv});
            dest.writeString(windDirection);
        }

        protected DayTimeWeatherBean(Parcel in) {
            descLong = in.readString();
            weatherIcon = in.readInt();
            // createFloatArray reads the length written with the array and allocates it. Indexes 0
            // to 7 are maxTemp, minTemp, maxFeelTemp, minFeelTemp, windSpeed, windGust,
            // precipAmount and maxUv.
            float[] v = in.createFloatArray();
            maxTemp = v[0];
            minTemp = v[1];
            maxFeelTemp = v[2];
            minFeelTemp = v[3];
            windSpeed = v[4];
            windGust = v[5];
            precipAmount = v[6];
            maxUv = v[7];
            // Read last because it was written after the array.
            windDirection = in.readString();
        }

        public static final Creator<DayTimeWeatherBean> CREATOR = new Creator<DayTimeWeatherBean>() {
            @Override
            public DayTimeWeatherBean createFromParcel(Parcel source) {
                return new DayTimeWeatherBean(source);
            }

            @Override
            public DayTimeWeatherBean[] newArray(int size) {
                return new DayTimeWeatherBean[size];
            }
        };
    }
}
