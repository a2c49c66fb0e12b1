/*
 * Holds one cold/flu entry and a list of allergy entries, with plain accessors and a helper that
 * returns the first allergy entry or null.
 */
package com.brironix.weather.channelapi.model;

import java.util.List;

public class HealthData {
    private HealthFluData cold_flu;
    private List<HealthAllergyData> allergy_tracker;

    public HealthFluData getCold_flu() {
        return cold_flu;
    }

    public void setCold_flu(HealthFluData cold_flu) {
        this.cold_flu = cold_flu;
    }

    public List<HealthAllergyData> getAllergy_tracker() {
        return allergy_tracker;
    }

    public void setAllergy_tracker(List<HealthAllergyData> allergy_tracker) {
        this.allergy_tracker = allergy_tracker;
    }

    /**
     * Relies on list order and returns null when the list is null or empty; for example, with
     * entries [a, b] it returns a.
     */
    public HealthAllergyData getTodayAllergyData() {
        return allergy_tracker != null && allergy_tracker.size() > 0 ? allergy_tracker.get(0) : null;
    }
}
