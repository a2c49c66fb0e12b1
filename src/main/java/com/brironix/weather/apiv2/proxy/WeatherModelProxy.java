/*
 * Presents a parsed v2 data set through the WeatherModel getters. The constructor keeps references
 * to the current conditions and the place, and copies today's sunrise, sunset and temperature
 * extremes out of the forecast once. Getters that read the condition or place model return 0, an
 * empty string or, for the day flag, true when that model is null, so a null or partial data set
 * yields a blank model instead of an exception. Sun times stay as strings and are parsed in the
 * place's zone on every call. The parcel form writes the superclass state first, then this class's
 * fields in the order the Parcel constructor reads them.
 */
package com.brironix.weather.apiv2.proxy;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.brironix.weather.api.model.TimeZoneModel;
import com.brironix.weather.api.model.WeatherModel;
import com.brironix.weather.apiv2.WeatherIconMapper;
import com.brironix.weather.apiv2.WeatherValueFormatter;
import com.brironix.weather.apiv2.model.CurrentConditionModel;
import com.brironix.weather.apiv2.model.LocalModel;
import com.brironix.weather.apiv2.model.WeatherDataSet;

/**
 * Adapts a v2 data set to the current-weather model: current values from the current
 * conditions, today's extremes and sun times from the forecast. Field names match the IPC proxy
 * (com.brinedor...WeatherModelProxy) for the Gson copy in WeatherRemoteService.
 */
public class WeatherModelProxy extends WeatherModel {

    public static WeatherModelProxy getInstance(WeatherDataSet dataSet) {
        return new WeatherModelProxy(dataSet);
    }

    private CurrentConditionModel currentConditionModel;
    private LocalModel localModel;
    private float maxTemp;
    private float minTemp;
    private String sunrise;
    private String sunset;

    /**
     * A null data set or a missing forecast leaves the extremes at 0 and the sun times null; the
     * inherited timeZoneModel is set only when the place is present.
     */
    public WeatherModelProxy(WeatherDataSet dataSet) {
        if (dataSet != null) {
            currentConditionModel = dataSet.getCurrentConditions();
            localModel = dataSet.getLocal();
            if (dataSet.getForecast() != null) {
                sunrise = dataSet.getForecast().getCurrentDaySunrise();
                sunset = dataSet.getForecast().getCurrentDaySunset();
                maxTemp = dataSet.getForecast().getCurrentMaxTemp();
                minTemp = dataSet.getForecast().getCurrentMinTemp();
            }
            if (localModel != null) {
                timeZoneModel = localModel.getTimeZoneModel();
            }
        }
    }

    @Override
    public int getVersion() {
        return 2;
    }

    @Override
    public int getWeatherID() {
        // Passes the daylight flag to the mapper along with the icon code; 0 when there are no
        // current conditions.
        return currentConditionModel != null ? WeatherIconMapper.getInstance().getWeatherId(
                currentConditionModel.getWeatherIcon(), currentConditionModel.isDaylight()) : 0;
    }

    @Override
    public boolean isLightDay() {
        // Missing conditions count as day.
        return currentConditionModel == null || currentConditionModel.isDaylight();
    }

    @Override
    public TimeZoneModel getTimeZoneModel() {
        // Falls back to the default zone when the place had none, and this choice also governs how
        // sunrise and sunset are parsed.
        return timeZoneModel != null ? timeZoneModel : TimeZoneModel.getDefaultTimeZone();
    }

    @Override
    public long getDt() {
        // Reports the time of the call, not a time from the data set, so two calls on the same
        // object can differ.
        return System.currentTimeMillis();
    }

    @Override
    public long getSunrise() {
        // Parsed on each call with a minute-precision month/day/year, 12-hour AM/PM pattern in the
        // place's zone; 0 when no forecast supplied a sunrise.
        return sunrise != null ? WeatherValueFormatter.parseTime("MM/dd/yyyy hh:mm a", sunrise, getTimeZoneModel().getTimeZone()) : 0;
    }

    @Override
    public long getSunset() {
        return sunset != null ? WeatherValueFormatter.parseTime("MM/dd/yyyy hh:mm a", sunset, getTimeZoneModel().getTimeZone()) : 0;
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
    public float getCurrentTemp() {
        return currentConditionModel != null ? currentConditionModel.getTemperature() : 0;
    }

    @Override
    public float getRealFeelTemp() {
        return currentConditionModel != null ? currentConditionModel.getRealfeelTemp() : 0;
    }

    /** "65%" gives 65; other text gives 0. */
    @Override
    public int getHumidity() {
        try {
            // A null condition model or null humidity text also ends in the catch, so the result
            // is 0 instead of a thrown exception; e.g. " 82 % " loses the sign to " 82  ", trims
            // to "82" and parses to 82.
            return Integer.parseInt(currentConditionModel.getHumidity().replace("%", "").trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** The source is in kPa; hPa is shown. */
    @Override
    public float getPressure() {
        // e.g. 101.3 kPa times 10 gives 1013 hPa.
        return currentConditionModel != null ? currentConditionModel.getPressureValue() * 10 : 0;
    }

    @Override
    public float getUvIndexValue() {
        return currentConditionModel != null ? currentConditionModel.getUvindexValue() : 0;
    }

    @Override
    public String getUvIndexDesc() {
        return currentConditionModel != null ? currentConditionModel.getUvindexDesc() : "";
    }

    @Override
    public String getWindDegrees() {
        // The raw direction passes through the shared formatter; empty string without conditions.
        return currentConditionModel != null ? WeatherValueFormatter.formatWindDirection(currentConditionModel.getWindDirection()) : "";
    }

    @Override
    public float getWindSpeed() {
        return currentConditionModel != null ? WeatherValueFormatter.convertWindSpeed(currentConditionModel.getWindSpeed()) : 0;
    }

    @Override
    public String getWeatherDesc() {
        return currentConditionModel != null ? WeatherValueFormatter.formatDescription(currentConditionModel.getWeatherDesc()) : "";
    }

    /** A name set with setCityName (a saved city) wins over the data set's. */
    @Override
    public String getCity() {
        // An empty saved name counts as unset, so the place's city is used next, then an empty
        // string when no place exists either.
        return !TextUtils.isEmpty(cityName) ? cityName : localModel != null ? localModel.getCity() : "";
    }

    @Override
    public String getAdminArea() {
        return localModel != null ? localModel.getAdminArea() : "";
    }

    @Override
    public String getCountry() {
        return localModel != null ? localModel.getCountry() : "";
    }

    @Override
    public float getLat() {
        return localModel != null ? localModel.getLat() : 0;
    }

    @Override
    public float getLon() {
        return localModel != null ? localModel.getLon() : 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes its part first and the Parcel constructor calls super(in) before
        // its own reads, which keeps both sides aligned.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(currentConditionModel, flags);
        dest.writeParcelable(localModel, flags);
        dest.writeFloat(maxTemp);
        dest.writeFloat(minTemp);
        dest.writeString(sunrise);
        dest.writeString(sunset);
    }

    protected WeatherModelProxy(Parcel in) {
        super(in);
        // Each nested model is read with its own class loader so it is rebuilt as that type; the
        // six reads follow the write order exactly.
        currentConditionModel = in.readParcelable(CurrentConditionModel.class.getClassLoader());
        localModel = in.readParcelable(LocalModel.class.getClassLoader());
        maxTemp = in.readFloat();
        minTemp = in.readFloat();
        sunrise = in.readString();
        sunset = in.readString();
    }

    /**
     * Android finds this field on the concrete class, so without it a parcel could not rebuild
     * this subclass.
     */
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
