package com.brironix.weather.presenter;

import com.brironix.weather.api.WeatherApi2;
import com.brironix.weather.api.model.GoCityModelList.GoCityModel;
import com.brironix.weather.api.model.WeatherPager;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * The saved cities as the edit-locations screen changes them, and the city search on the server.
 */
public class SettingsStore {

  private final WeatherApi2 api;

  public SettingsStore(WeatherApi2 api) {
    this.api = api;
  }

  /** The cities whose name holds the keyword, as pagers of saved cities (type 1) on the page an added city takes. */
  public Observable<List<WeatherPager>> searchCities(String keyword) {
    return api.searchCities(keyword).subscribeOn(Schedulers.io()).map(list -> {
      List<WeatherPager> pagers = new ArrayList<>();
      int pageNo = api.getSavedPagers().size() + 1;
      for (GoCityModel city : list.getCities()) {
        pagers.add(new WeatherPager(city.getLat(), city.getLon(), city.getCity(), city.getCountry(), 1, pageNo));
      }
      return pagers;
    });
  }

  public void add(WeatherPager pager) {
    List<WeatherPager> saved = api.getSavedPagers();
    saved.add(pager);
    api.setSavedPagers(saved);
  }

  /** Removes the saved city of the same name and place. */
  public void remove(WeatherPager pager) {
    List<WeatherPager> saved = api.getSavedPagers();
    for (int i = saved.size() - 1; i >= 0; i--) {
      WeatherPager p = saved.get(i);
      if (p.getCity().equals(pager.getCity()) && p.getLat() == pager.getLat() && p.getLon() == pager.getLon()) {
        saved.remove(i);
      }
    }
    api.setSavedPagers(saved);
  }
}
