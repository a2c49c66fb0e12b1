/*
 * Adapts a version-2 WeatherDataSet to the WeatherDailyModel type. The outer proxy keeps the data
 * set's daily list, its moon-phase list, the moon rise and set strings and the location's time
 * zone. Each call to getWeathers builds one WeatherDailyInfoProxy per day and pairs days with moon
 * phases by index. Each day proxy reads its values on demand from a DailyWeatherModel, which holds
 * separate daylight and night halves, and returns 0 or an empty string when a part is missing.
 * Both classes can be written to a Parcel and rebuilt from it, and each reads its fields back in
 * the order writeToParcel writes them.
 */
package com.brironix.weather.apiv2.proxy;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.brironix.weather.api.model.TimeZoneModel;
import com.brironix.weather.api.model.WeatherDailyModel;
import com.brironix.weather.apiv2.WeatherIconMapper;
import com.brironix.weather.apiv2.WeatherValueFormatter;
import com.brironix.weather.apiv2.model.DailyWeatherModel;
import com.brironix.weather.apiv2.model.LocalModel;
import com.brironix.weather.apiv2.model.MoonPhaseBean;
import com.brironix.weather.apiv2.model.WeatherDataSet;
import com.brironix.weather.base.utils.WindDirectionFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class WeatherDailyModelProxy extends WeatherDailyModel {

    /**
     * Static factory that returns the proxy typed as its base class; a null data set gives a proxy
     * whose getWeathers returns null.
     */
    public static WeatherDailyModel getInstance(WeatherDataSet dataSet) {
        return new WeatherDailyModelProxy(dataSet);
    }

    /**
     * Raw per-day entries; this is null when the data set was null or had no list, and getWeathers
     * then returns null.
     */
    private List<DailyWeatherModel> dailyWeatherList;
    /**
     * Moon phases are matched to days by index, and this list may be shorter than the daily list.
     */
    private List<MoonPhaseBean> moonList;
    /**
     * Moon rise and set strings, handed only to the first day's proxy and parsed later with the
     * pattern "MM/dd/yyyy hh:mm:ss a".
     */
    private String moonrise;
    private String moonset;

    /**
     * Copies references from the data set, and a null data set leaves every field null. The
     * planets and moon entries are dereferenced without a check, so a non-null data set must
     * supply both, while a missing local model only leaves timeZoneModel unset.
     */
    public WeatherDailyModelProxy(WeatherDataSet dataSet){
        if (dataSet != null){
            dailyWeatherList = dataSet.getDailyWeatherList();
            moonList = dataSet.getMoonList();
            moonrise = dataSet.getPlanets().getMoon().getRise();
            moonset = dataSet.getPlanets().getMoon().getSet();
            LocalModel local= dataSet.getLocal();
            if (local != null){
                // timeZoneModel is an inherited field; it is passed to every day proxy so that
                // dates and times parse in the location's zone.
                timeZoneModel = local.getTimeZoneModel();
            }
        }
    }

    @Override
    public int getVersion() {
        // Reports version 2, the same value the day proxy reports.
        return 2;
    }

    @Override
    public List<WeatherDailyInfo> getWeathers() {
        // A fresh list of new proxies is built on every call, since nothing is cached. It is null
        // when no daily list was supplied and empty when the daily list is empty.
        List<WeatherDailyInfo> weatherDailyInfos = null;
        if (dailyWeatherList != null){
            weatherDailyInfos = new ArrayList<>();
            for (int i = 0; i < dailyWeatherList.size(); i++){
                MoonPhaseBean moonPhaseBean = null;
                // Example: with ten days and seven moon entries, days 7 through 9 get a null
                // phase, so their getMoonPhaseDesc returns an empty string.
                if (moonList != null && moonList.size() > i){
                    moonPhaseBean = moonList.get(i);
                }
                // only the first day carries the moonrise and moonset times
                if (i == 0){
                    weatherDailyInfos.add(new WeatherDailyInfoProxy(dailyWeatherList.get(i),
                            moonPhaseBean,
                            timeZoneModel,
                            moonrise,
                            moonset));
                } else {
                    // Later days use the three-argument constructor, which leaves moonrise and
                    // moonset null, so their getMoonrise and getMoonset return 0.
                    weatherDailyInfos.add(new WeatherDailyInfoProxy(dailyWeatherList.get(i),
                            moonPhaseBean,
                            timeZoneModel));
                }
            }
        }
        return weatherDailyInfos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields are written first, matching the super(in) call at the start of the
        // Parcel constructor, and the four values after them must be read in this same order.
        super.writeToParcel(dest, flags);

        dest.writeTypedList(this.dailyWeatherList);
        dest.writeTypedList(this.moonList);
        dest.writeString(this.moonrise);
        dest.writeString(this.moonset);
    }

    /**
     * Rebuilds the proxy from a Parcel written by writeToParcel; reordering either side shifts
     * every later read onto the wrong value.
     */
    protected WeatherDailyModelProxy(Parcel in) {
        super(in);

        this.dailyWeatherList = in.createTypedArrayList(DailyWeatherModel.CREATOR);
        this.moonList = in.createTypedArrayList(MoonPhaseBean.CREATOR);
        this.moonrise = in.readString();
        this.moonset = in.readString();
    }

    /**
     * Lets Android recreate the outer proxy from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<WeatherDailyModelProxy> CREATOR = new Parcelable.Creator<WeatherDailyModelProxy>() {
        @Override
        public WeatherDailyModelProxy createFromParcel(Parcel source) {
            return new WeatherDailyModelProxy(source);
        }

        @Override
        public WeatherDailyModelProxy[] newArray(int size) {
            return new WeatherDailyModelProxy[size];
        }
    };

    /**
     * One forecast day, read on demand from a DailyWeatherModel whose daylight and night halves
     * carry separate values; a getter with no data returns 0 or an empty string.
     */
    public static class WeatherDailyInfoProxy extends WeatherDailyInfo {

        /**
         * May be null, and every getter checks it before use.
         */
        private DailyWeatherModel dailyWeatherModel;
        private MoonPhaseBean moonPhaseBean;

        /**
         * Set only by the five-argument constructor and otherwise null, in which case the moon
         * time getters return 0.
         */
        private String moonrise;
        private String moonset;

        public WeatherDailyInfoProxy(DailyWeatherModel dailyWeatherModel,
                                     MoonPhaseBean moonPhaseBean,
                                     TimeZoneModel timeZoneModel,
                                     String moonrise,
                                     String moonset){
            this.dailyWeatherModel = dailyWeatherModel;
            this.moonPhaseBean = moonPhaseBean;
            this.timeZoneModel = timeZoneModel;
            this.moonrise = moonrise;
            this.moonset = moonset;
        }

        public WeatherDailyInfoProxy(DailyWeatherModel dailyWeatherModel,
                                     MoonPhaseBean moonPhaseBean,
                                     TimeZoneModel timeZoneModel){
            this.dailyWeatherModel = dailyWeatherModel;
            this.moonPhaseBean = moonPhaseBean;
            this.timeZoneModel = timeZoneModel;
        }

        @Override
        public int getVersion() {
            return 2;
        }

        @Override
        public String getWeatherDesc() {
            // Uses the long description of the daylight half, passed through
            // WeatherValueFormatter.formatDescription; the night version does the same with the
            // night half.
            return dailyWeatherModel == null || dailyWeatherModel.getDayLightWeather() == null ? "" : WeatherValueFormatter.formatDescription(dailyWeatherModel.getDayLightWeather().getDescLong());
        }

        @Override
        public String getWeatherDescNight() {
            return dailyWeatherModel == null || dailyWeatherModel.getNightWeather() == null ? "" : WeatherValueFormatter.formatDescription(dailyWeatherModel.getNightWeather().getDescLong());
        }

        @Override
        public long getDt() {
            TimeZone timeZone = null;
            if (timeZoneModel != null){
                timeZone = timeZoneModel.getTimeZone();
            }
            // Parses the day's date string with "MM/dd/yyyy" in the location's zone; when no time
            // zone model exists, a null zone is passed on.
            return dailyWeatherModel == null ? 0 : WeatherValueFormatter.parseTime("MM/dd/yyyy", dailyWeatherModel.getTime(), timeZone);

        }

        @Override
        public float getTempDay() {
            // The day temperature is the daylight half's maximum, not a mix of both halves.
            return dailyWeatherModel == null || dailyWeatherModel.getDayLightWeather() == null ? 0 : dailyWeatherModel.getDayLightWeather().getMaxTemp();
        }

        @Override
        public float getTempMin() {
            // A missing half is left out of the comparison; with both halves missing the result
            // is 0.
            DailyWeatherModel.DayTimeWeatherBean day = dailyWeatherModel == null ? null : dailyWeatherModel.getDayLightWeather();
            DailyWeatherModel.DayTimeWeatherBean night = dailyWeatherModel == null ? null : dailyWeatherModel.getNightWeather();
            if (day == null || night == null) {
                return day != null ? day.getMinTemp() : night != null ? night.getMinTemp() : 0;
            }
            // Example: a daylight minimum of 12 and a night minimum of 8 give 8.
            return Math.min(day.getMinTemp(), night.getMinTemp());
        }

        @Override
        public float getTempMax() {
            // A missing half is left out here too; with both halves missing the result is 0.
            DailyWeatherModel.DayTimeWeatherBean day = dailyWeatherModel == null ? null : dailyWeatherModel.getDayLightWeather();
            DailyWeatherModel.DayTimeWeatherBean night = dailyWeatherModel == null ? null : dailyWeatherModel.getNightWeather();
            if (day == null || night == null) {
                return day != null ? day.getMaxTemp() : night != null ? night.getMaxTemp() : 0;
            }
            // Example: a daylight maximum of 25 and a night maximum of 18 give 25.
            return Math.max(day.getMaxTemp(), night.getMaxTemp());
        }

        @Override
        public String getWindDegrees() {
            // Stays empty when the model or its daylight half is missing.
            String windDegrees = "";
            if (dailyWeatherModel != null){
                DailyWeatherModel.DayTimeWeatherBean dayLightWeatherBean = dailyWeatherModel.getDayLightWeather();
                if (dayLightWeatherBean != null){
                    try {
                        // A numeric direction such as "270" is formatted as degrees. Any
                        // exception, including a null string or text that is not a number, falls
                        // back to formatWindDirection on the raw value.
                        windDegrees = WindDirectionFormatter.formatDegrees(Float.parseFloat(dayLightWeatherBean.getWindDirection()));
                    } catch (Exception e) {
                        windDegrees = WeatherValueFormatter.formatWindDirection(
                                dayLightWeatherBean.getWindDirection());
                    }
                }
            }
            return windDegrees;
        }

        @Override
        public String getWindDegreesNight() {
            String windDegrees = "";
            if (dailyWeatherModel != null){
                // Reads the night half and otherwise follows the same steps as getWindDegrees.
                DailyWeatherModel.DayTimeWeatherBean dayLightWeatherBean = dailyWeatherModel.getNightWeather();
                if (dayLightWeatherBean != null){
                    try {
                        windDegrees = WindDirectionFormatter.formatDegrees(Float.parseFloat(dayLightWeatherBean.getWindDirection()));
                    } catch (Exception e) {
                        windDegrees = WeatherValueFormatter.formatWindDirection(
                                dayLightWeatherBean.getWindDirection());
                    }
                }
            }
            return windDegrees;
        }

        @Override
        public float getWindSpeed() {
            float windSpeed = 0;
            if (dailyWeatherModel != null){
                DailyWeatherModel.DayTimeWeatherBean dayLightWeatherBean = dailyWeatherModel.getDayLightWeather();
                if (dayLightWeatherBean != null){
                    // The raw daylight speed goes through WeatherValueFormatter.convertWindSpeed
                    // before it is returned; the night speed and both gust values use the same
                    // conversion.
                    return WeatherValueFormatter.convertWindSpeed(dayLightWeatherBean.getWindSpeed());
                }
            }
            return windSpeed;
        }

        @Override
        public float getWindSpeedNight() {
            float windSpeed = 0;
            if (dailyWeatherModel != null){
                DailyWeatherModel.DayTimeWeatherBean dayLightWeatherBean = dailyWeatherModel.getNightWeather();
                if (dayLightWeatherBean != null){
                    return WeatherValueFormatter.convertWindSpeed(dayLightWeatherBean.getWindSpeed());
                }
            }
            return windSpeed;
        }

        @Override
        public float getWindGust() {
            float windGust = 0;
            if (dailyWeatherModel != null){
                DailyWeatherModel.DayTimeWeatherBean dayLightWeatherBean = dailyWeatherModel.getDayLightWeather();
                if (dayLightWeatherBean != null){
                    return WeatherValueFormatter.convertWindSpeed(dayLightWeatherBean.getWindGust());
                }
            }
            return windGust;
        }

        @Override
        public float getWindGustNight() {
            float windGust = 0;
            if (dailyWeatherModel != null){
                DailyWeatherModel.DayTimeWeatherBean dayLightWeatherBean = dailyWeatherModel.getNightWeather();
                if (dayLightWeatherBean != null){
                    return WeatherValueFormatter.convertWindSpeed(dayLightWeatherBean.getWindGust());
                }
            }
            return windGust;
        }

        @Override
        public float getPrecip() {
            float precip = 0;
            if (dailyWeatherModel != null){
                DailyWeatherModel.DayTimeWeatherBean dayLightWeatherBean = dailyWeatherModel.getDayLightWeather();
                if (dayLightWeatherBean != null){
                    // The daylight precipitation amount is divided by 2.5, so 5.0 becomes 2.0; the
                    // night half is not added in.
                    return dayLightWeatherBean.getPrecipAmount() / 2.5f;
                }
            }
            return precip;
        }

        @Override
        public String getWeatherIcon() {
            // Delegates to getWeatherNewIcon, so both methods return the same name.
            return getWeatherNewIcon();
        }

        @Override
        public String getWeatherNewIcon() {
            // Maps the daylight half's icon code through WeatherIconMapper with the day flag set
            // to true. The two widget variants below use the same code and flag with different
            // mapper methods.
            return dailyWeatherModel == null || dailyWeatherModel.getDayLightWeather() == null?"":WeatherIconMapper.getInstance().getWeatherIconName(dailyWeatherModel.getDayLightWeather().getWeatherIcon(),true);
        }

        @Override
        public String getWeatherNewIconWidget() {
            return dailyWeatherModel == null || dailyWeatherModel.getDayLightWeather() == null?"":WeatherIconMapper.getInstance().getWeatherNewIconWidgetName(dailyWeatherModel.getDayLightWeather().getWeatherIcon(),true);
        }

        @Override
        public String getWeatherNewIconWidgetCenter() {
            return dailyWeatherModel == null || dailyWeatherModel.getDayLightWeather() == null?"":WeatherIconMapper.getInstance().getWeatherNewIconWidgetCenterName(dailyWeatherModel.getDayLightWeather().getWeatherIcon(),true);
        }

        @Override
        public String getWeatherIconNight() {
            // The night icon passes false as the day flag to the same mapper.
            return dailyWeatherModel == null || dailyWeatherModel.getNightWeather() == null?"":WeatherIconMapper.getInstance().getWeatherIconName(dailyWeatherModel.getNightWeather().getWeatherIcon(),false);

        }

        @Override
        public float getRealFeelTempMax() {
            float realFeelTemp = 0;
            if (dailyWeatherModel != null){
                DailyWeatherModel.DayTimeWeatherBean dayLightWeatherBean = dailyWeatherModel.getDayLightWeather();
                if (dayLightWeatherBean != null){
                    // Real-feel values are returned as the half stores them, with no conversion.
                    return dayLightWeatherBean.getMaxFeelTemp();
                }
            }
            return realFeelTemp;
        }

        @Override
        public float getRealFeelTempMin() {
            float realFeelTemp = 0;
            if (dailyWeatherModel != null){
                DailyWeatherModel.DayTimeWeatherBean dayLightWeatherBean = dailyWeatherModel.getDayLightWeather();
                if (dayLightWeatherBean != null){
                    return dayLightWeatherBean.getMinFeelTemp();
                }
            }
            return realFeelTemp;
        }

        @Override
        public float getRealFeelTempMaxNight() {
            float realFeelTemp = 0;
            if (dailyWeatherModel != null){
                // The two night real-feel getters read the night half in the same way.
                DailyWeatherModel.DayTimeWeatherBean dayLightWeatherBean = dailyWeatherModel.getNightWeather();
                if (dayLightWeatherBean != null){
                    return dayLightWeatherBean.getMaxFeelTemp();
                }
            }
            return realFeelTemp;
        }

        @Override
        public float getRealFeelTempMinNight() {
            float realFeelTemp = 0;
            if (dailyWeatherModel != null){
                DailyWeatherModel.DayTimeWeatherBean dayLightWeatherBean = dailyWeatherModel.getNightWeather();
                if (dayLightWeatherBean != null){
                    return dayLightWeatherBean.getMinFeelTemp();
                }
            }
            return realFeelTemp;
        }

        @Override
        public long getSunrise() {
            // Returns 0 when the model is missing or the sunrise string is null or empty.
            // Otherwise it parses the string as a date, a 12-hour time and an AM/PM marker in the
            // location's zone.
            if (dailyWeatherModel != null){
                TimeZone timeZone = null;
                if (timeZoneModel != null){
                    timeZone = timeZoneModel.getTimeZone();
                }
                if (!TextUtils.isEmpty(dailyWeatherModel.getSunrise())){
                    return WeatherValueFormatter.parseTime("MM/dd/yyyy hh:mm a", dailyWeatherModel.getSunrise(), timeZone);
                }
            }
            return 0;
        }

        @Override
        public long getSunset() {
            if (dailyWeatherModel != null){
                TimeZone timeZone = null;
                if (timeZoneModel != null){
                    timeZone = timeZoneModel.getTimeZone();
                }
                if (!TextUtils.isEmpty(dailyWeatherModel.getSunset())){
                    return WeatherValueFormatter.parseTime("MM/dd/yyyy hh:mm a", dailyWeatherModel.getSunset(), timeZone);
                }
            }
            return 0;
        }

        @Override
        public float getUv() {
            // Returns the same value as getMaxUvIndex, which is the daylight half's maximum UV.
            return dailyWeatherModel == null || dailyWeatherModel.getDayLightWeather() == null ? 0 : dailyWeatherModel.getDayLightWeather().getMaxUv();
        }

        @Override
        public int getWeatherID() {
            int weatherId = 0;
            if (dailyWeatherModel != null){
                DailyWeatherModel.DayTimeWeatherBean dayLightWeatherBean = dailyWeatherModel.getDayLightWeather();
                if (dayLightWeatherBean != null){
                    // The weather id comes from the daylight icon code through WeatherIconMapper,
                    // with the day flag set to true.
                    return WeatherIconMapper.getInstance().getWeatherId(dayLightWeatherBean.getWeatherIcon(), true);
                }
            }
            return weatherId;
        }

        @Override
        public int getWeatherNightID() {
            int weatherId = 0;
            if (dailyWeatherModel != null){
                DailyWeatherModel.DayTimeWeatherBean dayLightWeatherBean = dailyWeatherModel.getNightWeather();
                if (dayLightWeatherBean != null){
                    // The night id uses the night icon code with the day flag set to false.
                    return WeatherIconMapper.getInstance().getWeatherId(dayLightWeatherBean.getWeatherIcon(), false);
                }
            }
            return weatherId;
        }

        @Override
        public float getMaxUvIndex() {
            return dailyWeatherModel == null || dailyWeatherModel.getDayLightWeather() == null ? 0 : dailyWeatherModel.getDayLightWeather().getMaxUv();
        }

        @Override
        public String getMoonPhaseDesc() {
            // Empty when no moon phase was paired with this day by index.
            return moonPhaseBean == null ? "" : moonPhaseBean.getText();
        }

        @Override
        public long getMoonrise() {
            TimeZone timeZone = null;
            if (timeZoneModel != null){
                timeZone = timeZoneModel.getTimeZone();
            }
            // Only the first day holds a moonrise string; for every other day it is null and this
            // returns 0. This pattern includes seconds, unlike the sunrise pattern.
            if (!TextUtils.isEmpty(moonrise)){
                return WeatherValueFormatter.parseTime("MM/dd/yyyy hh:mm:ss a", moonrise, timeZone);
            }
            return 0;
        }

        @Override
        public long getMoonset() {
            TimeZone timeZone = null;
            if (timeZoneModel != null){
                timeZone = timeZoneModel.getTimeZone();
            }
            if (!TextUtils.isEmpty(moonset)){
                // Follows the same steps as getMoonrise, using the moonset string.
                return WeatherValueFormatter.parseTime("MM/dd/yyyy hh:mm:ss a", moonset, timeZone);
            }
            return 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The parent's fields go first, then these four fields in the order the Parcel
            // constructor reads them.
            super.writeToParcel(dest, flags);

            dest.writeParcelable(this.dailyWeatherModel, flags);
            dest.writeParcelable(this.moonPhaseBean, flags);
            dest.writeString(this.moonrise);
            dest.writeString(this.moonset);
        }

        protected WeatherDailyInfoProxy(Parcel in) {
            super(in);
            // The class loaders of the concrete model types are passed so that readParcelable can
            // load those classes and their CREATOR fields.
            this.dailyWeatherModel = in.readParcelable(DailyWeatherModel.class.getClassLoader());
            this.moonPhaseBean = in.readParcelable(MoonPhaseBean.class.getClassLoader());
            this.moonrise = in.readString();
            this.moonset = in.readString();
        }

        /**
         * Lets Android rebuild a day proxy from a Parcel through the protected constructor.
         */
        public static final Parcelable.Creator<WeatherDailyInfoProxy> CREATOR = new Parcelable.Creator<WeatherDailyInfoProxy>() {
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
