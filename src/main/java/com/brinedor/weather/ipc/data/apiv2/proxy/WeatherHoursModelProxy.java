/*
 * Adapts the parsed V2 hourly forecast to the WeatherHoursModel API and makes it Parcelable. The
 * constructor pulls the hourly list and the location's time zone out of a WeatherDataSet2.
 * getHourWeatherList then wraps each hour in a WeatherHourlyModelProxy, which reads the raw hour
 * on demand. The hourly wrappers share one time zone object with the outer proxy, and getDt uses
 * it to parse each hour string.
 */
package com.brinedor.weather.ipc.data.apiv2.proxy;

import android.os.Parcel;
import android.os.Parcelable;

import com.brinedor.weather.ipc.WeatherIcons;
import com.brinedor.weather.ipc.WeatherUtils;
import com.brinedor.weather.ipc.data.TimeZoneModel;
import com.brinedor.weather.ipc.data.api.WeatherHoursModel;
import com.brinedor.weather.ipc.data.api.WeatherModel;
import com.brinedor.weather.ipc.data.apiv2.model.HourlyWeatherModel;
import com.brinedor.weather.ipc.data.apiv2.model.LocalModel;
import com.brinedor.weather.ipc.data.apiv2.model.WeatherDataSet2;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class WeatherHoursModelProxy extends WeatherHoursModel {

    /**
     * Raw parsed hours; null when no data set or forecast was supplied.
     */
    private List<HourlyWeatherModel> hourlyWeatherModels;

    public static WeatherHoursModel getInstance(WeatherDataSet2 dataSet2) {
        return new WeatherHoursModelProxy(dataSet2);
    }

    public WeatherHoursModelProxy(WeatherDataSet2 dataSet2) {

        // A null data set leaves everything unset, so getHourWeatherList returns null.
        if(dataSet2 ==null)
            return ;

        this.hourlyWeatherModels = dataSet2.getHourlyWeatherList();

        LocalModel localModel = dataSet2.getLocal();
        if(localModel !=null){
            this.timeZoneModel =localModel.getTimeZoneModel();
        }
    }

    @Override
    public List<WeatherModel> getHourWeatherList() {
        // Returns null, not an empty list, when no hours were parsed; otherwise it builds a new
        // wrapper list on every call, in source order.
        List<WeatherModel> hourWeatherModelList = null;

        if(hourlyWeatherModels!=null){
            hourWeatherModelList = new ArrayList<>();
            for (HourlyWeatherModel hourlyWeatherModel : hourlyWeatherModels) {
                WeatherModel hourWeatherModel = new WeatherHourlyModelProxy(hourlyWeatherModel,timeZoneModel);
                hourWeatherModelList.add(hourWeatherModel);
            }
        }
        return hourWeatherModelList;
    }

    @Override
    public int getVersion() {
        return 2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The list is written first, then the time zone, and the Parcel constructor reads them in
        // that order; this is the reverse of the daily proxy's order.
        dest.writeTypedList(this.hourlyWeatherModels);
        dest.writeParcelable(this.timeZoneModel,flags);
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
     * Exposes one parsed hour through the generic WeatherModel API; any getter not overridden here
     * uses WeatherModel's own behaviour.
     */
    public static class WeatherHourlyModelProxy extends WeatherModel {
        private HourlyWeatherModel hourlyWeatherModel;
        private TimeZoneModel timeZoneModel;

        public WeatherHourlyModelProxy(HourlyWeatherModel hourlyWeatherModel, TimeZoneModel timeZoneModel) {
            this.hourlyWeatherModel = hourlyWeatherModel;
            this.timeZoneModel = timeZoneModel;
        }

        @Override
        public TimeZoneModel getTimeZoneModel() {
            return timeZoneModel;
        }

        @Override
        public String getWeatherDesc() {
            return hourlyWeatherModel!=null?hourlyWeatherModel.getDesc():"";
        }

        @Override
        public float getCurrentTemp() {
            return hourlyWeatherModel!=null?hourlyWeatherModel.getTemperature():0;
        }

        @Override
        public float getRealFeelTemp() {
            return hourlyWeatherModel!=null? (float) hourlyWeatherModel.getRealTemp():0;
        }

        @Override
        public int getWeatherIconID() {
            // Hourly icons are always resolved as daytime icons, whatever the hour.
            return hourlyWeatherModel!=null? WeatherIcons.IconResolver.resolveIcon(hourlyWeatherModel.getWeatherIcon(),true):-1;
        }

        @Override
        public long getDt() {
            TimeZone timeZone = timeZoneModel !=null ?timeZoneModel.getTimeZone():null;
            // The pattern hh a holds only a 12-hour clock hour and an AM/PM marker, with no date,
            // so the resulting timestamp depends on how WeatherUtils.parseDate fills in the
            // missing date.
            return hourlyWeatherModel!=null? WeatherUtils.parseDate("hh a",hourlyWeatherModel.getTime(),timeZone):0;
        }

    }
}
