/*
 * Adapts three parsed forecast-service models (current conditions, daily forecast, location) to
 * the WeatherModel contract that the rest of the app reads. Each getter checks that its source
 * model and the nested beans exist, and returns a neutral default (0, "", null, true or the
 * default time zone) when they are missing. Icon, background and effect getters pass the current
 * condition's icon code and day/night flag to the WeatherIconMapper singleton. Sunrise, sunset and
 * min/max temperature come from the first daily forecast entry. Parcelling writes the superclass
 * state and then the three models in a fixed order, and the Parcel constructor reads them back in
 * that same order.
 */
package com.brironix.weather.apiv3.proxy;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.brironix.weather.api.FloatBallStyle;
import com.brironix.weather.api.model.TimeZoneModel;
import com.brironix.weather.api.model.WeatherEffectModel;
import com.brironix.weather.api.model.WeatherModel;
import com.brironix.weather.apiv2.WeatherIconMapper;
import com.brironix.weather.apiv2.WeatherValueFormatter;
import com.brironix.weather.apiv3.model.DirectionBean;
import com.brironix.weather.apiv3.model.UnitBeans;
import com.brironix.weather.apiv3.model.WindBean;
import com.brironix.weather.apiv3.model.current.CurrentConditionModel;
import com.brironix.weather.apiv3.model.forecast.DailyCastModel;
import com.brironix.weather.apiv3.model.forecast.DailyForecastBean;
import com.brironix.weather.apiv3.model.location.CountryBean;
import com.brironix.weather.apiv3.model.location.GeoPositionBean;
import com.brironix.weather.apiv3.model.location.LocationModel;
import com.brironix.weather.apiv3.model.location.TimeZoneBean;

import java.util.List;

public class WeatherModelV3Proxy extends WeatherModel {
    /**
     * Any of these three models may be null, so every getter checks the one it needs before using
     * it.
     */
    private final CurrentConditionModel currentConditionModel;
    private final DailyCastModel dailyCastModel;
    private final LocationModel locationModel;

    public WeatherModelV3Proxy(CurrentConditionModel currentConditionModel, DailyCastModel dailyCastModel, LocationModel locationModel) {
        this.currentConditionModel = currentConditionModel;
        this.dailyCastModel = dailyCastModel;
        this.locationModel = locationModel;
    }

    /**
     * Creates a new instance on each call and keeps no cache.
     */
    public static WeatherModelV3Proxy getInstance(CurrentConditionModel currentConditionModel, DailyCastModel dailyCastModel, LocationModel locationModel) {
        return new WeatherModelV3Proxy(currentConditionModel, dailyCastModel, locationModel);
    }

    @Override
    public FloatBallStyle getWeatherBallRes() {
        // Callers get null rather than a default style when there are no current conditions.
        return (currentConditionModel != null) ? WeatherIconMapper.getInstance()
                .getWeatherBallRes(currentConditionModel.getWeatherIcon(), currentConditionModel.isDayTime()) : null;
    }

    @Override
    public int getWeatherID() {
        // Falls back to 0 when there are no current conditions.
        return (currentConditionModel != null) ? WeatherIconMapper.getInstance()
                .getWeatherId(currentConditionModel.getWeatherIcon(), currentConditionModel.isDayTime()) : 0;
    }

    @Override
    public long getSunrise() {
        if (dailyCastModel != null) {
            List<DailyForecastBean> dailyForecasts = dailyCastModel.getDailyForecasts();
            if (dailyForecasts != null && !dailyForecasts.isEmpty()) {
                // Multiplying by 1000L turns seconds into milliseconds and forces long arithmetic,
                // so an int source cannot overflow (1500000000 becomes 1500000000000).
                return dailyForecasts.get(0).getSunrise() * 1000L;
            }
        }
        // 0 stands for "unknown" here and cannot be told apart from the epoch itself.
        return 0;
    }

    @Override
    public long getSunset() {
        if (dailyCastModel != null) {
            List<DailyForecastBean> dailyForecasts = dailyCastModel.getDailyForecasts();
            if (dailyForecasts != null && !dailyForecasts.isEmpty()) {
                return dailyForecasts.get(0).getSunset() * 1000L;
            }
        }
        return 0;
    }

    @Override
    public float getLat() {
        if (locationModel != null) {
            GeoPositionBean geoPosition = locationModel.getGeoPosition();
            if (geoPosition != null) {
                // The coordinate is narrowed to float, which keeps only about seven significant
                // digits.
                return (float) geoPosition.getLatitude();
            }
        }
        return 0;
    }

    @Override
    public float getLon() {
        if (locationModel != null) {
            GeoPositionBean geoPosition = locationModel.getGeoPosition();
            if (geoPosition != null) {
                return (float) geoPosition.getLongitude();
            }
        }
        return 0;
    }

    @Override
    public float getTempMin() {
        if (dailyCastModel != null) {
            List<DailyForecastBean> dailyForecasts = dailyCastModel.getDailyForecasts();
            if (dailyForecasts != null && !dailyForecasts.isEmpty()) {
                // The first forecast entry is taken as today's, so the order of the list matters.
                return dailyForecasts.get(0).getTempMin();
            }
        }
        return 0;
    }

    @Override
    public float getTempMax() {
        if (dailyCastModel != null) {
            List<DailyForecastBean> dailyForecasts = dailyCastModel.getDailyForecasts();
            if (dailyForecasts != null && !dailyForecasts.isEmpty()) {
                return dailyForecasts.get(0).getTempMax();
            }
        }
        return 0;
    }

    @Override
    public TimeZoneModel getTimeZoneModel() {
        TimeZoneModel timeZone;
        if (locationModel != null && locationModel.getTimeZone() != null) {
            TimeZoneBean timeZoneId = locationModel.getTimeZone();
            // The time zone is built from the location's zone name alone.
            timeZone = new TimeZoneModel(timeZoneId.getName());
        } else {
            // Used when there is no location model or it has no time zone.
            timeZone = TimeZoneModel.getDefaultTimeZone();
        }
        return timeZone;
    }

    @Override
    public float getCurrentTemp() {
        if (currentConditionModel != null) {
            UnitBeans temperature = currentConditionModel.getTemperature();
            if (temperature != null) {
                try {
                    // An exception from reading or converting the metric value, such as a null
                    // metric, is caught, logged and ends in the 0 below.
                    return Float.valueOf(temperature.getMetric().getValue());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return 0;
    }

    @Override
    public float getRealFeelTemp() {
        if (currentConditionModel != null) {
            UnitBeans realFeelTemperature = currentConditionModel.getRealFeelTemperature();
            if (realFeelTemperature != null) {
                try {
                    // Uses the same parse-or-0 pattern as getCurrentTemp, but on the real-feel
                    // reading.
                    return Float.valueOf(realFeelTemperature.getMetric().getValue());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return 0;
    }

    @Override
    public int getHumidity() {
        // Missing conditions read as 0 % humidity.
        return (currentConditionModel != null) ? currentConditionModel.getRelativeHumidity() : 0;
    }

    @Override
    public int getVersion() {
        // The fixed value 3 identifies this adapter as the v3 model.
        return 3;
    }

    @Override
    public boolean isLightDay() {
        // Assumes daytime when there are no current conditions.
        return (currentConditionModel != null) ? currentConditionModel.isDayTime() : true;
    }

    @Override
    public float getPressure() {
        if (currentConditionModel != null) {
            UnitBeans pressure = currentConditionModel.getPressure();
            if (pressure != null) {
                try {
                    // Unlike the temperature getters, a failure here is swallowed without a stack
                    // trace and gives 0.
                    return Float.valueOf(pressure.getMetric().getValue());
                } catch (Exception e) {
                }
            }
        }
        return 0;
    }

    @Override
    public float getUvIndexValue() {
        return (currentConditionModel != null) ? currentConditionModel.getUvIndex() : 0;
    }

    @Override
    public String getUvIndexDesc() {
        return (currentConditionModel != null) ? currentConditionModel.getUvIndexStr() : "";
    }

    @Override
    public String getWindDegrees() {
        if (currentConditionModel != null) {
            WindBean wind = currentConditionModel.getWind();
            if (wind != null) {
                DirectionBean direction = wind.getDirection();
                if (direction != null) {
                    // Returns the localized direction text from the wind bean, not a number of
                    // degrees, or "" if any link in the chain is null.
                    return direction.getLocalized();
                }
            }
        }
        return "";
    }

    @Override
    public float getWindSpeed() {
        if (currentConditionModel != null) {
            WindBean wind = currentConditionModel.getWind();
            if (wind != null) {
                // The speed bean is not null-checked, so a null speed or metric throws inside the
                // try and ends in 0.
                UnitBeans speed = wind.getSpeed();
                try {
                    // The parsed metric speed goes through WeatherValueFormatter.convertWindSpeed
                    // before it is returned.
                    return WeatherValueFormatter.convertWindSpeed(Float.valueOf(speed.getMetric().getValue()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return 0;
    }

    @Override
    public String getWeatherDesc() {
        return (currentConditionModel != null) ? currentConditionModel.getWeatherDesc() : "";
    }

    @Override
    public String getCity() {
        String city = "";
        if (locationModel != null) {
            // The localized name is used first, and TextUtils.isEmpty falls back to the English
            // name for both null and "".
            city = locationModel.getLocalizedName();
            if (TextUtils.isEmpty(city)) {
                city = locationModel.getEnglishName();
            }
        }
        return city;
    }

    @Override
    public String getCountry() {
        if (locationModel != null) {
            CountryBean country = locationModel.getCountry();
            if (country != null) {
                // Returns the country's id, not a display name.
                return country.getId();
            }
        }
        return "";
    }

    @Override
    public String getWeatherIcon() {
        // Both the icon code and the day flag select the name, so the same code can map to a day
        // variant and a night variant.
        return (currentConditionModel != null) ? WeatherIconMapper.getInstance()
                .getWeatherIconName(currentConditionModel.getWeatherIcon(), currentConditionModel.isDayTime()) : "";
    }

    @Override
    public String getWeatherNewIconWidget() {
        return (currentConditionModel != null) ? WeatherIconMapper.getInstance()
                .getWeatherNewIconWidgetName(currentConditionModel.getWeatherIcon(), currentConditionModel.isDayTime()) : "";
    }

    @Override
    public String getWeatherNewIconWidgetCenter() {
        return (currentConditionModel != null) ? WeatherIconMapper.getInstance()
                .getWeatherNewIconWidgetCenterName(currentConditionModel.getWeatherIcon(), currentConditionModel.isDayTime()) : "";
    }

    @Override
    public String getWeatherWidgetBg() {
        return (currentConditionModel != null) ? WeatherIconMapper.getInstance()
                .getWeatherWidgetBgName(currentConditionModel.getWeatherIcon(), currentConditionModel.isDayTime()) : "";
    }

    @Override
    public String getWeatherWidgetBgSmall() {
        return (currentConditionModel != null) ? WeatherIconMapper.getInstance()
                .getWeatherWidgetBgSmallName(currentConditionModel.getWeatherIcon(), currentConditionModel.isDayTime()) : "";
    }

    @Override
    public WeatherEffectModel getWeatherEffect() {
        // Returns null, not a default effect, when there are no current conditions.
        return (currentConditionModel != null) ? WeatherIconMapper.getInstance()
                .getWeatherEffect(currentConditionModel.getWeatherIcon(), currentConditionModel.isDayTime()) : null;
    }

    @Override
    public int describeContents() {
        // The parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass fields go first, and the three models follow in an order that the Parcel
        // constructor must mirror.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.currentConditionModel, flags);
        dest.writeParcelable(this.dailyCastModel, flags);
        dest.writeParcelable(this.locationModel, flags);
    }

    protected WeatherModelV3Proxy(Parcel in) {
        // The models are read back in the order writeToParcel wrote them, each with its own
        // class's loader.
        super(in);
        this.currentConditionModel = in.readParcelable(CurrentConditionModel.class.getClassLoader());
        this.dailyCastModel = in.readParcelable(DailyCastModel.class.getClassLoader());
        this.locationModel = in.readParcelable(LocationModel.class.getClassLoader());
    }

    /**
     * Android needs this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<WeatherModelV3Proxy> CREATOR = new Parcelable.Creator<WeatherModelV3Proxy>() {
        @Override
        public WeatherModelV3Proxy createFromParcel(Parcel source) {
            return new WeatherModelV3Proxy(source);
        }

        @Override
        public WeatherModelV3Proxy[] newArray(int size) {
            return new WeatherModelV3Proxy[size];
        }
    };
}
