/*
 * Describes one day's running outlook, built from a daily forecast entry. setWeatherDailyInfo
 * copies the weather id, description, time zone, rounded real-feel min and max in both units,
 * icon, timestamp, UV and wind speed. It then computes score with GoRunUtils.getWindTempUvLevel
 * from the weather id, wind, a midpoint temperature and UV. The other setters change fields
 * without recomputing score, so score reflects the values as they stood at the last
 * setWeatherDailyInfo call. getPercent turns score into a fraction, and the two comparators sort
 * lists of these models by score or by time.
 */
package com.brironix.weather.channelapi.model;

import android.content.Context;

import com.brironix.config.AppSettings;
import com.brironix.weather.R;
import com.brironix.weather.api.model.TimeZoneModel;
import com.brironix.weather.api.model.WeatherDailyModel;
import com.brironix.weather.base.utils.TimeFormatUtils;
import com.brironix.weather.channelapi.gorun.GoRunUtils;

public class GoRunLocalDailyDataModel {

    /**
     * Read by GoRunLocalComparator for ordering and by getPercent.
     */
    private int score;
    private int weatherId;

    private long timestamp;
    private String desc;
    private String icon;
    private int tempMin;
    private int tempMax;

    private int tempFahMin;
    private int tempFahMax;

    private float mph;
    private float uvIndex;
    private TimeZoneModel timeZoneModel;
    private WeatherDailyModel.WeatherDailyInfo weatherDailyInfo;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getWeatherId() {
        return weatherId;
    }

    public void setWeatherId(int weatherId) {
        this.weatherId = weatherId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getTempMin() {
        return tempMin;
    }

    public void setTempMin(int tempMin) {
        this.tempMin = tempMin;
    }

    public int getTempMax() {
        return tempMax;
    }

    public void setTempMax(int tempMax) {
        this.tempMax = tempMax;
    }

    public int getTempFahMin() {
        return tempFahMin;
    }

    public void setTempFahMin(int tempFahMin) {
        this.tempFahMin = tempFahMin;
    }

    public int getTempFahMax() {
        return tempFahMax;
    }

    public void setTempFahMax(int tempFahMax) {
        this.tempFahMax = tempFahMax;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public float getMph() {
        return mph;
    }

    public void setMph(float mph) {
        this.mph = mph;
    }

    public float getUvIndex() {
        return uvIndex;
    }

    public void setUvIndex(float uvIndex) {
        this.uvIndex = uvIndex;
    }

    public TimeZoneModel getTimeZoneModel() {
        return timeZoneModel;
    }

    public void setTimeZoneModel(TimeZoneModel timeZoneModel) {
        this.timeZoneModel = timeZoneModel;
    }

    public WeatherDailyModel.WeatherDailyInfo getWeatherDailyInfo() {
        return weatherDailyInfo;
    }

    public void setWeatherDailyInfo(WeatherDailyModel.WeatherDailyInfo weatherDailyInfo) {
        this.weatherDailyInfo = weatherDailyInfo;

        // A null argument leaves the earlier field values in place, but score is still recomputed
        // from them.
        if(weatherDailyInfo != null) {
            weatherId = weatherDailyInfo.getWeatherID();
            desc = weatherDailyInfo.getWeatherDesc();
            timeZoneModel = weatherDailyInfo.getTimeZoneModel();
            tempMin = Math.round(weatherDailyInfo.getRealFeelTempMin());
            tempMax = Math.round(weatherDailyInfo.getRealFeelTempMax());
            tempFahMin = Math.round(weatherDailyInfo.getRealFeelTempMinFah());
            tempFahMax = Math.round(weatherDailyInfo.getRealFeelTempMaxFah());
            icon = weatherDailyInfo.getWeatherNewIcon();
            timestamp = weatherDailyInfo.getDt();

            uvIndex = weatherDailyInfo.getUv();
            mph = weatherDailyInfo.getWindSpeed();
        }

        // The difference is halved by integer division before rounding: min 10 and max 15 give 5/2
        // = 2, so the midpoint is 12.
        int avgTemp = Math.round((tempMax - tempMin) / 2);
        // The score always uses tempMin and tempMax, whatever temperature unit is displayed.
        score = GoRunUtils.getWindTempUvLevel(weatherId, mph, tempMin + avgTemp, uvIndex);
    }

    public String getDayName() {
        // The timestamp is used as stored, with no toMillis conversion, unlike the hourly GoRun
        // models.
        return TimeFormatUtils.formatDayNameWithStyle(timestamp, 1, timeZoneModel);
    }

    public String getDateText() {
        return TimeFormatUtils.formatDate(timestamp, timeZoneModel);
    }

    public String getTempText(Context context) {
        int avgTemp;
        // A unit setting of 0 uses tempMin and tempMax with the celsius string, and any other
        // value uses the Fahrenheit fields. The same integer midpoint applies: 50 and 59 give 9/2
        // = 4, so the text is "54".
        if(AppSettings.getTemperatureUnit() == 0) {
            avgTemp = Math.round((tempMax - tempMin) / 2);
            return String.valueOf(tempMin + avgTemp) + context.getResources().getString(R.string.celsius);
        } else {
            avgTemp = Math.round((tempFahMax - tempFahMin) / 2);
            return String.valueOf(tempFahMin + avgTemp) + context.getResources().getString(R.string.fahrenheit);
        }
    }

    public float getPercent() {
        // The two steps reduce to score / 10: a score of 7 gives 0.7.
        float percent = score * 100f / 10;

        return percent / 100;
    }
}
