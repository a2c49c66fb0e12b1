/*
 * Adapts the parsed V2 daily forecast to the WeatherDailyModel API and carries it across process
 * boundaries as a Parcelable. At construction the outer proxy takes the raw daily list and the
 * location's time zone from a WeatherDataSet2. getWeathers then wraps each day in a
 * WeatherDailyInfoProxy that shares that time zone. Each info proxy answers by reading the day's
 * daylight or night section on demand, falls back to an empty string, 0 or -1 when a section is
 * missing, and parses date strings into timestamps in the location's zone. Both classes write and
 * read their parcel fields in one fixed order, which their Parcel constructors mirror.
 */
package com.brinedor.weather.ipc.data.apiv2.proxy;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.brinedor.weather.ipc.WeatherIcons;
import com.brinedor.weather.ipc.WeatherUtils;
import com.brinedor.weather.ipc.data.TimeZoneModel;
import com.brinedor.weather.ipc.data.api.WeatherDailyModel;
import com.brinedor.weather.ipc.data.apiv2.model.DailyWeatherModel;
import com.brinedor.weather.ipc.data.apiv2.model.LocalModel;
import com.brinedor.weather.ipc.data.apiv2.model.WeatherDataSet2;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * V2版本的 WeatherDailyModel 实现
 */
public class WeatherDaiyModelProxy extends WeatherDailyModel {

    /**
     * Raw parsed days, held unconverted so they can be parceled directly; null when the data set
     * or its forecast is missing.
     */
    private List<DailyWeatherModel> dailyWeatherList;

    /**
     * Static factory that returns the proxy typed as the base WeatherDailyModel.
     */
    public static WeatherDailyModel getInstance(WeatherDataSet2 dataSet2) {
        return new WeatherDaiyModelProxy(dataSet2);
    }

    public WeatherDaiyModelProxy(WeatherDataSet2 dataSet2) {
        // A null data set leaves both the list and the inherited time zone unset, so getWeathers
        // later returns null.
        if(dataSet2 ==null)
            return ;
        this.dailyWeatherList = dataSet2.getDailyWeatherList();

        LocalModel localModel = dataSet2.getLocal();
        if(localModel !=null){
            // Without a local section the inherited time zone stays null, and every date parse
            // below receives a null TimeZone.
            this.timeZoneModel =localModel.getTimeZoneModel();
        }
    }

    @Override
    public List<WeatherDailyInfo> getWeathers() {
        // Returns null, not an empty list, when no daily data was parsed; otherwise it builds a
        // fresh list on each call, with one wrapper per day in source order.
        List<WeatherDailyInfo> weatherDailyInfos = null;
        if(dailyWeatherList!=null){
            weatherDailyInfos = new ArrayList<>();
            for (DailyWeatherModel dailyWeatherModel : dailyWeatherList) {
                // Every wrapper gets the same time zone object, so the day, sunrise and sunset
                // timestamps of all days are parsed in the location's zone.
                WeatherDailyInfo weatherDailyInfo = new WeatherDailyInfoProxy(dailyWeatherModel,timeZoneModel);
                weatherDailyInfos.add(weatherDailyInfo);
            }
        }
        return weatherDailyInfos;
    }

    @Override
    public int getVersion() {
        // Reports version 2 so callers can tell this model apart from other versions.
        return 2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass state goes first, then the time zone, then the list; the Parcel constructor
        // reads super(in) first and must then read in exactly this order.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.timeZoneModel, flags);
        dest.writeTypedList(this.dailyWeatherList);
    }

    protected WeatherDaiyModelProxy(Parcel in) {
        super(in);
        this.timeZoneModel = in.readParcelable(TimeZoneModel.class.getClassLoader());
        // Rebuilds the list with DailyWeatherModel.CREATOR, so the element type must remain a
        // Parcelable that has that creator.
        this.dailyWeatherList = in.createTypedArrayList(DailyWeatherModel.CREATOR);
    }

    /**
     * Creator required by the Parcelable contract to rebuild the proxy from the stream written
     * above.
     */
    public static final Parcelable.Creator<WeatherDaiyModelProxy> CREATOR = new Parcelable.Creator<WeatherDaiyModelProxy>() {
        @Override
        public WeatherDaiyModelProxy createFromParcel(Parcel source) {
            return new WeatherDaiyModelProxy(source);
        }

        @Override
        public WeatherDaiyModelProxy[] newArray(int size) {
            return new WeatherDaiyModelProxy[size];
        }
    };


    /**
     * Read-only view of one parsed day; each getter looks into the day's daylight or night section
     * when called rather than copying values up front.
     */
    public static class WeatherDailyInfoProxy extends WeatherDailyModel.WeatherDailyInfo {

        private DailyWeatherModel dailyWeatherModel;
        /**
         * Location time zone shared with the outer proxy; it may be null.
         */
        private TimeZoneModel timeZoneModel;
        public WeatherDailyInfoProxy(DailyWeatherModel dailyWeatherModel, TimeZoneModel timeZoneModel) {
            this.dailyWeatherModel = dailyWeatherModel;
            this.timeZoneModel = timeZoneModel;
        }

        @Override
        public long getDt() {
            TimeZone timeZone = timeZoneModel != null?timeZoneModel.getTimeZone():null;
            // Parses the day's time string with pattern MM/dd/yyyy in the location's zone; without
            // a day model it returns 0.
            return dailyWeatherModel!=null? WeatherUtils.parseDate("MM/dd/yyyy", dailyWeatherModel.getTime(),timeZone):0;
        }

        @Override
        public int getVersion() {
            return 2;
        }

        @Override
        public String getWeatherDesc() {
            // Uses the daylight section's long description, localized through WeatherUtils; the
            // night variant below does the same with the night section.
            return (dailyWeatherModel!=null && dailyWeatherModel.getDayLightWeather()!=null)?
                    WeatherUtils.localizeDesc(dailyWeatherModel.getDayLightWeather().getDescLong()) :"";
        }

        @Override
        public String getWeatherDescNight() {
            return dailyWeatherModel!=null&&dailyWeatherModel.getNightWeather()!=null?
                    WeatherUtils.localizeDesc(dailyWeatherModel.getNightWeather().getDescLong()):"";
        }

        @Override
        public int getWeatherIconID() {
            if(dailyWeatherModel!=null){
                DailyWeatherModel.DayTimeWeatherBean dayLightWeather = dailyWeatherModel.getDayLightWeather();
                if(dayLightWeather!=null){
                    // The second argument to resolveIcon is true for this daylight icon and false
                    // for the night icon below.
                    return WeatherIcons.IconResolver.resolveIcon(dayLightWeather.getWeatherIcon(),true);
                }
            }
            // -1 signals that no icon could be resolved because the day or its daylight section is
            // missing.
            return -1;
        }

        @Override
        public int getWeatherIconIDNight() {
            if(dailyWeatherModel!=null){
                DailyWeatherModel.DayTimeWeatherBean nightWeather = dailyWeatherModel.getNightWeather();
                if(nightWeather!=null){
                    return WeatherIcons.IconResolver.resolveIcon(nightWeather.getWeatherIcon(),false);
                }
            }
            return -1;
        }

        @Override
        public float getTempMax() {
            // Max and min temperatures come only from the daylight section; 0 is returned when it
            // is absent, which cannot be told apart from a real reading of 0.
            return dailyWeatherModel!=null && dailyWeatherModel.getDayLightWeather()!=null?
                    dailyWeatherModel.getDayLightWeather().getMaxTemp():0;
        }

        @Override
        public float getTempDay() {
            // Returns the same daylight maximum as getTempMax.
            return dailyWeatherModel!=null && dailyWeatherModel.getDayLightWeather()!=null?
                    dailyWeatherModel.getDayLightWeather().getMaxTemp():0;
        }

        @Override
        public float getTempMin() {
            return dailyWeatherModel!=null && dailyWeatherModel.getDayLightWeather()!=null?
                    dailyWeatherModel.getDayLightWeather().getMinTemp():0;
        }

        @Override
        public float getMaxUvIndex() {
            // The UV maximum is read from the daylight section only.
            return dailyWeatherModel!=null && dailyWeatherModel.getDayLightWeather()!=null?
                    dailyWeatherModel.getDayLightWeather().getMaxUv():0;
        }

        @Override
        public String getWindDegrees() {
            if(dailyWeatherModel!=null){
                DailyWeatherModel.DayTimeWeatherBean dayLightWeather = dailyWeatherModel.getDayLightWeather();
                if(dayLightWeather != null){
                    // The wind direction string is returned as it appears in the data, without any
                    // conversion.
                    return dayLightWeather.getWindDirection();
                }
            }
            return "";
        }

        @Override
        public String getWindDegreesNight() {
            if(dailyWeatherModel!=null){
                DailyWeatherModel.DayTimeWeatherBean nightWeather = dailyWeatherModel.getNightWeather();
                if(nightWeather != null){
                    return nightWeather.getWindDirection();
                }
            }
            return "";
        }

        @Override
        public float getWindSpeed() {
            if(dailyWeatherModel!=null){
                DailyWeatherModel.DayTimeWeatherBean dayLightWeather = dailyWeatherModel.getDayLightWeather();
                if(dayLightWeather !=null){
                    // In these getters, speeds and gusts pass through
                    // WeatherUtils.convertWindSpeed before being returned.
                    return WeatherUtils.convertWindSpeed(dayLightWeather.getWindSpeed());
                }
            }
            return 0;
        }

        @Override
        public float getWindSpeedNight() {
            if(dailyWeatherModel!=null){
                DailyWeatherModel.DayTimeWeatherBean nightWeather = dailyWeatherModel.getNightWeather();
                if(nightWeather !=null){
                    return WeatherUtils.convertWindSpeed(nightWeather.getWindSpeed());
                }
            }
            return 0;
        }

        @Override
        public float getRealFeelTempMax() {
            if(dailyWeatherModel!=null){
                DailyWeatherModel.DayTimeWeatherBean dayLightWeather = dailyWeatherModel.getDayLightWeather();
                if(dayLightWeather !=null){
                    // Feels-like values are cast to float, and the daylight and night sections
                    // each supply their own max and min.
                    return (float) dayLightWeather.getMaxFeelTemp();
                }
            }
            return 0;
        }

        @Override
        public float getRealFeelTempMin() {
            if(dailyWeatherModel!=null){
                DailyWeatherModel.DayTimeWeatherBean dayLightWeather = dailyWeatherModel.getDayLightWeather();
                if(dayLightWeather !=null){
                    return (float) dayLightWeather.getMinFeelTemp();
                }
            }
            return 0;
        }

        @Override
        public float getRealFeelTempMaxNight() {
            if(dailyWeatherModel!=null){
                DailyWeatherModel.DayTimeWeatherBean nightWeather = dailyWeatherModel.getNightWeather();
                if(nightWeather !=null){
                    return (float) nightWeather.getMaxFeelTemp();
                }
            }
            return 0;
        }

        @Override
        public float getRealFeelTempMinNight() {
            if(dailyWeatherModel!=null){
                DailyWeatherModel.DayTimeWeatherBean nightWeather = dailyWeatherModel.getNightWeather();
                if(nightWeather !=null){
                    return (float) nightWeather.getMinFeelTemp();
                }
            }
            return 0;
        }

        @Override
        public long getSunrise() {
            if(dailyWeatherModel!=null){
                TimeZone timeZone = timeZoneModel!=null?timeZoneModel.getTimeZone():null;
                // A null or empty sunrise string short-circuits to 0 before parsing; the pattern
                // MM/dd/yyyy hh:mm a expects a 12-hour time with an AM/PM marker.
                if(!TextUtils.isEmpty(dailyWeatherModel.getSunrise())){
                    return WeatherUtils.parseDate("MM/dd/yyyy hh:mm a",dailyWeatherModel.getSunrise(),timeZone);
                }
            }
            return 0;
        }

        @Override
        public long getSunset() {
            if(dailyWeatherModel!=null){
                TimeZone timeZone = timeZoneModel!=null?timeZoneModel.getTimeZone():null;
                if(!TextUtils.isEmpty(dailyWeatherModel.getSunset())){
                    // Applies the same parsing rules as getSunrise to the sunset string.
                    return WeatherUtils.parseDate("MM/dd/yyyy hh:mm a",dailyWeatherModel.getSunset(),timeZone);
                }
            }
            return 0;
        }

        @Override
        public float getWindGust() {
            if(dailyWeatherModel!=null){
                DailyWeatherModel.DayTimeWeatherBean dayLightWeather = dailyWeatherModel.getDayLightWeather();
                if(dayLightWeather!=null){
                    // Gusts use the same conversion as wind speed, so both come back in one unit.
                    return WeatherUtils.convertWindSpeed(dayLightWeather.getWindGust());
                }
            }
            return 0;
        }

        @Override
        public float getWindGustNight() {
            if(dailyWeatherModel!=null){
                DailyWeatherModel.DayTimeWeatherBean nightWeather = dailyWeatherModel.getNightWeather();
                if(nightWeather!=null){
                    return WeatherUtils.convertWindSpeed(nightWeather.getWindGust());
                }
            }
            return 0;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes superclass state, then the day model, then the time zone; the Parcel
            // constructor below must read them in this same order.
            super.writeToParcel(dest, flags);
            dest.writeParcelable(this.dailyWeatherModel, flags);
            dest.writeParcelable(this.timeZoneModel, flags);
        }

        protected WeatherDailyInfoProxy(Parcel in) {
            super(in);
            this.dailyWeatherModel = in.readParcelable(DailyWeatherModel.class.getClassLoader());
            // A null time zone that was written comes back as null here.
            this.timeZoneModel = in.readParcelable(TimeZoneModel.class.getClassLoader());
        }

        /**
         * Creator required by Parcelable to rebuild an info proxy from a parcel.
         */
        public static final Creator<WeatherDailyInfoProxy> CREATOR = new Creator<WeatherDailyInfoProxy>() {
            @Override
            public WeatherDailyInfoProxy createFromParcel(Parcel source) {
                return new WeatherDailyInfoProxy(source);
            }

            @Override
            public WeatherDailyInfoProxy[] newArray(int size) {
                return new WeatherDailyInfoProxy[size];
            }
        };
    }
}
