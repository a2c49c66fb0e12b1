/*
 * Adapts the V2 current-conditions data to the WeatherModel API and makes it Parcelable. The
 * constructor keeps references to the current conditions and the location, takes today's sunrise,
 * sunset and temperature range from the forecast, and takes the time zone from the location. The
 * getters then derive values on demand. Sunrise and sunset are parsed into timestamps in that
 * zone, humidity strings are turned into integers, and wind speed is converted. A missing section
 * yields 0, an empty string, -1 or a default.
 */
package com.brinedor.weather.ipc.data.apiv2.proxy;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.brinedor.weather.ipc.WeatherIcons;
import com.brinedor.weather.ipc.WeatherUtils;
import com.brinedor.weather.ipc.data.TimeZoneModel;
import com.brinedor.weather.ipc.data.api.WeatherModel;
import com.brinedor.weather.ipc.data.apiv2.model.CurrentConditionModel;
import com.brinedor.weather.ipc.data.apiv2.model.LocalModel;
import com.brinedor.weather.ipc.data.apiv2.model.WeatherDataSet2;

import java.util.TimeZone;

public class WeatherModelProxy extends WeatherModel {
    private transient static final String TAG = "WeatherModelProxy";

    public static WeatherModelProxy getInstance(WeatherDataSet2 dataSet2) {
        return new WeatherModelProxy(dataSet2);
    }

    private CurrentConditionModel currentConditionModel;
    private LocalModel localModel;

    /**
     * Today's temperature range and sun times, copied from the forecast at construction; they stay
     * 0 or null when the forecast is missing.
     */
    private float maxTemp;
    private float minTemp;
    private String sunrise;
    private String sunset;


    public WeatherModelProxy(WeatherDataSet2 dataSet2) {
        // A null data set leaves every field at its default, so the getters below return their
        // fallbacks.
        if(dataSet2 != null){
            this.currentConditionModel = dataSet2.getCurrentConditions();
            this.localModel = dataSet2.getLocal();
            if(dataSet2.getForecast() != null) {
                this.sunrise = dataSet2.getForecast().getCurrentDaySunrise();
                this.sunset = dataSet2.getForecast().getCurrentDaySunset();
                this.maxTemp = dataSet2.getForecast().getCurrentMaxTemp();
                this.minTemp = dataSet2.getForecast().getCurrentMinTemp();
            }

            if(localModel != null){
                timeZoneModel  = localModel.getTimeZoneModel();
            }
        }
    }

    @Override
    public int getWeatherIconID() {

        // The icon is resolved as day or night using the conditions' own daylight flag; -1 means
        // there are no current conditions.
        return currentConditionModel!=null? WeatherIcons.IconResolver.resolveIcon(currentConditionModel.getWeatherIcon() ,currentConditionModel.isDaylight()):-1;

    }

    @Override
    public boolean isLightDay() {
        // Defaults to daytime (true) when there are no current conditions.
        return currentConditionModel==null|| currentConditionModel.isDaylight();
    }


    @Override
    public long getSunrise() {
        // A null sunrise string gives 0; otherwise it is parsed with MM/dd/yyyy hh:mm a in the
        // location's zone, or with a null zone when the location carried none.
        TimeZone timeZone = timeZoneModel!=null?timeZoneModel.getTimeZone():null;
        return


                sunrise!=null? WeatherUtils.parseDate("MM/dd/yyyy hh:mm a", sunrise,timeZone):0;

    }

    @Override
    public float getTempMin() {
        return minTemp;
    }

    @Override
    public float getTempMax() {
        return maxTemp;
    }

    @Override
    public long getSunset() {
        TimeZone timeZone = timeZoneModel!=null?timeZoneModel.getTimeZone():null;
        return sunset!=null? WeatherUtils.parseDate("MM/dd/yyyy hh:mm a", sunset ,timeZone):0;
    }

    @Override
    public TimeZoneModel getTimeZoneModel() {
        // Reads the zone directly from the location rather than from the stored field, and falls
        // back to TimeZoneModel.getDefaultTimeZone when there is no location.
        return localModel!=null?localModel.getTimeZoneModel(): TimeZoneModel.getDefaultTimeZone();
    }

    @Override
    public float getCurrentTemp() {
        return currentConditionModel!=null?currentConditionModel.getTemperature() :0;
    }

    @Override
    public float getRealFeelTemp() {
        return currentConditionModel!=null?currentConditionModel.getRealfeelTemp() :0;
    }

    @Override
    public int getHumidity() {
        if(currentConditionModel != null){
            String humidity = currentConditionModel.getHumidity();
            // Strips the percent sign before parsing, so 65% gives 65; a value such as 65.5% fails
            // to parse and, like an empty or missing value, yields 0.
            if(!TextUtils.isEmpty(humidity)){
                try {
                    return Integer.valueOf(humidity.replace("%",""));
                }catch (Exception e){
                }
            }
        }
        return 0;
    }

    @Override
    public int getVersion() {
        return 2;
    }

    @Override
    public float getPressure() {
        // The pressure value is multiplied by 10, so 101.3 is reported as 1013.
        return currentConditionModel!=null? currentConditionModel.getPressureValue()*10 :0;
    }

    @Override
    public float getUvIndexValue() {
        return currentConditionModel!=null? currentConditionModel.getUvindexValue():0;
    }

    @Override
    public String getUvIndexDesc() {
        return currentConditionModel!=null? currentConditionModel.getUvindexDesc():"";
    }

    @Override
    public String getWindDegrees() {
        return currentConditionModel!=null? currentConditionModel.getWindDirection():"";
    }


    @Override
    public float getWindSpeed() {
        return currentConditionModel!=null? WeatherUtils.convertWindSpeed(currentConditionModel.getWindSpeed()):0;
    }

    @Override
    public String getWeatherDesc() {

        return currentConditionModel!=null? WeatherUtils.localizeDesc(currentConditionModel.getWeatherDesc()):"";
    }


    @Override
    public String getCity() {
        // A non-empty inherited cityName takes priority over the location's city; with neither,
        // the result is an empty string.
        return !TextUtils.isEmpty(cityName)?cityName:localModel!=null?localModel.getCity():"";
    }

    @Override
    public String getCountry() {
        return localModel!=null?localModel.getCountry():"";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes superclass state, then conditions, location and time zone; the Parcel constructor
        // reads them back in exactly this order.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.currentConditionModel, flags);
        dest.writeParcelable(this.localModel, flags);
        dest.writeParcelable(this.timeZoneModel,flags);
    }

    protected WeatherModelProxy(Parcel in) {
        super(in);
        this.currentConditionModel = in.readParcelable(CurrentConditionModel.class.getClassLoader());
        this.localModel = in.readParcelable(LocalModel.class.getClassLoader());
        this.timeZoneModel = in.readParcelable(TimeZoneModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<WeatherModelProxy> CREATOR = new Parcelable.Creator<WeatherModelProxy>() {
        @Override
        public WeatherModelProxy createFromParcel(Parcel source) {
            return new WeatherModelProxy(source);
        }

        @Override
        public WeatherModelProxy[] newArray(int size) {
            return new WeatherModelProxy[size];
        }
    };
}
