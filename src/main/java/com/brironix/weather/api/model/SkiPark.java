/*
 * Splits a ski resort reply into three parts: the daily resort status, a short-term period list
 * and a seven-day period list. Both lists hold PeriodsBean. Only the seven-day part is Parcelable,
 * and it carries its periods through PeriodsBean.CREATOR.
 */
package com.brironix.weather.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Ski resort: today's runs/lifts/snow, the next 36 hours and a seven-day forecast.
 */
public class SkiPark {
    private SkiBean daily;
    private StermBean sterm;
    private SevendaysBean sevendays;

    public StermBean getSterm() {
        return sterm;
    }

    public SkiBean getDaily() {
        return daily;
    }

    public SevendaysBean getSevendays() {
        return sevendays;
    }

    /** The next 36 hours. */
    public static class StermBean {
        private List<PeriodsBean> periods;

        public List<PeriodsBean> getPeriods() {
            return periods;
        }
    }

    /**
     * Today's resort counts of open runs and of open lifts, each split into blue and gray figures,
     * plus snow depth and snow percentage. Unlike SevendaysBean, it is not Parcelable.
     */
    public static class SkiBean {
        private int runs_open_blue;
        private int runs_open_gray;
        private int lifts_open_blue;
        private int lifts_open_gray;
        private float snowDepth;
        private float snowPercent;

        public int getRuns_open_blue() {
            return runs_open_blue;
        }

        public int getRuns_open_gray() {
            return runs_open_gray;
        }

        public int getLifts_open_blue() {
            return lifts_open_blue;
        }

        public int getLifts_open_gray() {
            return lifts_open_gray;
        }

        public float getSnowDepth() {
            return snowDepth;
        }

        public float getSnowPercent() {
            return snowPercent;
        }
    }

    public static class SevendaysBean implements Parcelable {
        private List<PeriodsBean> periods;

        public List<PeriodsBean> getPeriods() {
            return periods;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeTypedList stores a count and then each element through its own writeToParcel.
            // createTypedArrayList in the constructor reads the same layout back. A null list is
            // written as a -1 count and read back as null.
            dest.writeTypedList(periods);
        }

        protected SevendaysBean(Parcel in) {
            periods = in.createTypedArrayList(PeriodsBean.CREATOR);
        }

        /**
         * Rebuilds the seven-day part from a parcel; the periods inside it are created by
         * PeriodsBean.CREATOR.
         */
        public static final Creator<SevendaysBean> CREATOR = new Creator<SevendaysBean>() {
            @Override
            public SevendaysBean createFromParcel(Parcel source) {
                return new SevendaysBean(source);
            }

            @Override
            public SevendaysBean[] newArray(int size) {
                return new SevendaysBean[size];
            }
        };
    }
}
