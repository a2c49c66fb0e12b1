/*
 * Gson-mapped summary of a location with its key, type, localized name, country and administrative
 * area.
 */
package com.brironix.weather.apiv3.model.location;

import com.google.gson.annotations.SerializedName;

public class LocationBase
{
    @SerializedName("Key")
    private String key;
    @SerializedName("Type")
    private String type;
    @SerializedName("LocalizedName")
    private String localizedName;
    @SerializedName("Country")
    private CountryBean country;
    @SerializedName("AdministrativeArea")
    private AdministrativeAreaBean administrativeArea;
    
    /**
     * Gives null when the country is absent, while LocationModel.getCountryId gives an empty
     * string in that case.
     */
    public String getCountryId()
    {
        return country != null ? country.getId() : null;
    }
    
    public String getLocalizedName()
    {
        return localizedName;
    }
    
    public String getKey()
    {
        return key;
    }
}
