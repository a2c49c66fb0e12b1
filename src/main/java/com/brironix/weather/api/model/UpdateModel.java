package com.brironix.weather.api.model;

/**
 * Version check reply: the newest version code.
 */
public class UpdateModel {
    private int versionCode;

    public int getVersionCode() {
        return versionCode;
    }
}
