/*
 * Holds one day's hourly running forecast plus an optional precomputed best slot. getNowHourData
 * finds the entry for the current hour, rounded up, in a given zone. getRunBestDataList builds up
 * to five display entries around the best hour, and getRunBestHourData returns the best entry
 * itself. Both best-hour methods use suitableTime's index when it is set, and otherwise scan the
 * list for the highest rwi. Both catch exceptions, print them and return what they had built so
 * far.
 */
package com.brironix.weather.channelapi.model;

import android.text.TextUtils;

import com.brironix.weather.App;
import com.brironix.weather.api.model.TimeZoneModel;
import com.brironix.weather.base.utils.TimeFormatUtils;
import com.brironix.weather.channelapi.gorun.GoRunUtils;
import com.brironix.weather.channelapi.view.WeatherGoRunData;

import java.util.ArrayList;
import java.util.List;

public class GoRunWeatherData {

    private List<GoRunHourData> list;
    private GoRunBestData suitableTime;

    private String dayName;

    public List<GoRunHourData> getList() {
        return list;
    }

    public void setList(List<GoRunHourData> list) {
        this.list = list;
    }

    public GoRunBestData getSuitableTime() {
        return suitableTime;
    }

    public void setSuitableTime(GoRunBestData suitableTime) {
        this.suitableTime = suitableTime;
    }

    public String getDayName() {
        return dayName;
    }

    public String getSimpleDayName() {
        // Names of three characters or fewer give "" rather than themselves: "Monday" becomes
        // "Mon", but "Mon" becomes "".
        if(TextUtils.isEmpty(dayName) || dayName.length() <= 3) {
            return "";
        }

        return dayName.substring(0, 3);
    }

    public void setDayName(String dayName) {
        this.dayName = dayName;
    }

    public GoRunHourData getNowHourData(TimeZoneModel timeZoneModel) {
        if(list != null) {
            int currentHour = TimeFormatUtils.getCurrentHour(timeZoneModel);

            int currentMinute = TimeFormatUtils.getCurrentMinute(timeZoneModel);
            // The hour is rounded up to the next whole hour: 14:20 looks for 15, while 14:00 looks
            // for 14.
            if(currentMinute > 0) {
                currentHour ++;
            }

            // Rounding up at 23:xx would give 24, so the value is held at 23 and the day's last
            // hour is used.
            if(currentHour >= 24) {
                currentHour = 23;
            }

            // Returns the first entry whose hour matches, or null if none does or the list is
            // null.
            for(GoRunHourData data : list) {
                if(currentHour == data.getTimeHour24(timeZoneModel)) {
                    return data;
                }
            }
        }

        return null;
    }

    public List<WeatherGoRunData> getRunBestDataList(TimeZoneModel timeZoneModel) {
        List<WeatherGoRunData> dataList = new ArrayList<WeatherGoRunData>();
        try {
            int bestIndex;
            if (list != null) {
                if (suitableTime != null) {
                    bestIndex = suitableTime.getIndex();
                } else {
                    int maxRwi = 0;
                    bestIndex = 0;
                    for (int index = 0; index < list.size(); index++) {
                        GoRunHourData data = list.get(index);
                        // A maxRwi of 0 means no value is held yet, so leading entries with rwi 0
                        // keep replacing bestIndex. After that only a strictly higher rwi wins, so
                        // ties keep the earlier entry: rwi [0,3,5,5,2] gives index 2. An all-zero
                        // list picks the last index.
                        if (maxRwi == 0) {
                            maxRwi = data.getRwi();
                            bestIndex = index;
                        }

                        if (data.getRwi() > maxRwi) {
                            maxRwi = data.getRwi();
                            bestIndex = index;
                        }
                    }
                }

                int endIndex, startIndex;
                // The window holds at most five entries. A best index below 3 shows entries 0–4.
                // Otherwise it shows best-2 to best+2, cut off at the end of the list: with 10
                // entries and best index 8, that gives indices 6–9, only four entries.
                if(list.size() <= 5) {
                    startIndex = 0;
                    endIndex = list.size();
                } else {
                    if(bestIndex < 3) {
                        startIndex = 0;
                        endIndex = 5;
                    } else {
                        startIndex = bestIndex - 2;
                        endIndex = bestIndex + 3;
                    }

                    if(endIndex >= list.size()) {
                        endIndex = list.size();
                    }
                }

                GoRunHourData temp;
                for(int index = startIndex; index < endIndex; index++) {
                    temp = list.get(index);
                    // Each display entry carries a formatted temperature, the hour text and the
                    // rwi. Formatting uses the application instance as its context.
                    dataList.add(new WeatherGoRunData(GoRunUtils.formatTemperature(App.getInstance(), temp.getTemp()),
                            temp.getTimeHourText(timeZoneModel), temp.getRwi()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dataList;
    }

    public GoRunHourData getRunBestHourData() {
        // Stays null when the list is null or an exception is caught.
        GoRunHourData hourData = null;
        try {
            int bestIndex;
            if(list != null) {
                if(suitableTime != null) {
                    bestIndex = suitableTime.getIndex();
                } else {
                    int maxRwi = 0;
                    bestIndex = 0;
                    for (int index = 0; index < list.size(); index++) {
                        GoRunHourData data = list.get(index);
                        if(maxRwi == 0) {
                            maxRwi = data.getRwi();
                            bestIndex = index;
                        }

                        if(data.getRwi() > maxRwi) {
                            maxRwi = data.getRwi();
                            bestIndex = index;
                        }
                    }
                }

                // An empty list, or an out-of-range suitableTime index, makes get throw. The
                // exception is caught, and null is returned.
                hourData = list.get(bestIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return hourData;
    }
}
