package com.brironix.weather.api.model;

/**
 * One feature the function-guide card offers, by its title (the horoscope: bus event 292 shows or
 * hides it).
 */
public class FunctionGuideModel {
    private final String title;

    public FunctionGuideModel(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
