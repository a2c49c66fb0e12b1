/*
 * Base for a daily forecast. The outer model and each WeatherDailyInfo day return placeholder
 * values (a null list, zeros, empty strings) that subclasses override. Both parcel only their
 * TimeZoneModel, so a subclass's own fields travel only if that subclass writes them. The
 * Fahrenheit, UV and icon getters are derived from the overridable temperature, max-UV and
 * weather-id getters.
 */
package com.brironix.weather.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.brironix.weather.apiv2.WeatherIconMapper;

import java.util.List;

/**
 * Daily forecast; sources override getWeathers().
 */
public class WeatherDailyModel implements Parcelable {
    protected TimeZoneModel timeZoneModel;

    public WeatherDailyModel() {
    }

    protected WeatherDailyModel(Parcel in) {
        // Reads back the one value that writeToParcel writes, using TimeZoneModel's class loader
        // so the parcel can build it.
        timeZoneModel = in.readParcelable(TimeZoneModel.class.getClassLoader());
    }

    public int getVersion() {
        return 1;
    }

    /**
     * Returns null, not an empty list, unless a subclass overrides it, so callers of the base type
     * must handle null.
     */
    public List<WeatherDailyInfo> getWeathers() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(timeZoneModel, flags);
    }

    /**
     * One day, with a day and a night half. Icons follow getWeatherID()/getWeatherNightID().
     */
    public static class WeatherDailyInfo implements Parcelable {
        protected TimeZoneModel timeZoneModel;

        public WeatherDailyInfo() {
        }

        protected WeatherDailyInfo(Parcel in) {
            // Reads back only the time zone, the single value that writeToParcel writes for a day.
            timeZoneModel = in.readParcelable(TimeZoneModel.class.getClassLoader());
        }

        public TimeZoneModel getTimeZoneModel() {
            return timeZoneModel;
        }

        public int getVersion() {
            return 1;
        }

        /**
         * In the base, every timestamp getter here returns 0, including sunrise, sunset, moonrise
         * and moonset.
         */
        public long getDt() {
            return 0;
        }

        public String getWeatherDesc() {
            return "";
        }

        public String getWeatherDescNight() {
            return "";
        }

        public float getTempDay() {
            return 0;
        }

        public float getTempMin() {
            return 0;
        }

        public float getTempMax() {
            return 0;
        }

        /**
         * Derived from getTempMin() through WeatherModel.toFah, so overriding getTempMin() also
         * changes this value. The max and real-feel Fahrenheit getters follow the same pattern.
         */
        public float getTempMinFah() {
            return WeatherModel.toFah(getTempMin());
        }

        public float getTempMaxFah() {
            return WeatherModel.toFah(getTempMax());
        }

        public float getRealFeelTempMax() {
            return 0;
        }

        public float getRealFeelTempMin() {
            return 0;
        }

        public float getRealFeelTempMaxFah() {
            return WeatherModel.toFah(getRealFeelTempMax());
        }

        public float getRealFeelTempMinFah() {
            return WeatherModel.toFah(getRealFeelTempMin());
        }

        public float getRealFeelTempMaxNight() {
            return 0;
        }

        public float getRealFeelTempMinNight() {
            return 0;
        }

        public String getWindDegrees() {
            return "";
        }

        public String getWindDegreesNight() {
            return "";
        }

        public float getWindSpeed() {
            return 0;
        }

        public float getWindSpeedNight() {
            return 0;
        }

        public float getWindGust() {
            return 0;
        }

        public float getWindGustNight() {
            return 0;
        }

        public float getPrecip() {
            return 0;
        }

        public long getSunrise() {
            return 0;
        }

        public long getSunset() {
            return 0;
        }

        /**
         * Delegates to getMaxUvIndex(), so a subclass that overrides only that method supplies
         * both values.
         */
        public float getUv() {
            return getMaxUvIndex();
        }

        public float getMaxUvIndex() {
            return 0;
        }

        public int getWeatherID() {
            return 0;
        }

        /**
         * The base night weather id is 1, unlike the day id of 0. getWeatherIconNight() builds its
         * URL from this value.
         */
        public int getWeatherNightID() {
            return 1;
        }

        /**
         * Builds an asset URL from ICON_FOLDER and getWeatherID(). Unless overridden, the three
         * getWeatherNew* variants below all return this same URL.
         */
        public String getWeatherIcon() {
            return WeatherIconMapper.assetUrl(WeatherIconMapper.ICON_FOLDER, getWeatherID());
        }

        public String getWeatherNewIcon() {
            return getWeatherIcon();
        }

        public String getWeatherNewIconWidget() {
            return getWeatherIcon();
        }

        public String getWeatherNewIconWidgetCenter() {
            return getWeatherIcon();
        }

        public String getWeatherIconNight() {
            return WeatherIconMapper.assetUrl(WeatherIconMapper.ICON_FOLDER, getWeatherNightID());
        }

        public String getMoonPhaseDesc() {
            return "";
        }

        public long getMoonrise() {
            return 0;
        }

        public long getMoonset() {
            return 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(timeZoneModel, flags);
        }
    }
}
