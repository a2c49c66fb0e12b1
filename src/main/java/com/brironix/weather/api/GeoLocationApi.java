/*
 * Declares two Retrofit GET endpoints that resolve a location from a Wi-Fi BSSID or from cell
 * identifiers (mcc, mnc, lac, cellid), each returning an Observable of a WrapData-enveloped
 * GeoLocationModel.
 */
package com.brironix.weather.api;

import com.brironix.weather.api.model.GeoLocationModel;
import com.brironix.weather.api.model.WrapData;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface GeoLocationApi {

    @GET("geolocation/wifi")
    Observable<WrapData<GeoLocationModel>> fetchGeolocationByWifi(@Query("bssid") String macAddr, @Query("v") String version);

    @GET("geolocation/cell")
    Observable<WrapData<GeoLocationModel>> fetchGeolocationByCell(@Query("mcc") int mcc, @Query("mnc") int mnc, @Query("lac") int lac, @Query("cellid") int cellid, @Query("v") String version);

}
