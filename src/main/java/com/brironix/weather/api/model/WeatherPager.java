/*
 * Holds the coordinates, labels, kind and page index of one city page and round-trips all seven
 * fields through a Parcel. A page is built from full coordinates, from a Location, or as the
 * invalid placeholder. Coordinates, city and background colour can be changed afterwards.
 */
package com.brironix.weather.api.model;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One city page. type: -1 invalid ("other city"), 0 current location, 1 saved city.
 */
public class WeatherPager implements Parcelable {
    private double lat;
    private double lon;
    private String city;
    private String country;
    private int type;
    private int pageNo;
    /**
     * Not set by any constructor. It stays 0 until setBgColor is called, yet it is still
     * parcelled.
     */
    private int bgColor;

    public WeatherPager(double lat, double lon, String city, String country, int type, int pageNo) {
        this.lat = lat;
        this.lon = lon;
        this.city = city;
        this.country = country;
        this.type = type;
        this.pageNo = pageNo;
    }

    /**
     * Makes a current-location page (type 0, page 0) with no city or country yet.
     */
    public WeatherPager(Location location) {
        this(location.getLatitude(), location.getLongitude(), null, null, 0, 0);
    }

    /**
     * Only type -1 marks this page, since its coordinates 0,0 are a real point on the globe; check
     * getType rather than the position.
     */
    public static WeatherPager getInvaildWeatherPager() {
        return new WeatherPager(0, 0, null, null, -1, 0);
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLocation(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public int getType() {
        return type;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(lat);
        dest.writeDouble(lon);
        dest.writeString(city);
        dest.writeString(country);
        dest.writeInt(type);
        dest.writeInt(pageNo);
        dest.writeInt(bgColor);
    }

    protected WeatherPager(Parcel in) {
        // Java evaluates arguments left to right, so these six reads follow the write order lat,
        // lon, city, country, type, pageNo. bgColor, written last, is read last.
        this(in.readDouble(), in.readDouble(), in.readString(), in.readString(), in.readInt(), in.readInt());
        bgColor = in.readInt();
    }

    public static final Creator<WeatherPager> CREATOR = new Creator<WeatherPager>() {
        @Override
        public WeatherPager createFromParcel(Parcel source) {
            return new WeatherPager(source);
        }

        @Override
        public WeatherPager[] newArray(int size) {
            return new WeatherPager[size];
        }
    };
}
