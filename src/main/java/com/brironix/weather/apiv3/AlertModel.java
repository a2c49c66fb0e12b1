package com.brironix.weather.apiv3;

/**
 * One weather alert; the main list's severe-weather card shows its title.
 */
public class AlertModel {
    private String title;

    public String getTitle() {
        return title;
    }
}
