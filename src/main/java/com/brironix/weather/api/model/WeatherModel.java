/*
 * Base weather record that parcels only the city name and time zone and answers every other value
 * from getters that subclasses override. getWeatherID is the pivot. The icon and background URLs
 * come from WeatherIconMapper.assetUrl, and the effect and float-ball style come from
 * WeatherEffects, all keyed by that one code. The Fahrenheit getters are derived from the Celsius
 * getters through toFah, so a subclass that overrides the Celsius values gets both scales.
 */
package com.brironix.weather.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.brironix.weather.api.FloatBallStyle;
import com.brironix.weather.api.WeatherEffects;
import com.brironix.weather.apiv2.WeatherIconMapper;

/**
 * Current (or one hour's) weather. Sources override the getters; the icon, image and effect
 * getters follow getWeatherID() (a WeatherEffects code). Temperatures in C, wind in m/s.
 */
public class WeatherModel implements Parcelable {
    protected String cityName;
    protected TimeZoneModel timeZoneModel;

    public WeatherModel() {
    }

    protected WeatherModel(Parcel in) {
        cityName = in.readString();
        timeZoneModel = in.readParcelable(TimeZoneModel.class.getClassLoader());
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCity() {
        return cityName;
    }

    public String getAdminArea() {
        return "";
    }

    public String getCountry() {
        return "";
    }

    public TimeZoneModel getTimeZoneModel() {
        return timeZoneModel;
    }

    public int getVersion() {
        return 1;
    }

    /**
     * Default code when a subclass does not override it. It must be a valid index into
     * WeatherIconMapper's name table, or the asset URL getters throw.
     */
    public int getWeatherID() {
        return WeatherEffects.CLEAR_DAY;
    }

    public boolean isLightDay() {
        return true;
    }

    public long getDt() {
        return 0;
    }

    public long getSunrise() {
        return 0;
    }

    public long getSunset() {
        return 0;
    }

    public float getLat() {
        return 0;
    }

    public float getLon() {
        return 0;
    }

    public float getCurrentTemp() {
        return 0;
    }

    public float getRealFeelTemp() {
        return 0;
    }

    public float getTempMin() {
        return 0;
    }

    public float getTempMax() {
        return 0;
    }

    /**
     * Reads the overridable Celsius getter, so an override of getCurrentTemp changes this value
     * too.
     */
    public float getCurrentTempFah() {
        return toFah(getCurrentTemp());
    }

    public float getRealFeelTempFah() {
        return toFah(getRealFeelTemp());
    }

    public float getTempMinFah() {
        return toFah(getTempMin());
    }

    public float getTempMaxFah() {
        return toFah(getTempMax());
    }

    public float getPressure() {
        return 0;
    }

    public int getHumidity() {
        return 0;
    }

    public float getUvIndexValue() {
        return 0;
    }

    public String getUvIndexDesc() {
        return "";
    }

    public String getWindDegrees() {
        return "";
    }

    public float getWindSpeed() {
        return 0;
    }

    public float getPrecip() {
        return 0;
    }

    public String getWeatherDesc() {
        return "";
    }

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

    /**
     * Same code, but the background folder and a .jpg ending. The small variant below returns this
     * same URL.
     */
    public String getWeatherWidgetBg() {
        return WeatherIconMapper.assetUrl(WeatherIconMapper.BG_FOLDER, getWeatherID());
    }

    public String getWeatherWidgetBgSmall() {
        return getWeatherWidgetBg();
    }

    public WeatherEffectModel getWeatherEffect() {
        return WeatherEffects.weatherEffect(getWeatherID());
    }

    public FloatBallStyle getWeatherBallRes() {
        return WeatherEffects.floatBallStyle(getWeatherID());
    }

    /**
     * Worked case: 25 C gives 25 * 9 / 5 + 32 = 77 F, and -40 C maps to -40 F.
     */
    public static float toFah(float celsius) {
        return celsius * 9 / 5 + 32;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cityName);
        dest.writeParcelable(timeZoneModel, flags);
    }
}
