/*
 * Holds one forecast period and lets it pass between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor move the seven fields in one fixed order, and CREATOR
 * rebuilds instances from that stream.
 */
package com.brironix.weather.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One forecast period (airport or ski resort): feels-like F, wind w and direction wd,
 * precipitation chance pp, temperature it, delay flag.
 */
public class PeriodsBean implements Parcelable {
    private int imperial_feelsLike;
    private float w;
    private String wd;
    private int pp;
    private int it;
    private boolean delaycode;
    private String stdayforcurrent;

    public int getImperial_feelsLike() {
        return imperial_feelsLike;
    }

    public float getW() {
        return w;
    }

    public String getWd() {
        return wd;
    }

    public int getPp() {
        return pp;
    }

    public int getIt() {
        return it;
    }

    public boolean getDelaycode() {
        return delaycode;
    }

    public String getStdayforcurrent() {
        return stdayforcurrent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor exactly; swapping
        // two fields on one side shifts every later read.
        dest.writeInt(imperial_feelsLike);
        dest.writeFloat(w);
        dest.writeString(wd);
        dest.writeInt(pp);
        dest.writeInt(it);
        // The flag travels as an int, true as 1 and false as 0, and the reader treats only 1 as
        // true.
        dest.writeInt(delaycode ? 1 : 0);
        dest.writeString(stdayforcurrent);
    }

    /**
     * Reads the fields back in the same order that writeToParcel wrote them.
     */
    protected PeriodsBean(Parcel in) {
        imperial_feelsLike = in.readInt();
        w = in.readFloat();
        wd = in.readString();
        pp = in.readInt();
        it = in.readInt();
        delaycode = in.readInt() == 1;
        stdayforcurrent = in.readString();
    }

    /**
     * Used by Parcel to rebuild single instances and typed lists, as SkiPark.SevendaysBean does.
     */
    public static final Creator<PeriodsBean> CREATOR = new Creator<PeriodsBean>() {
        @Override
        public PeriodsBean createFromParcel(Parcel source) {
            return new PeriodsBean(source);
        }

        @Override
        public PeriodsBean[] newArray(int size) {
            return new PeriodsBean[size];
        }
    };
}
