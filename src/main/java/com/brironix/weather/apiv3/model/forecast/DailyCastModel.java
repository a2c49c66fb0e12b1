/*
 * Wraps the list of forecast days from a daily forecast response, filled by Gson from the
 * DailyForecasts key, and parcels it as a typed list. The list is null when the key is absent.
 */
package com.brironix.weather.apiv3.model.forecast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * AccuWeather v3 daily forecasts.
 */
public class DailyCastModel implements Parcelable {
    @SerializedName("DailyForecasts")
    private List<DailyForecastBean> dailyForecasts;

    public List<DailyForecastBean> getDailyForecasts() {
        return dailyForecasts;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Pairs with createTypedArrayList below: each day is written without its class name and
        // rebuilt through DailyForecastBean.CREATOR, and a null list comes back as null.
        dest.writeTypedList(dailyForecasts);
    }

    protected DailyCastModel(Parcel in) {
        dailyForecasts = in.createTypedArrayList(DailyForecastBean.CREATOR);
    }

    public static final Creator<DailyCastModel> CREATOR = new Creator<DailyCastModel>() {
        @Override
        public DailyCastModel createFromParcel(Parcel source) {
            return new DailyCastModel(source);
        }

        @Override
        public DailyCastModel[] newArray(int size) {
            return new DailyCastModel[size];
        }
    };
}
