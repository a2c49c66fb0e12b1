/*
 * Adapts a version-2 WeatherDataSet to the WeatherHoursModel type. The outer proxy keeps the data
 * set's hourly list and the location's time zone model. When getHourWeatherList or getItem is
 * called, it wraps hourly entries in WeatherHourlyModelProxy objects that share that time zone.
 * Each wrapper reads its values on demand from its HourlyWeatherModel and returns 0 or an empty
 * string when that model is null. The outer proxy can be written to a Parcel and rebuilt from it,
 * reading values back in the order they were written.
 */
package com.brironix.weather.apiv2.proxy;

import android.os.Parcel;
import android.os.Parcelable;

import com.brironix.weather.api.model.TimeZoneModel;
import com.brironix.weather.api.model.WeatherHoursModel;
import com.brironix.weather.api.model.WeatherModel;
import com.brironix.weather.apiv2.WeatherIconMapper;
import com.brironix.weather.apiv2.WeatherValueFormatter;
import com.brironix.weather.apiv2.model.HourlyWeatherModel;
import com.brironix.weather.apiv2.model.LocalModel;
import com.brironix.weather.apiv2.model.WeatherDataSet;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class WeatherHoursModelProxy extends WeatherHoursModel {

    /**
     * Static factory that returns the proxy typed as its base class.
     */
    public static WeatherHoursModel getInstance(WeatherDataSet dataSet){
        return new WeatherHoursModelProxy(dataSet);
    }

    private List<HourlyWeatherModel> hourlyWeatherModels;

    /**
     * A null data set leaves the list and the time zone null, so getHourWeatherList returns null
     * and getItem returns null for every position.
     */
    public WeatherHoursModelProxy(WeatherDataSet dataSet){
        if (dataSet != null){
            hourlyWeatherModels = dataSet.getHourlyWeatherList();
            LocalModel local = dataSet.getLocal();
            if (local != null){
                timeZoneModel = local.getTimeZoneModel();
            }
        }
    }

    @Override
    public int getVersion() {
        return 2;
    }

    @Override
    public List<WeatherModel> getHourWeatherList() {
        // New wrappers are built on each call. Null entries in the list are wrapped too, and those
        // wrappers return 0 or empty text.
        List<WeatherModel> weatherModelList = null;
        if (hourlyWeatherModels != null){
            weatherModelList = new ArrayList<>();
            for (HourlyWeatherModel hourlyWeatherModel :
                    hourlyWeatherModels) {
                weatherModelList.add(new WeatherHourlyModelProxy(hourlyWeatherModel, timeZoneModel));
            }
        }
        return weatherModelList;
    }

    @Override
    public WeatherModel getItem(int postion) {
        WeatherModel weatherModel = null;
        // A position at or past the end of the list returns null instead of throwing.
        if (hourlyWeatherModels != null && postion < hourlyWeatherModels.size()){
            HourlyWeatherModel hourlyWeatherModel = hourlyWeatherModels.get(postion);
            weatherModel = new WeatherHourlyModelProxy(hourlyWeatherModel, timeZoneModel);
        }
        return weatherModel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        // Unlike the daily proxy, this writes the time zone model explicitly after the parent's
        // fields, and the Parcel constructor reads it back in the same order.
        dest.writeTypedList(this.hourlyWeatherModels);
        dest.writeParcelable(this.timeZoneModel, flags);
    }

    protected WeatherHoursModelProxy(Parcel in) {
        super(in);

        this.hourlyWeatherModels = in.createTypedArrayList(HourlyWeatherModel.CREATOR);
        this.timeZoneModel = in.readParcelable(TimeZoneModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<WeatherHoursModelProxy> CREATOR = new Parcelable.Creator<WeatherHoursModelProxy>() {
        @Override
        public WeatherHoursModelProxy createFromParcel(Parcel source) {
            return new WeatherHoursModelProxy(source);
        }

        @Override
        public WeatherHoursModelProxy[] newArray(int size) {
            return new WeatherHoursModelProxy[size];
        }
    };

    /**
     * One forecast hour presented as a WeatherModel. It holds its own time zone model, which
     * getTimeZoneModel returns.
     */
    public static class WeatherHourlyModelProxy extends WeatherModel{

        private HourlyWeatherModel hourlyWeatherModel;
        private TimeZoneModel timeZoneModel;

        public WeatherHourlyModelProxy(HourlyWeatherModel hourlyWeatherModel, TimeZoneModel timeZoneModel){
            this.hourlyWeatherModel = hourlyWeatherModel;
            this.timeZoneModel = timeZoneModel;
        }

        @Override
        public TimeZoneModel getTimeZoneModel() {
            return timeZoneModel;
        }

        @Override
        public String getWeatherDesc() {
            return hourlyWeatherModel == null ? "" : hourlyWeatherModel.getDesc();
        }

        @Override
        public float getCurrentTemp() {
            return hourlyWeatherModel == null ? 0.0f : hourlyWeatherModel.getTemperature();
        }

        @Override
        public float getRealFeelTemp() {
            return hourlyWeatherModel == null ? 0.0f : hourlyWeatherModel.getRealTemp();
        }

        @Override
        public float getWindSpeed() {
            // Wind speed gets the same conversion as in the daily proxy, while temperatures and
            // precipitation are returned unchanged.
            return hourlyWeatherModel == null ? 0.0f : WeatherValueFormatter.convertWindSpeed(hourlyWeatherModel.getWindSpeed());
        }

        @Override
        public long getDt() {
            TimeZone timeZone = null;
            if (timeZoneModel != null){
                timeZone = timeZoneModel.getTimeZone();
            }
            // The hour string is parsed with the pattern "hh a", which holds only the hour and the
            // AM/PM marker, in the location's zone.
            return hourlyWeatherModel == null ? 0 : WeatherValueFormatter.parseTime("hh a", hourlyWeatherModel.getTime(), timeZone);
        }

        @Override
        public float getPrecip() {
            return hourlyWeatherModel == null ? 0.0f : hourlyWeatherModel.getPrecip();
        }

        @Override
        public String getWeatherIcon() {
            // Hourly icons and weather ids in this class always pass true as the day flag,
            // whatever the hour.
            return hourlyWeatherModel == null ? "" : WeatherIconMapper.getInstance().getWeatherIconName(hourlyWeatherModel.getWeatherIcon(), true);
        }

        @Override
        public int getWeatherID() {
            return hourlyWeatherModel == null ? 0 : WeatherIconMapper.getInstance().getWeatherId(hourlyWeatherModel.getWeatherIcon(),true);
        }
    }
}
