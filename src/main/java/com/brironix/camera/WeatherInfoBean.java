/*
 * Carries nine string values as a Serializable bean, each behind its own getter and setter with no
 * checks or conversion. Every field starts as null and keeps whatever string its setter is given,
 * including null or empty, so readers must handle both. Since every field is a String, the bean
 * can go into an Intent or Bundle as a single serialized extra.
 */
package com.brironix.camera;

import java.io.Serializable;

/**
 * The weather the camera templates show, handed over from the main page.
 */
public class WeatherInfoBean implements Serializable {

    /**
     * Temperature is kept as text, not a number; its unit is a separate field, and nothing here
     * combines or checks the two.
     */
    private String sp_weather_camera_temp_data;
    private String sp_weather_camera_city_data;
    private String sp_weather_camera_status_data;
    /**
     * Holds a path string exactly as given; nothing here checks that it exists.
     */
    private String sp_weather_camera_status_newicon_path_data;
    private String sp_weather_camera_temp_unit_data;
    /**
     * The date is split into separate day, month, year and week strings, which the class never
     * checks against each other.
     */
    private String sp_weather_camera_timeDay_data;
    private String sp_weather_camera_timeMounth_data;
    private String sp_weather_camera_timeYear_data;
    private String sp_weather_camera_timeWeek_data;

    public String getSp_weather_camera_temp_data() {
        return sp_weather_camera_temp_data;
    }

    public void setSp_weather_camera_temp_data(String value) {
        sp_weather_camera_temp_data = value;
    }

    public String getSp_weather_camera_city_data() {
        return sp_weather_camera_city_data;
    }

    public void setSp_weather_camera_city_data(String value) {
        sp_weather_camera_city_data = value;
    }

    public String getSp_weather_camera_status_data() {
        return sp_weather_camera_status_data;
    }

    public void setSp_weather_camera_status_data(String value) {
        sp_weather_camera_status_data = value;
    }

    public String getSp_weather_camera_status_newicon_path_data() {
        return sp_weather_camera_status_newicon_path_data;
    }

    public void setSp_weather_camera_status_newicon_path_data(String value) {
        sp_weather_camera_status_newicon_path_data = value;
    }

    public String getSp_weather_camera_temp_unit_data() {
        return sp_weather_camera_temp_unit_data;
    }

    public void setSp_weather_camera_temp_unit_data(String value) {
        sp_weather_camera_temp_unit_data = value;
    }

    public String getSp_weather_camera_timeDay_data() {
        return sp_weather_camera_timeDay_data;
    }

    public void setSp_weather_camera_timeDay_data(String value) {
        sp_weather_camera_timeDay_data = value;
    }

    public String getSp_weather_camera_timeMounth_data() {
        return sp_weather_camera_timeMounth_data;
    }

    public void setSp_weather_camera_timeMounth_data(String value) {
        sp_weather_camera_timeMounth_data = value;
    }

    public String getSp_weather_camera_timeYear_data() {
        return sp_weather_camera_timeYear_data;
    }

    public void setSp_weather_camera_timeYear_data(String value) {
        sp_weather_camera_timeYear_data = value;
    }

    public String getSp_weather_camera_timeWeek_data() {
        return sp_weather_camera_timeWeek_data;
    }

    public void setSp_weather_camera_timeWeek_data(String value) {
        sp_weather_camera_timeWeek_data = value;
    }

}
