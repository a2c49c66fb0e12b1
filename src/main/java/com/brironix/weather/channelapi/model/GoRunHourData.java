/*
 * One hour of the running forecast, holding a raw timestamp, an rwi score, a condition, a
 * temperature and a precipitation value. The timestamp is read through GoRunUtils.toMillis.
 * GoRunWeatherData matches getTimeHour24 against the current hour and uses rwi to choose the best
 * hour.
 */
package com.brironix.weather.channelapi.model;

import com.brironix.weather.api.model.TimeZoneModel;
import com.brironix.weather.base.utils.TimeFormatUtils;
import com.brironix.weather.channelapi.gorun.GoRunUtils;

public class GoRunHourData {

    private long timestamp;
    private int rwi;
    private String cond;
    private int temp;
    private int precip;

    public void setTimestamp(long timestamp){
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return GoRunUtils.toMillis(timestamp);
    }

    public int getRwi() {
        return rwi;
    }

    public void setRwi(int rwi) {
        this.rwi = rwi;
    }

    public String getCond() {
        return cond;
    }

    public void setCond(String cond) {
        this.cond = cond;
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

    /**
     * The hour depends on the zone passed, so the same entry can give different hours for
     * different zones.
     */
    public int getTimeHour24(TimeZoneModel timeZoneModel) {
        return TimeFormatUtils.getHour24(getTimestamp(), timeZoneModel);
    }

    public String getTimeHourText(TimeZoneModel timeZoneModel) {
        return TimeFormatUtils.formatTimeHour(getTimestamp(), timeZoneModel);
    }

}
