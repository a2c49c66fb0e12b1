/*
 * Groups one day's allergy readings: a timestamp, a week label, breathing data and pollen data.
 * The setters store the references they are given without validation. Nothing derives week from
 * timestamp, so the caller must keep the two consistent.
 */
package com.brironix.weather.channelapi.model;

public class HealthAllergyData {
    private long timestamp;
    private String week;
    private AllergyBreathingData breathing;
    private AllergyPollenData pollen;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public AllergyBreathingData getBreathing() {
        return breathing;
    }

    public void setBreathing(AllergyBreathingData breathing) {
        this.breathing = breathing;
    }

    public AllergyPollenData getPollen() {
        return pollen;
    }

    public void setPollen(AllergyPollenData pollen) {
        this.pollen = pollen;
    }
}
