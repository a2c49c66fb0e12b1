/*
 * Adapts a list of v3 HourlyModel entries plus a LocationModel to the WeatherHoursModel contract.
 * The constructor builds one TimeZoneModel from the location's time zone name. getHourWeatherList
 * and getItem hand that model to every WeatherHourlyModelV3Proxy, which reads its HourlyModel on
 * demand. Only the hourly list and the location are parcelled, and the time zone is rebuilt from
 * the location when unparcelling.
 */
package com.brironix.weather.apiv3.proxy;

import android.os.Parcel;
import android.os.Parcelable;

import com.brironix.weather.api.model.TimeZoneModel;
import com.brironix.weather.api.model.WeatherEffectModel;
import com.brironix.weather.api.model.WeatherHoursModel;
import com.brironix.weather.api.model.WeatherModel;
import com.brironix.weather.apiv2.WeatherIconMapper;
import com.brironix.weather.apiv3.model.forecast.HourlyModel;
import com.brironix.weather.apiv3.model.location.LocationModel;
import com.brironix.weather.apiv3.model.location.TimeZoneBean;

import java.util.ArrayList;
import java.util.List;

public class WeatherHoursModelV3Proxy extends WeatherHoursModel {
    private final List<HourlyModel> hourlyWeatherModels;
    private final LocationModel locationModel;
    /**
     * Not final because it is assigned only when the location has a time zone; otherwise it stays
     * null and the hourly proxies receive null.
     */
    private TimeZoneModel timeZoneModel;


    /**
     * Factory typed to the base WeatherHoursModel; every call builds a new instance.
     */
    public static WeatherHoursModel getInstance(List<HourlyModel> hourlyWeatherModels, LocationModel locationModel) {
        return new WeatherHoursModelV3Proxy(hourlyWeatherModels, locationModel);
    }

    public WeatherHoursModelV3Proxy(List<HourlyModel> hourlyWeatherModels, LocationModel locationModel) {
        this.hourlyWeatherModels = hourlyWeatherModels;
        this.locationModel = locationModel;
        // locationModel is dereferenced here without a check, so this constructor requires a
        // non-null location, while the Parcel constructor guards against null.
        TimeZoneBean timeZoneBean = locationModel.getTimeZone();
        if(timeZoneBean != null) {
            this.timeZoneModel = new TimeZoneModel(timeZoneBean.getName());
        }
    }

    @Override
    public List<WeatherModel> getHourWeatherList() {
        // A null hourly list gives null; an empty one gives an empty list.
        if (hourlyWeatherModels == null) {
            return null;
        }

        List<WeatherModel> modelList = new ArrayList<>();
        // A fresh proxy is created for each entry on every call, in list order, all sharing the
        // same timeZoneModel.
        for (HourlyModel hourlyModel : hourlyWeatherModels) {
            modelList.add(new WeatherHourlyModelV3Proxy(hourlyModel, timeZoneModel));
        }
        return modelList;
    }

    @Override
    public WeatherModel getItem(int position) {
        // A position at or past the end gives null. Each call wraps a new proxy, so two calls for
        // the same position return distinct objects.
        return hourlyWeatherModels == null || position >= hourlyWeatherModels.size() ? null : new WeatherHourlyModelV3Proxy(hourlyWeatherModels.get(position), timeZoneModel);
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
        super.writeToParcel(dest, flags);
        // The typed list is written before the location; the Parcel constructor reads them back in
        // this order using HourlyModel.CREATOR.
        dest.writeTypedList(this.hourlyWeatherModels);
        dest.writeParcelable(this.locationModel, flags);
    }

    protected WeatherHoursModelV3Proxy(Parcel in) {
        super(in);
        this.hourlyWeatherModels = in.createTypedArrayList(HourlyModel.CREATOR);
        this.locationModel = in.readParcelable(LocationModel.class.getClassLoader());
        // the time zone is not parcelled, rebuild it from the location
        TimeZoneBean timeZoneBean = locationModel != null ? locationModel.getTimeZone() : null;
        if (timeZoneBean != null) {
            this.timeZoneModel = new TimeZoneModel(timeZoneBean.getName());
        }
    }

    public static final Parcelable.Creator<WeatherHoursModelV3Proxy> CREATOR = new Parcelable.Creator<WeatherHoursModelV3Proxy>() {
        @Override
        public WeatherHoursModelV3Proxy createFromParcel(Parcel source) {
            return new WeatherHoursModelV3Proxy(source);
        }

        @Override
        public WeatherHoursModelV3Proxy[] newArray(int size) {
            return new WeatherHoursModelV3Proxy[size];
        }

    };

    /**
     * One hour seen through the WeatherModel contract; values come from hourlyModel when asked.
     */
    public static class WeatherHourlyModelV3Proxy extends WeatherModel {
        private HourlyModel hourlyModel;
        private TimeZoneModel timeZoneModel;

        public WeatherHourlyModelV3Proxy(HourlyModel hourlyModel, TimeZoneModel timeZoneModel) {
            this.hourlyModel = hourlyModel;
            this.timeZoneModel = timeZoneModel;
        }

        @Override
        public WeatherEffectModel getWeatherEffect() {
            return super.getWeatherEffect();
        }

        @Override
        public TimeZoneModel getTimeZoneModel() {
            // The zone shared from the outer model; it may be null when the location had none.
            return timeZoneModel;
        }

        @Override
        public float getPrecip() {
            // Converts a 0–100 probability to a fraction with float division, so 70 gives 0.7f; a
            // null entry gives 0.
            return hourlyModel != null ? hourlyModel.getPrecipitationProbability() / 100.0f : 0.0f;
        }

        @Override
        public String getWeatherDesc() {
            return hourlyModel != null ? hourlyModel.getDesc() : "";
        }

        @Override
        public int getWeatherID() {
            // The hour's own daylight flag chooses the day or night mapping for the icon code.
            return WeatherIconMapper.getInstance().getWeatherId(hourlyModel.getWeatherIcon(), hourlyModel.isDaylight());
        }

        @Override
        public float getCurrentTemp() {
            return hourlyModel != null ? hourlyModel.getTemperature() : 0;
        }

        @Override
        public float getRealFeelTemp() {
            return hourlyModel != null ? hourlyModel.getRealFeelTemp() : 0;
        }

        @Override
        public long getDt() {
            // Seconds to milliseconds, with 1000L keeping the multiplication in long arithmetic.
            return hourlyModel.getDt() * 1000L;
        }

        @Override
        public String getWeatherIcon() {
            // Uses the same icon code and daylight flag as getWeatherID, so the id and the icon
            // name come from the same mapping.
            return hourlyModel != null ? WeatherIconMapper.getInstance().getWeatherIconName(hourlyModel.getWeatherIcon(), hourlyModel.isDaylight()) : "";
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Superclass state, then the hourly entry, then the time zone; the Parcel constructor
            // reads in this same order.
            super.writeToParcel(dest, flags);
            dest.writeParcelable(this.hourlyModel, flags);
            dest.writeParcelable(this.timeZoneModel, flags);
        }

        protected WeatherHourlyModelV3Proxy(Parcel in) {
            super(in);
            this.hourlyModel = in.readParcelable(HourlyModel.class.getClassLoader());
            this.timeZoneModel = in.readParcelable(TimeZoneModel.class.getClassLoader());
        }

        public static final Parcelable.Creator<WeatherHourlyModelV3Proxy> CREATOR = new Parcelable.Creator<WeatherHourlyModelV3Proxy>() {
            @Override
            public WeatherHourlyModelV3Proxy createFromParcel(Parcel source) {
                return new WeatherHourlyModelV3Proxy(source);
            }

            @Override
            public WeatherHourlyModelV3Proxy[] newArray(int size) {
                return new WeatherHourlyModelV3Proxy[size];
            }

        };
    }
}
