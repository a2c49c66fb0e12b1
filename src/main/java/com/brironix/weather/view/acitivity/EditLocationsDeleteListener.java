/*
 * Connects CityEditAdapter's delete callback to EditLocationsActivity. Each onDeleteItem call
 * forwards the WeatherPager it receives to the captured activity's deleteLocation, so the adapter
 * only depends on the OnOptListener interface.
 */
package com.brironix.weather.view.acitivity;

import com.brironix.weather.api.model.WeatherPager;
import com.brironix.weather.view.adapter.CityEditAdapter;

final class EditLocationsDeleteListener implements CityEditAdapter.OnOptListener {
  private final EditLocationsActivity activity;

  private EditLocationsDeleteListener(EditLocationsActivity activity) {
    this.activity = activity;
  }

  public static CityEditAdapter.OnOptListener create(EditLocationsActivity activity) {
    return createPrivate(activity);
  }

  private static CityEditAdapter.OnOptListener createPrivate(EditLocationsActivity activity) {
    return new EditLocationsDeleteListener(activity);
  }

  @Override
  public void onDeleteItem(WeatherPager pager) {
    activity.deleteLocation(pager);;
  }
}
