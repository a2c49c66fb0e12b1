/*
 * Connects CityEditAdapter's item-click callback to EditLocationsActivity. Each onClickItem call
 * forwards the clicked WeatherPager to the captured activity's openLocation, so the adapter only
 * sees the CityEditAdapter.OnClickListener interface.
 */
package com.brironix.weather.view.acitivity;

import com.brironix.weather.api.model.WeatherPager;
import com.brironix.weather.view.adapter.CityEditAdapter;

final class EditLocationsItemClickListener implements CityEditAdapter.OnClickListener {
  private final EditLocationsActivity activity;

  private EditLocationsItemClickListener(EditLocationsActivity activity) {
    this.activity = activity;
  }

  public static CityEditAdapter.OnClickListener create(EditLocationsActivity activity) {
    return createPrivate(activity);
  }

  private static CityEditAdapter.OnClickListener createPrivate(EditLocationsActivity activity) {
    return new EditLocationsItemClickListener(activity);
  }

  @Override
  public void onClickItem(WeatherPager pager) {
    activity.openLocation(pager);;
  }
}
