/*
 * Holds the phase name of a single day, read by Simple XML from a "phase" element with unknown
 * children ignored, and passed between components as a one-string Parcelable.
 */
package com.brironix.weather.apiv2.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Moon phase of one day, e.g. "Waxing Gibbous".
 */
@Root(name = "phase", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class MoonPhaseBean implements Parcelable {
    /**
     * Null when the XML carries no value for it.
     */
    private String text;

    public MoonPhaseBean() {
    }

    public String getText() {
        return text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
    }

    /**
     * Restores the one string writeToParcel wrote; a null text round-trips as null.
     */
    protected MoonPhaseBean(Parcel in) {
        text = in.readString();
    }

    public static final Creator<MoonPhaseBean> CREATOR = new Creator<MoonPhaseBean>() {
        @Override
        public MoonPhaseBean createFromParcel(Parcel source) {
            return new MoonPhaseBean(source);
        }

        @Override
        public MoonPhaseBean[] newArray(int size) {
            return new MoonPhaseBean[size];
        }
    };
}
