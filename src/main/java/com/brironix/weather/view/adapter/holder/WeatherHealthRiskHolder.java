/*
 * Fills the card from two separate asynchronous loads for the bound model's place. The risk load
 * writes the risk line and decides whether the card shows; the health load only writes the pollen
 * line and never changes visibility. bindData remembers the bound WeatherModel by reference, and
 * each callback compares it with the model captured at bind time, so a late result from an earlier
 * bind is dropped. Errors from either load are ignored.
 */
package com.brironix.weather.view.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.brironix.weather.R;
import com.brironix.weather.api.model.WeatherModel;
import com.brironix.weather.channelapi.ChannelDataManager;
import com.brironix.weather.channelapi.model.AllergyPollenData;
import com.brironix.weather.channelapi.model.ApiParam;
import com.brironix.weather.channelapi.model.HealthAllergyData;
import com.brironix.weather.channelapi.model.HealthData;
import com.brironix.weather.channelapi.model.HealthRiskModel;

import java.util.List;

/**
 * US health-risk card: today's migraine, arthritis and wind-chill risks of the page's place, and
 * its pollen from the health data. Hidden until the risks load.
 */
public class WeatherHealthRiskHolder extends AbsWeatherItemHolder {
    private final TextView tvRisk, tvAllergy;
    /**
     * The last model bound. It is compared by reference, so an equal but newly built model still
     * triggers a reload.
     */
    private WeatherModel weather;

    public WeatherHealthRiskHolder(View itemView) {
        super(itemView);
        tvRisk = (TextView) itemView.findViewById(R.id.tv_health_risk);
        tvAllergy = (TextView) itemView.findViewById(R.id.tv_health_allergy);
        hideViews();
    }

    /** Loads once per weather set (the page rebinds its cards on every update). */
    public void bindData(WeatherModel weather) {
        // Passing the same object again starts no new loads. A null model leaves the card as it
        // was.
        if (weather == null || weather == this.weather) {
            return;
        }
        this.weather = weather;
        // Captured for both callbacks, because this.weather may point to a newer model by the time
        // they run.
        final WeatherModel bound = weather;
        ApiParam place = new ApiParam(weather.getCountry(), weather.getAdminArea(), weather.getCity(),
                weather.getLat(), weather.getLon(), weather.getTimeZoneModel());
        ChannelDataManager manager = new ChannelDataManager(itemView.getContext());
        manager.loadHealthRisks(place, new ChannelDataManager.DataCallback<HealthRiskModel>() {
            @Override
            public void onLoad(List<HealthRiskModel> data) {
                // A newer bindData has replaced the model, so this result belongs to the old place
                // and is ignored.
                if (WeatherHealthRiskHolder.this.weather != bound) {
                    return;
                }
                if (data.isEmpty()) {
                    hideViews();
                    return;
                }
                // Only element 0 is read; any later entries are not shown.
                HealthRiskModel today = data.get(0);
                tvRisk.setText(itemView.getContext().getString(R.string.health_risk_format, today.getMigraine(), today.getArthritis(), today.getWind_chill()));
                showViews();
            }

            // A failed risk load leaves text and visibility as they were, which is hidden if
            // nothing has loaded yet.
            @Override
            public void onError(String errorMsg) {
            }
        });
        manager.loadHealth(place, new ChannelDataManager.DataCallback<HealthData>() {
            @Override
            public void onLoad(List<HealthData> data) {
                if (WeatherHealthRiskHolder.this.weather != bound) {
                    return;
                }
                // If the list is empty, today's entry is missing or the pollen is missing, the
                // allergy text is set to null, which clears it; visibility stays as the risk load
                // left it.
                HealthAllergyData today = data.isEmpty() ? null : data.get(0).getTodayAllergyData();
                AllergyPollenData pollen = today == null ? null : today.getPollen();
                tvAllergy.setText(pollen == null ? null : itemView.getContext().getString(R.string.health_pollen_format, pollen.getTree(), pollen.getGrass(), pollen.getWeed()));
            }

            @Override
            public void onError(String errorMsg) {
            }
        });
    }
}
