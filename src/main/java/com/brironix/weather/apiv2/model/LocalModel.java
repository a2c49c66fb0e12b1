/*
 * Holds the place a v2 XML data set describes, filled by Simple XML's default field mapping and
 * carried between components as a Parcelable. Callers read the name parts and coordinates through
 * plain getters. The stored zone id only becomes a TimeZoneModel when getTimeZoneModel is called.
 * writeToParcel and the Parcel constructor must list the six fields in the same order.
 */
package com.brironix.weather.apiv2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.brironix.weather.api.model.TimeZoneModel;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Place of a data set; timeZone is an IANA id.
 */
@Root(strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class LocalModel implements Parcelable {
    private String city;
    private String adminArea;
    private String country;
    private float lat;
    private float lon;
    /**
     * Kept as a raw id string, so no time zone object is built while parsing.
     */
    private String timeZone;

    public LocalModel() {
    }

    public String getCity() {
        return city;
    }

    public String getAdminArea() {
        return adminArea;
    }

    public String getCountry() {
        return country;
    }

    public float getLat() {
        return lat;
    }

    public float getLon() {
        return lon;
    }

    /**
     * Builds a new TimeZoneModel on every call; when the XML had no zone, null is passed to its
     * constructor.
     */
    public TimeZoneModel getTimeZoneModel() {
        return new TimeZoneModel(timeZone);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(city);
        dest.writeString(adminArea);
        dest.writeString(country);
        dest.writeFloat(lat);
        dest.writeFloat(lon);
        dest.writeString(timeZone);
    }

    /**
     * Reads in exactly the order writeToParcel writes; swapping two reads would shift every later
     * value into the wrong field.
     */
    protected LocalModel(Parcel in) {
        city = in.readString();
        adminArea = in.readString();
        country = in.readString();
        lat = in.readFloat();
        lon = in.readFloat();
        timeZone = in.readString();
    }

    public static final Creator<LocalModel> CREATOR = new Creator<LocalModel>() {
        @Override
        public LocalModel createFromParcel(Parcel source) {
            return new LocalModel(source);
        }

        @Override
        public LocalModel[] newArray(int size) {
            return new LocalModel[size];
        }
    };
}
