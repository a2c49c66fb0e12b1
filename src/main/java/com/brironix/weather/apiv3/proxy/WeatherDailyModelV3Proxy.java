/*
 * Adapts a v3 daily forecast, a DailyCastModel plus a LocationModel, to the app's
 * WeatherDailyModel contract. getWeathers wraps each DailyForecastBean in a
 * WeatherDailyInfoV3Proxy. All of those proxies share one TimeZoneModel built from the location's
 * time zone name. Each getter reads from its wrapped bean when called, walking nested beans and
 * returning "" or 0 at the first null link. Both classes report version 3 and are Parcelable: they
 * write the superclass state first and then their own references, and their Parcel constructors
 * read back in that same order.
 */
package com.brironix.weather.apiv3.proxy;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.brironix.weather.api.model.TimeZoneModel;
import com.brironix.weather.api.model.WeatherDailyModel;
import com.brironix.weather.apiv2.WeatherValueFormatter;
import com.brironix.weather.apiv2.WeatherIconMapper;
import com.brironix.weather.apiv3.model.DirectionBean;
import com.brironix.weather.apiv3.model.UnitBeans;
import com.brironix.weather.apiv3.model.UnitValueBean;
import com.brironix.weather.apiv3.model.WindBean;
import com.brironix.weather.apiv3.model.forecast.DailyCastModel;
import com.brironix.weather.apiv3.model.forecast.DailyForecastBean;
import com.brironix.weather.apiv3.model.location.LocationModel;
import com.brironix.weather.apiv3.model.location.TimeZoneBean;

import java.util.ArrayList;
import java.util.List;

public class WeatherDailyModelV3Proxy extends WeatherDailyModel {
    /**
     * getWeathers checks dailyCastModel for null but then calls locationModel.getTimeZone()
     * without a check, so locationModel must be non-null whenever the cast and its forecast list
     * are present.
     */
    private final DailyCastModel dailyCastModel;
    private final LocationModel locationModel;

    public WeatherDailyModelV3Proxy(DailyCastModel dailyCastModel, LocationModel locationModel) {
        this.dailyCastModel = dailyCastModel;
        this.locationModel = locationModel;
    }

    /**
     * Plain factory around the public constructor; every call returns a new instance.
     */
    public static WeatherDailyModelV3Proxy getIntance(DailyCastModel dailyCastModel, LocationModel locationModel) {
        return new WeatherDailyModelV3Proxy(dailyCastModel, locationModel);
    }

    @Override
    public List<WeatherDailyInfo> getWeathers() {
        // A null cast or a null forecast list gives null rather than an empty list, so callers
        // must check; an empty forecast list gives an empty result.
        if (dailyCastModel == null) {
            return null;
        }
        List<DailyForecastBean> dailyForecastBeans = dailyCastModel.getDailyForecasts();
        if (dailyForecastBeans == null) {
            return null;
        }
        // The time zone is resolved once per call and the same TimeZoneModel, or null when the
        // location has no zone, is given to every day proxy.
        TimeZoneBean timeZoneBean = locationModel.getTimeZone();
        TimeZoneModel timeZoneModel = null;
        if (timeZoneBean != null) {
            timeZoneModel = new TimeZoneModel(timeZoneBean.getName());
        }

        // A new list and new proxies are built on every call, in forecast order; each proxy keeps
        // a reference to its bean instead of copying values out of it.
        List<WeatherDailyInfo> result = new ArrayList<>();
        for (DailyForecastBean dailyForecastBean : dailyForecastBeans) {
            WeatherDailyInfoV3Proxy weatherDailyInfoV3Proxy = new WeatherDailyInfoV3Proxy(dailyForecastBean, timeZoneModel);
            result.add(weatherDailyInfoV3Proxy);
        }
        return result;
    }

    /**
     * One forecast day seen through the WeatherDailyInfo contract; every getter derives its value
     * from dailyForecastBean on demand.
     */
    public static class WeatherDailyInfoV3Proxy extends WeatherDailyInfo {
        private final DailyForecastBean dailyForecastBean;
        private final TimeZoneModel timeZoneModel;

        public WeatherDailyInfoV3Proxy(DailyForecastBean dailyForecastBean, TimeZoneModel timeZoneModel) {
            this.dailyForecastBean = dailyForecastBean;
            this.timeZoneModel = timeZoneModel;
        }

        @Override
        public String getWeatherIcon() {
            // The general icon is the day-half icon.
            return getWeatherNewIcon();
        }

        @Override
        public String getWeatherNewIcon() {
            // The second argument is true for the day half and false in the night getters, the
            // same slot the hourly proxy fills from isDaylight; a missing bean or day half gives
            // "".
            return (dailyForecastBean == null || dailyForecastBean.getDay() == null) ? "" : WeatherIconMapper.getInstance().getWeatherIconName(dailyForecastBean.getDay().getIcon(), true);
        }

        @Override
        public String getWeatherNewIconWidget() {
            // Same day-half lookup as getWeatherNewIcon, but asks the mapper for the widget icon
            // name.
            return (dailyForecastBean == null || dailyForecastBean.getDay() == null) ? "" : WeatherIconMapper.getInstance().getWeatherNewIconWidgetName(dailyForecastBean.getDay().getIcon(), true);

        }

        @Override
        public String getWeatherNewIconWidgetCenter() {
            return (dailyForecastBean == null || dailyForecastBean.getDay() == null) ? "" : WeatherIconMapper.getInstance().getWeatherNewIconWidgetCenterName(dailyForecastBean.getDay().getIcon(), true);
        }

        @Override
        public String getWeatherIconNight() {
            // Uses the night half's icon code and passes false to the mapper.
            return (dailyForecastBean == null || dailyForecastBean.getNight() == null) ? "" : WeatherIconMapper.getInstance().getWeatherIconName(dailyForecastBean.getNight().getIcon(), false);
        }

        @Override
        public long getDt() {
            // epoch seconds to milliseconds
            return dailyForecastBean != null ? dailyForecastBean.getEpochDate() * 1000L : 0;
        }

        @Override
        public int getVersion() {
            // Marks this item as built from v3 data, matching the outer model's getVersion.
            return 3;
        }

        @Override
        public String getWeatherDesc() {
            // The day half's long phrase, passed through formatDescription; "" when the bean or
            // day half is missing.
            return (dailyForecastBean == null || dailyForecastBean.getDay() == null) ? "" : WeatherValueFormatter.formatDescription(dailyForecastBean.getDay().getLongPhrase());
        }

        @Override
        public String getWeatherDescNight() {
            return (dailyForecastBean == null || dailyForecastBean.getNight() == null) ? "" : WeatherValueFormatter.formatDescription(dailyForecastBean.getNight().getLongPhrase());
        }

        @Override
        public float getTempMax() {
            return dailyForecastBean != null ? dailyForecastBean.getTempMax() : 0;
        }

        @Override
        public float getTempMin() {
            return dailyForecastBean != null ? dailyForecastBean.getTempMin() : 0;
        }

        @Override
        public float getTempDay() {
            // The day temperature is reported as the day's maximum.
            return getTempMax();
        }

        @Override
        public float getMaxUvIndex() {
            // UV index comes from the bean's AirAndPollenBean value; 0 when either the bean or
            // that entry is missing.
            DailyForecastBean.AirAndPollenBean airAndPollenBean = dailyForecastBean != null ? dailyForecastBean.getUvIndex() : null;
            return airAndPollenBean != null ? airAndPollenBean.getValue() : 0;
        }

        @Override
        public String getWindDegrees() {
            // Walks day half, then wind, then direction, returning "" at the first null link. It
            // returns the localized direction text, or the English text when the localized one is
            // null or empty.
            String result = "";
            if (dailyForecastBean == null) {
                return "";
            }
            DailyForecastBean.DayBean dayBean = dailyForecastBean.getDay();
            if (dayBean == null) {
                return "";
            }
            WindBean wind = dayBean.getWind();
            if (wind == null) {
                return "";
            }
            DirectionBean directionBean = wind.getDirection();
            if (directionBean == null) {
                return "";
            }
            result = !TextUtils.isEmpty(directionBean.getLocalized()) ? directionBean.getLocalized() : directionBean.getEnglish();
            return result;
        }

        @Override
        public String getWindDegreesNight() {
            // Same walk as getWindDegrees, but starts from the night half.
            String result = "";
            if (dailyForecastBean == null) {
                return "";
            }
            DailyForecastBean.DayBean dayBean = dailyForecastBean.getNight();
            if (dayBean == null) {
                return "";
            }
            WindBean wind = dayBean.getWind();
            if (wind == null) {
                return "";
            }
            DirectionBean directionBean = wind.getDirection();
            if (directionBean == null) {
                return "";
            }
            result = !TextUtils.isEmpty(directionBean.getLocalized()) ? directionBean.getLocalized() : directionBean.getEnglish();
            return result;
        }


        @Override
        public float getWindSpeed() {
            // Walks day half, wind, speed and metric, returning 0 at the first null link. The
            // metric value is always the one read, then passed through convertWindSpeed.
            float windSpeed = 0;
            if (dailyForecastBean == null) {
                return windSpeed;
            }
            DailyForecastBean.DayBean dayBean = dailyForecastBean.getDay();
            if (dayBean == null) {
                return windSpeed;
            }

            WindBean wind = dayBean.getWind();
            if (wind == null) {
                return windSpeed;
            }

            UnitBeans unitBeans = wind.getSpeed();
            if (unitBeans == null) {
                return windSpeed;
            }

            UnitValueBean metric = unitBeans.getMetric(); //metric imperial
            if (metric == null) {
                return windSpeed;
            }
            windSpeed = WeatherValueFormatter.convertWindSpeed(Float.valueOf(metric.getValue()));

            return windSpeed;
        }

        @Override
        public float getWindSpeedNight() {
            // Same chain as getWindSpeed, starting from the night half.
            float windSpeed = 0;
            if (dailyForecastBean == null) {
                return windSpeed;
            }
            DailyForecastBean.DayBean dayBean = dailyForecastBean.getNight();
            if (dayBean == null) {
                return windSpeed;
            }

            WindBean wind = dayBean.getWind();
            if (wind == null) {
                return windSpeed;
            }

            UnitBeans unitBeans = wind.getSpeed();
            if (unitBeans == null) {
                return windSpeed;
            }

            UnitValueBean metric = unitBeans.getMetric(); //metric imperial
            if (metric == null) {
                return windSpeed;
            }
            windSpeed = WeatherValueFormatter.convertWindSpeed(Float.valueOf(metric.getValue()));
            return windSpeed;
        }

        @Override
        public float getRealFeelTempMax() {
            return dailyForecastBean != null ? dailyForecastBean.getRealFeelTempMax() : 0;
        }

        @Override
        public float getRealFeelTempMin() {
            return dailyForecastBean != null ? dailyForecastBean.getRealFeelTempMin() : 0;
        }

        @Override
        public float getRealFeelTempMaxNight() {
            // The night real-feel getters return the same values as the day ones, read from the
            // bean's single max/min pair.
            return getRealFeelTempMax();
        }

        @Override
        public float getRealFeelTempMinNight() {
            return getRealFeelTempMin();
        }

        @Override
        public long getSunrise() {
            // Sunrise and sunset are returned as the bean holds them, without the *1000 scaling
            // that getDt applies.
            return dailyForecastBean != null ? dailyForecastBean.getSunrise() : 0;
        }

        @Override
        public long getSunset() {
            return dailyForecastBean != null ? dailyForecastBean.getSunset() : 0;
        }

        @Override
        public float getWindGust() {
            // Same chain as getWindSpeed but through getWindGust; the local named windSpeed holds
            // the gust value.
            float windSpeed = 0;
            if (dailyForecastBean == null) {
                return windSpeed;
            }
            DailyForecastBean.DayBean dayBean = dailyForecastBean.getDay();
            if (dayBean == null) {
                return windSpeed;
            }

            WindBean wind = dayBean.getWindGust();
            if (wind == null) {
                return windSpeed;
            }

            UnitBeans unitBeans = wind.getSpeed();
            if (unitBeans == null) {
                return windSpeed;
            }

            UnitValueBean metric = unitBeans.getMetric(); //metric imperial
            if (metric == null) {
                return windSpeed;
            }
            windSpeed = WeatherValueFormatter.convertWindSpeed(Float.valueOf(metric.getValue()));
            return windSpeed;
        }

        @Override
        public float getWindGustNight() {
            // Night-half version of getWindGust.
            float windSpeed = 0;
            if (dailyForecastBean == null) {
                return windSpeed;
            }
            DailyForecastBean.DayBean dayBean = dailyForecastBean.getNight();
            if (dayBean == null) {
                return windSpeed;
            }

            WindBean wind = dayBean.getWindGust();
            if (wind == null) {
                return windSpeed;
            }

            UnitBeans unitBeans = wind.getSpeed();
            if (unitBeans == null) {
                return windSpeed;
            }

            UnitValueBean metric = unitBeans.getMetric(); //metric imperial
            if (metric == null) {
                return windSpeed;
            }
            windSpeed = WeatherValueFormatter.convertWindSpeed(Float.valueOf(metric.getValue()));
            return windSpeed;
        }

        @Override
        public float getPrecip() {
            // percentage to fraction
            return (dailyForecastBean != null && dailyForecastBean.getDay() != null) ? dailyForecastBean.getDay().getPrecipitationProbability() / 100.0f : 0;
        }

        @Override
        public int getWeatherID() {
            // Weather id from the day icon with the day flag true; 0 when the bean or day half is
            // missing.
            if (dailyForecastBean == null) {
                return 0;
            }
            DailyForecastBean.DayBean dayBean = dailyForecastBean.getDay();
            if (null != dayBean) {
                return WeatherIconMapper.getInstance().getWeatherId(dayBean.getIcon(), true);
            }
            return 0;
        }

        @Override
        public int getWeatherNightID() {
            // Night-half id, using the night icon and the flag false.
            if (dailyForecastBean == null) {
                return 0;
            }
            DailyForecastBean.DayBean dayNightBean = dailyForecastBean.getNight();
            if (null != dayNightBean) {
                return WeatherIconMapper.getInstance().getWeatherId(dayNightBean.getIcon(), false);
            }
            return 0;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Superclass state first, then the bean, then the time zone; the Parcel constructor
            // below reads in exactly this order, so changing one side means changing the other.
            super.writeToParcel(dest, flags);
            dest.writeParcelable(this.dailyForecastBean, flags);
            dest.writeParcelable(this.timeZoneModel, flags);
        }

        protected WeatherDailyInfoV3Proxy(Parcel in) {
            super(in);
            // Each value is read with its concrete class's loader, so the parcelled objects come
            // back as their original types.
            this.dailyForecastBean = in.readParcelable(DailyForecastBean.class.getClassLoader());
            this.timeZoneModel = in.readParcelable(TimeZoneModel.class.getClassLoader());
        }

        /**
         * Android uses this CREATOR to rebuild a day proxy from a Parcel through the protected
         * constructor.
         */
        public static final Parcelable.Creator<WeatherDailyInfoV3Proxy> CREATOR = new Parcelable.Creator<WeatherDailyInfoV3Proxy>() {
            @Override
            public WeatherDailyInfoV3Proxy createFromParcel(Parcel source) {
                return new WeatherDailyInfoV3Proxy(source);
            }

            @Override
            public WeatherDailyInfoV3Proxy[] newArray(int size) {
                return new WeatherDailyInfoV3Proxy[size];
            }

        };

    }

    @Override
    public int getVersion() {
        return 3;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the cast and the location are parcelled, not the day proxies; getWeathers rebuilds
        // those on demand after unparcelling.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.dailyCastModel, flags);
        dest.writeParcelable(this.locationModel, flags);
    }

    protected WeatherDailyModelV3Proxy(Parcel in) {
        super(in);
        // Reads back in the order writeToParcel wrote, after the superclass has consumed its own
        // part.
        this.dailyCastModel = in.readParcelable(DailyCastModel.class.getClassLoader());
        this.locationModel = in.readParcelable(LocationModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<WeatherDailyModelV3Proxy> CREATOR = new Parcelable.Creator<WeatherDailyModelV3Proxy>() {
        @Override
        public WeatherDailyModelV3Proxy createFromParcel(Parcel source) {
            return new WeatherDailyModelV3Proxy(source);
        }

        @Override
        public WeatherDailyModelV3Proxy[] newArray(int size) {
            return new WeatherDailyModelV3Proxy[size];
        }

    };
}
