/*
 * Maps one location record from JSON, through Gson and the SerializedName keys, into a response
 * object that can travel between Android components as a Parcelable. Nested beans carry the
 * region, country, administrative area, time zone, position and details. The convenience getters
 * read through those beans and fall back to a default when a bean is absent, so they do not throw.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, and
 * CREATOR is how Android rebuilds an instance from a parcel. The class also overrides its
 * ApiResponse base's validity time with the largest long.
 */
package com.brironix.weather.apiv3.model.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.brironix.weather.api.base.ApiResponse;

public class LocationModel extends ApiResponse implements Parcelable
{
    
    @SerializedName("Version")
    private int version;
    @SerializedName("Key")
    private String key;
    @SerializedName("Type")
    private String type;
    @SerializedName("Rank")
    private int rank;
    @SerializedName("LocalizedName")
    private String localizedName;
    @SerializedName("EnglishName")
    private String englishName;
    @SerializedName("PrimaryPostalCode")
    private String primaryPostalCode;
    @SerializedName("Region")
    private RegionBean region;
    @SerializedName("Country")
    private CountryBean country;
    @SerializedName("AdministrativeArea")
    private AdministrativeAreaBean administrativeArea;
    @SerializedName("TimeZone")
    private TimeZoneBean timeZone;
    @SerializedName("GeoPosition")
    private GeoPositionBean geoPosition;
    @SerializedName("IsAlias")
    private boolean isAlias;
    @SerializedName("Details")
    private DetailsBean details;
    
    /**
     * Returns 0 when there is no position, so callers cannot tell a missing position from latitude
     * 0. The double is narrowed to float, which keeps about seven significant digits: 47.6062
     * stays close, but finer decimals are rounded.
     */
    public float getLatitude()
    {
        if (geoPosition != null)
            return (float) geoPosition.getLatitude();
        return 0;
    }
    
    /**
     * Same fallback and float narrowing as getLatitude, applied to the longitude.
     */
    public float getLongitude()
    {
        if (geoPosition != null)
            return (float) geoPosition.getLongitude();
        return 0;
    }
    
    public int getVersion()
    {
        return version;
    }
    
    public void setVersion(int version)
    {
        this.version = version;
    }
    
    public String getKey()
    {
        return key;
    }
    
    public String getType()
    {
        return type;
    }
    
    public int getRank()
    {
        return rank;
    }
    
    public String getLocalizedName()
    {
        return localizedName;
    }
    
    public String getEnglishName()
    {
        return englishName;
    }
    
    public String getPrimaryPostalCode()
    {
        return primaryPostalCode;
    }
    
    public void setPrimaryPostalCode(String primaryPostalCode)
    {
        this.primaryPostalCode = primaryPostalCode;
    }
    
    public RegionBean getRegion()
    {
        return region;
    }
    
    public void setRegion(RegionBean region)
    {
        this.region = region;
    }
    
    public CountryBean getCountry()
    {
        return country;
    }
    
    public AdministrativeAreaBean getAdministrativeArea()
    {
        return administrativeArea;
    }
    
    public TimeZoneBean getTimeZone()
    {
        return timeZone;
    }
    
    public void setTimeZone(TimeZoneBean timeZone)
    {
        this.timeZone = timeZone;
    }
    
    public GeoPositionBean getGeoPosition()
    {
        return geoPosition;
    }
    
    public boolean isIsAlias()
    {
        return isAlias;
    }
    
    public DetailsBean getDetails()
    {
        return details;
    }
    
    /**
     * Yields an empty string rather than null when the administrative area is missing, so callers
     * can concatenate the result without a null check.
     */
    public String getAdminAreaEnglishName()
    {
        return administrativeArea != null ? administrativeArea.getEnglishName() : "";
    }
    
    /**
     * Empty string when the country is absent. LocationBase returns null in the same case, so code
     * that handles both types must check for both.
     */
    public String getCountryId()
    {
        return country != null ? country.getId() : "";
    }
    
    /**
     * Station and map codes for the location, parcelled on its own so it can be nested inside
     * LocationModel.
     */
    public static class DetailsBean implements Parcelable
    {
        
        @SerializedName("Key")
        private String key;
        @SerializedName("StationCode")
        private String stationCode;
        @SerializedName("StationGmtOffset")
        private int stationGmtOffset;
        @SerializedName("BandMap")
        private String bandMap;
        @SerializedName("Climo")
        private String climo;
        @SerializedName("LocalRadar")
        private String localRadar;
        @SerializedName("Metar")
        private String metar;
        @SerializedName("NXMetro")
        private String nXMetro;
        @SerializedName("NXState")
        private String nXState;
        @SerializedName("Population")
        private int population;
        @SerializedName("PrimaryWarningCountyCode")
        private String primaryWarningCountyCode;
        @SerializedName("PrimaryWarningZoneCode")
        private String primaryWarningZoneCode;
        @SerializedName("Satellite")
        private String satellite;
        @SerializedName("Synoptic")
        private String synoptic;
        @SerializedName("MarineStation")
        private String marineStation;
        /**
         * Declared as Object, so Gson stores whatever JSON type arrives: a number becomes a
         * Double, text becomes a String, and null stays null.
         */
        @SerializedName("MarineStationGMTOffset")
        private Object marineStationGMTOffset;
        @SerializedName("VideoCode")
        private String videoCode;
        
        public String getKey()
        {
            return key;
        }
        
        public String getStationCode()
        {
            return stationCode;
        }
        
        public int getStationGmtOffset()
        {
            return stationGmtOffset;
        }
        
        public String getBandMap()
        {
            return bandMap;
        }
        
        public String getClimo()
        {
            return climo;
        }
        
        public String getLocalRadar()
        {
            return localRadar;
        }
        
        public String getMetar()
        {
            return metar;
        }
        
        public String getNXMetro()
        {
            return nXMetro;
        }
        
        public String getNXState()
        {
            return nXState;
        }
        
        public int getPopulation()
        {
            return population;
        }
        
        public String getPrimaryWarningCountyCode()
        {
            return primaryWarningCountyCode;
        }
        
        public String getPrimaryWarningZoneCode()
        {
            return primaryWarningZoneCode;
        }
        
        public String getSatellite()
        {
            return satellite;
        }
        
        public String getSynoptic()
        {
            return synoptic;
        }
        
        public String getMarineStation()
        {
            return marineStation;
        }
        
        public void setMarineStation(String marineStation)
        {
            this.marineStation = marineStation;
        }
        
        public Object getMarineStationGMTOffset()
        {
            return marineStationGMTOffset;
        }
        
        public String getVideoCode()
        {
            return videoCode;
        }
        
        public void setVideoCode(String videoCode)
        {
            this.videoCode = videoCode;
        }
        
        @Override
        public int describeContents()
        {
            return 0;
        }
        
        /**
         * Writes every field except marineStationGMTOffset. The read order in the Parcel
         * constructor below has to mirror this sequence exactly.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            dest.writeString(this.key);
            dest.writeString(this.stationCode);
            dest.writeInt(this.stationGmtOffset);
            dest.writeString(this.bandMap);
            dest.writeString(this.climo);
            dest.writeString(this.localRadar);
            dest.writeString(this.metar);
            dest.writeString(this.nXMetro);
            dest.writeString(this.nXState);
            dest.writeInt(this.population);
            dest.writeString(this.primaryWarningCountyCode);
            dest.writeString(this.primaryWarningZoneCode);
            dest.writeString(this.satellite);
            dest.writeString(this.synoptic);
            dest.writeString(this.marineStation);
            dest.writeString(this.videoCode);
        }
        
        public DetailsBean()
        {
        }
        
        /**
         * Reads the fields back in the write order. After a round trip, marineStationGMTOffset is
         * always null.
         */
        protected DetailsBean(Parcel in)
        {
            this.key = in.readString();
            this.stationCode = in.readString();
            this.stationGmtOffset = in.readInt();
            this.bandMap = in.readString();
            this.climo = in.readString();
            this.localRadar = in.readString();
            this.metar = in.readString();
            this.nXMetro = in.readString();
            this.nXState = in.readString();
            this.population = in.readInt();
            this.primaryWarningCountyCode = in.readString();
            this.primaryWarningZoneCode = in.readString();
            this.satellite = in.readString();
            this.synoptic = in.readString();
            this.marineStation = in.readString();
            // marineStationGMTOffset is not written to the parcel, so it is not read back
            this.videoCode = in.readString();
        }
        
        public static final Creator<DetailsBean> CREATOR = new Creator<DetailsBean>()
        {
            @Override
            public DetailsBean createFromParcel(Parcel source)
            {
                return new DetailsBean(source);
            }
            
            @Override
            public DetailsBean[] newArray(int size)
            {
                return new DetailsBean[size];
            }
        };
    }
    
    
    @Override
    public int describeContents()
    {
        return 0;
    }
    
    /**
     * Field order here defines the parcel layout that the Parcel constructor reads back.
     * Inserting, removing or reordering a write shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(this.version);
        dest.writeString(this.key);
        dest.writeString(this.type);
        dest.writeInt(this.rank);
        dest.writeString(this.localizedName);
        dest.writeString(this.englishName);
        dest.writeString(this.primaryPostalCode);
        // Each nested bean is written with writeParcelable, so a null bean travels as a null
        // marker and is restored as null.
        dest.writeParcelable(this.region, flags);
        dest.writeParcelable(this.country, flags);
        dest.writeParcelable(this.administrativeArea, flags);
        dest.writeParcelable(this.timeZone, flags);
        dest.writeParcelable(this.geoPosition, flags);
        // The boolean is stored as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.isAlias ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.details, flags);
    }
    
    public LocationModel()
    {
    }
    
    /**
     * Mirrors writeToParcel step for step. Each nested bean is read with its own class's loader so
     * its CREATOR can be resolved.
     */
    protected LocationModel(Parcel in)
    {
        this.version = in.readInt();
        this.key = in.readString();
        this.type = in.readString();
        this.rank = in.readInt();
        this.localizedName = in.readString();
        this.englishName = in.readString();
        this.primaryPostalCode = in.readString();
        this.region = in.readParcelable(RegionBean.class.getClassLoader());
        this.country = in.readParcelable(CountryBean.class.getClassLoader());
        this.administrativeArea = in.readParcelable(AdministrativeAreaBean.class.getClassLoader());
        this.timeZone = in.readParcelable(TimeZoneBean.class.getClassLoader());
        this.geoPosition = in.readParcelable(GeoPositionBean.class.getClassLoader());
        // Any nonzero byte reads as true, which matches the 1 written for true.
        this.isAlias = in.readByte() != 0;
        this.details = in.readParcelable(DetailsBean.class.getClassLoader());
    }
    
    // Location data never expires
    @Override
    public long provideDataVaildTime()
    {
        // This is the largest value a long can hold, so adding any positive amount to it in long
        // arithmetic wraps around to a negative number.
        return Long.MAX_VALUE;
    }
    
    @Override
    public String toString()
    {
        // Nested beans print through their own toString. DetailsBean does not override toString,
        // so it prints as its class name and hash code, and null beans print as "null".
        return "LocationModel{" +
                "version=" + version +
                ", key='" + key + '\'' +
                ", type='" + type + '\'' +
                ", rank=" + rank +
                ", localizedName='" + localizedName + '\'' +
                ", englishName='" + englishName + '\'' +
                ", primaryPostalCode='" + primaryPostalCode + '\'' +
                ", region=" + region +
                ", country=" + country +
                ", administrativeArea=" + administrativeArea +
                ", timeZone=" + timeZone +
                ", geoPosition=" + geoPosition +
                ", isAlias=" + isAlias +
                ", details=" + details +
                '}';
    }
    
    /**
     * Android uses this to rebuild LocationModel instances from parcels and to allocate typed
     * arrays of them.
     */
    public static final Creator<LocationModel> CREATOR = new Creator<LocationModel>()
    {
        @Override
        public LocationModel createFromParcel(Parcel source)
        {
            return new LocationModel(source);
        }
        
        @Override
        public LocationModel[] newArray(int size)
        {
            return new LocationModel[size];
        }
    };
}
