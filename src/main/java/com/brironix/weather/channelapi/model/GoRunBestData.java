/*
 * Holds the suggested time slot for a run: raw timestamp, rwi, temperature, precipitation,
 * condition and the slot's position in the hourly list. The timestamp is stored as given and
 * converted by GoRunUtils.toMillis on every read. All the text methods format that converted value
 * in the time zone passed to them. GoRunWeatherData reads index to pick the hour to centre its
 * display window on.
 */
package com.brironix.weather.channelapi.model;

import android.text.TextUtils;

import com.brironix.weather.api.model.TimeZoneModel;
import com.brironix.weather.base.utils.TimeFormatUtils;
import com.brironix.weather.channelapi.gorun.GoRunUtils;

public class GoRunBestData {

    private long timestamp;
    private int rwi;
    private int temp;
    private int precip;
    private String cond;
    private String dayName;
    /**
     * index is a position in GoRunWeatherData's hourly list. An out-of-range value makes
     * getRunBestHourData return null.
     */
    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public long getTimestamp() {
        return GoRunUtils.toMillis(timestamp);
    }

    public void setTimestamp(long timestamp) {
        // Callers must pass the raw value here, because getTimestamp applies the conversion
        // itself.
        this.timestamp = timestamp;
    }

    public int getRwi() {
        return rwi;
    }

    public void setRwi(int rwi) {
        this.rwi = rwi;
    }

    public int getTemp() {
        return temp;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    public int getPrecip() {
        return precip;
    }

    public void setPrecip(int precip) {
        this.precip = precip;
    }

    public String getCond() {
        return cond;
    }

    public void setCond(String cond) {
        this.cond = cond;
    }

    public String getDayName(TimeZoneModel timeZoneModel) {
        // The day name is computed once and cached. Later calls ignore their time zone argument,
        // and setDayName can replace the cached value.
        if(TextUtils.isEmpty(dayName)) {
            dayName = TimeFormatUtils.formatDayName(getTimestamp(), timeZoneModel);
        }

        return dayName;
    }

    public void setDayName(String dayName) {
        this.dayName = dayName;
    }

    public String getTimeHourText(TimeZoneModel timeZoneModel) {
        return TimeFormatUtils.formatTimeHour(getTimestamp(), timeZoneModel);
    }

    public String getDateText(TimeZoneModel timeZoneModel) {
        return TimeFormatUtils.formatDate(getTimestamp(), timeZoneModel);
    }
}
