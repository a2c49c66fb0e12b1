/*
 * Holds a latitude, longitude and elevation that Gson fills from JSON through the SerializedName
 * keys, and lets them travel between Android components as a Parcelable. writeToParcel writes the
 * two doubles and then the elevation, and the Parcel constructor reads them back in that same
 * order. CREATOR hands each parcel read to that constructor. Any field added later must go into
 * both methods at the same position, or every later read gets the wrong bytes.
 */
package com.brironix.weather.apiv3.model.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.brironix.weather.apiv3.model.UnitBeans;

public class GeoPositionBean implements Parcelable
{
    @SerializedName("Latitude")
    private double latitude;
    
    @SerializedName("Longitude")
    private double longitude;
    
    @SerializedName("Elevation")
    private UnitBeans elevation;
    
    public double getLatitude()
    {
        return latitude;
    }
    
    public void setLatitude(double latitude)
    {
        this.latitude = latitude;
    }
    
    public double getLongitude()
    {
        return longitude;
    }
    
    public void setLongitude(double longitude)
    {
        this.longitude = longitude;
    }
    
    public UnitBeans getElevation()
    {
        return elevation;
    }
    
    public void setElevation(UnitBeans elevation)
    {
        this.elevation = elevation;
    }
    
    @Override
    public int describeContents()
    {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        // The elevation goes through writeParcelable, so UnitBeans has to be Parcelable. A null
        // elevation is written as a null marker and comes back as null.
        dest.writeParcelable(this.elevation, flags);
    }
    
    public GeoPositionBean()
    {
    }
    
    protected GeoPositionBean(Parcel in)
    {
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        // Reads the elevation with the UnitBeans class loader, so the nested object can be found
        // when the parcel is unpacked.
        this.elevation = in.readParcelable(UnitBeans.class.getClassLoader());
    }
    
    public static final Creator<GeoPositionBean> CREATOR = new Creator<GeoPositionBean>()
    {
        @Override
        public GeoPositionBean createFromParcel(Parcel source)
        {
            return new GeoPositionBean(source);
        }
        
        @Override
        public GeoPositionBean[] newArray(int size)
        {
            return new GeoPositionBean[size];
        }
    };
}
