/*
 * Drives the card list of one city page. An AbsWeatherListAdapterManager decides the card count,
 * the view type at each position and how each holder is built. This adapter stores the page's data
 * from its setters and, when a holder binds, hands it the piece that matches its view type. Every
 * holder it creates is remembered, so activation, scroll state, closing ads, luck refresh and
 * destruction reach all of them, not only the ones on screen. No cards exist until weather data
 * arrives, because the count stays zero while weatherSet is null.
 */
package com.brironix.weather.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.brironix.adcommon.AdListener;
import com.brironix.weather.R;

import com.brironix.weather.api.model.AirPortInfo;
import com.brironix.weather.api.model.AqiModel;
import com.brironix.weather.api.model.ConstellationModel;
import com.brironix.weather.api.model.FunctionGuideModel;
import com.brironix.weather.api.model.HoroscopeModel;
import com.brironix.weather.api.model.SakuraPark;
import com.brironix.weather.api.model.SkiPark;
import com.brironix.weather.api.model.TsunamiAlert;
import com.brironix.weather.api.model.TyphooneAlert;
import com.brironix.weather.api.model.UvIndexModel;
import com.brironix.weather.api.model.WeatherModel;
import com.brironix.weather.api.model.WeatherSetModel;
import com.brironix.weather.apiv3.AlertModel;
import com.brironix.weather.view.adapter.holder.AbsWeatherItemHolder;
import com.brironix.weather.view.adapter.holder.AqiWeatherHolder;
import com.brironix.weather.view.adapter.holder.BaseAdHolder;
import com.brironix.weather.view.adapter.holder.DailyWeatherHolder;
import com.brironix.weather.view.adapter.holder.FunctionGuideHolder;
import com.brironix.weather.view.adapter.holder.HoursWeatherHolder;
import com.brironix.weather.channelapi.model.ApiParam;
import com.brironix.weather.view.adapter.holder.LivingIndexHolder;
import com.brironix.weather.view.adapter.holder.JapanPollenHolder;
import com.brironix.weather.view.adapter.holder.LockerWeatherLocationHolder;
import com.brironix.weather.view.adapter.holder.SakuraInfoHolder;
import com.brironix.weather.view.adapter.holder.SkiInfoIndexHolder;
import com.brironix.weather.view.adapter.holder.SunRiseHolder;
import com.brironix.weather.view.adapter.holder.TyphoonTsunamiHolder;
import com.brironix.weather.view.adapter.holder.UsTemperatureHolder;
import com.brironix.weather.view.adapter.holder.WeatherDetailHolder;
import com.brironix.weather.view.adapter.holder.WeatherGoRunHolder;
import com.brironix.weather.view.adapter.holder.WeatherHealthRiskHolder;
import com.brironix.weather.view.adapter.holder.WeatherLocationHolder;
import com.brironix.weather.view.adapter.holder.WeatherNewsVideoHolder;
import com.brironix.weather.view.adapter.holder.WeatherSimpleNewsHolder;
import com.brironix.weather.view.adapter.holder.WeatherThreeDaySevereHolder;
import com.brironix.weather.view.adapter.holder.WeatherUVIndexHolder;
import com.brironix.weather.view.adapter.holder.WeatherWindHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The card list of one city page. The manager says which cards there are; the page's data goes to
 * each card by its view type. Created holders are kept so activation, scrolling and release reach
 * them all.
 */
public class WeatherPagerAdapter extends RecyclerView.Adapter<AbsWeatherItemHolder> {
    /**
     * The only source of the card layout: the count, the view type per position and holder
     * construction all come from it.
     */
    private final AbsWeatherListAdapterManager manager;
    /**
     * Holds every holder created for this list until destroy. Recycling does not remove entries,
     * so broadcasts also reach holders that are off screen.
     */
    private final Set<AbsWeatherItemHolder> holders = new HashSet<>();
    /**
     * Only compared with zero during binding, where it tells the location card whether this is
     * page 0.
     */
    private int pageNo;
    /**
     * Remembered so that holders created after setActive(true) are activated at once in
     * onCreateViewHolder.
     */
    private boolean active;
    private WeatherSetModel weatherSet;
    private AirPortInfo airportInfo;
    private SkiPark.SkiBean skiInfo;
    private SakuraPark sakuraPark;
    private TyphooneAlert typhoon;
    private String tsunamiLevel;
    private AqiModel aqiModel;
    private List<AlertModel> alerts;
    private List<ConstellationModel> constellations;
    private ConstellationModel constellation;
    private HoroscopeModel horoscope;
    /**
     * Read only in onCreateViewHolder, so it must be set before the first location holder is
     * created.
     */
    private boolean useOnLockscreen;
    /**
     * Copied into each ad holder when it is created, and pushed to existing ones by setAdListener.
     * Either way, ad holders report to the latest listener.
     */
    private AdListener adListener;
    private final List<FunctionGuideModel> guideModels = new ArrayList<>();

    public WeatherPagerAdapter(Context context, AbsWeatherListAdapterManager manager) {
        this.manager = manager;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setCountryCode(String countryCode) {
    }

    /** On the lock screen the location card is the locker's own. */
    public void setUseOnLockscreen(boolean useOnLockscreen) {
        this.useOnLockscreen = useOnLockscreen;
    }

    /** The ad cards report their ads to this listener too. */
    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
        for (AbsWeatherItemHolder holder : holders) {
            if (holder instanceof BaseAdHolder) ((BaseAdHolder) holder).adListener = adListener;
        }
    }

    public void addGuideModeList(FunctionGuideModel model) {
        // A model that is already present (by equals) is not added again, but the list is
        // refreshed either way.
        if (!guideModels.contains(model)) guideModels.add(model);
        notifyDataSetChanged();
    }

    public void removeGuideModeList(FunctionGuideModel model) {
        guideModels.remove(model);
        notifyDataSetChanged();
    }

    public void setWeatherData(WeatherSetModel weatherSet, boolean fromCache) {
        // This data gates the whole list. While it is null, getItemCount is zero and
        // onBindViewHolder returns without binding.
        this.weatherSet = weatherSet;
        notifyDataSetChanged();
    }

    public void setAirportInfo(AirPortInfo airportInfo) {
        this.airportInfo = airportInfo;
        notifyDataSetChanged();
    }

    public void setSkiInfo(SkiPark.SkiBean skiInfo) {
        this.skiInfo = skiInfo;
        notifyDataSetChanged();
    }

    public void setSakuraPark(SakuraPark sakuraPark, String lat, String lon) {
        this.sakuraPark = sakuraPark;
        notifyDataSetChanged();
    }

    public void setTyphoon(TyphooneAlert typhoon) {
        this.typhoon = typhoon;
        notifyDataSetChanged();
    }

    public void setTsunami(TsunamiAlert tsunami) {
    }

    public void setJapanCityInfo(String code, String tsunamiLevel) {
        this.tsunamiLevel = tsunamiLevel;
        notifyDataSetChanged();
    }

    public void setUvIndex(UvIndexModel uvIndex) {
    }

    public void setAqiModel(AqiModel aqiModel) {
        this.aqiModel = aqiModel;
        notifyDataSetChanged();
    }

    public void notifyAlert(List<AlertModel> alerts) {
        this.alerts = alerts;
        notifyDataSetChanged();
    }

    // The function guide card shows the signs and today's horoscope while the horoscope is shown.
    public void setConstellation(List<ConstellationModel> constellations) {
        this.constellations = constellations;
        notifyDataSetChanged();
    }

    public void setHoroscopeModel(ConstellationModel constellation, HoroscopeModel horoscope) {
        this.constellation = constellation;
        this.horoscope = horoscope;
        notifyDataSetChanged();
    }

    /**
     * Clears the sign list and the horoscope but keeps the picked sign. Showing the horoscope
     * again therefore highlights the earlier pick until another sign is chosen. A null sign list
     * is how FunctionGuideHolder knows the horoscope is hidden.
     */
    public void hideHoroscopeFunc() {
        constellations = null;
        horoscope = null;
        notifyDataSetChanged();
    }

    public void onGetLocationEnglishName(String name) {
    }

    public void setGuideModelList() {
        notifyDataSetChanged();
    }

    public void notifyFunctionGuide() {
    }

    /** As the lock screen's page takes it: the flag adds the guide, else removes it. */
    public void notifyFunctionGuideData(FunctionGuideModel model, boolean add) {
        if (add) addGuideModeList(model); else removeGuideModeList(model);
    }

    public void notifyFunctionGuideData() {
    }

    public void setActive(boolean active) {
        // The flag is stored before the loop so that holders created later follow the same state.
        // Every existing holder gets active or unActive on each call, even when the state has not
        // changed.
        this.active = active;
        for (AbsWeatherItemHolder holder : holders) {
            if (active) {
                holder.active();
            } else {
                holder.unActive();
            }
        }
    }

    public void onScroll(boolean isScrolling) {
        // Only holders that also implement RecycleViewScrollListener are told; the others never
        // see scroll state.
        for (AbsWeatherItemHolder holder : holders) {
            if (holder instanceof RecycleViewScrollListener) {
                ((RecycleViewScrollListener) holder).onScroll(isScrolling);
            }
        }
    }

    public void closeAd() {
        // Each BaseAdHolder decides for itself whether to act, according to the ad-free setting.
        for (AbsWeatherItemHolder holder : holders) {
            if (holder instanceof BaseAdHolder) {
                ((BaseAdHolder) holder).closeAd();
            }
        }
    }

    public void refreshLuckData() {
        for (AbsWeatherItemHolder holder : holders) {
            // Only holders of the WeatherLocationHolder class receive the refresh.
            if (holder instanceof WeatherLocationHolder) {
                ((WeatherLocationHolder) holder).refreshLuckData();
            }
        }
    }

    public void destroy() {
        // Each holder releases its resources first; the set is then cleared, so later broadcasts
        // reach no holder.
        for (AbsWeatherItemHolder holder : holders) {
            holder.onDestroy();
        }
        holders.clear();
    }

    @Override
    public int getItemViewType(int position) {
        return manager.getViewType(position);
    }

    @Override
    public AbsWeatherItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // On the lock screen, view type 0 gets a LockerWeatherLocationHolder built from the same
        // view_weather_location layout. Every other type, and type 0 off the lock screen, comes
        // from the manager.
        AbsWeatherItemHolder holder = useOnLockscreen && viewType == 0
                ? new LockerWeatherLocationHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_weather_location, parent, false))
                : manager.createHolder(parent, viewType);
        // Registered at creation so later broadcasts reach it.
        holders.add(holder);
        if (holder instanceof BaseAdHolder) ((BaseAdHolder) holder).adListener = adListener;
        // Activating here covers holders created while the page is already active, which the loop
        // in setActive could not reach.
        if (active) {
            holder.active();
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(AbsWeatherItemHolder holder, int position) {
        // Every case below reads weatherSet or the weather model taken from it, so nothing is
        // bound without data.
        if (weatherSet == null) {
            return;
        }
        WeatherModel weather = weatherSet.getWeatherModel();
        // Dispatch uses the view type the manager gave this holder. Each case casts to one holder
        // class, so the manager must build exactly that class for that type. View types with no
        // case are left as they are.
        switch (holder.getItemViewType()) {
            case 0:
                // Both location holders get the same hours data, plus a flag that is true only on
                // page 0.
                if (holder instanceof LockerWeatherLocationHolder)
                    ((LockerWeatherLocationHolder) holder).bindData(weather, weatherSet.getHoursModel(), pageNo == 0);
                else ((WeatherLocationHolder) holder).bindData(weather, weatherSet.getHoursModel(), pageNo == 0);
                break;
            case 1:
                ((HoursWeatherHolder) holder).bindData(weatherSet.getHoursModel());
                break;
            case 3:
                ((DailyWeatherHolder) holder).bindData(weatherSet.getDailyModel());
                break;
            case 4:
                ((WeatherDetailHolder) holder).bindData(weather);
                break;
            case 7:
                ((SunRiseHolder) holder).bindData(weather);
                break;
            case 10:
                ((AqiWeatherHolder) holder).bindData(aqiModel);
                break;
            case 11:
                ((FunctionGuideHolder) holder).bindData(guideModels, constellations, constellation, horoscope);
                break;
            case 13:
                ((WeatherGoRunHolder) holder).bindData(weather);
                break;
            case 14:
                ((WeatherNewsVideoHolder) holder).bindData(weather);
                break;
            case 17:
                ((WeatherWindHolder) holder).bindData(weather);
                break;
            case 21:
                ((LivingIndexHolder) holder).bindData(weather, airportInfo);
                break;
            case 22:
                ((WeatherSimpleNewsHolder) holder).bindData(weather);
                break;
            case 23:
                ((WeatherUVIndexHolder) holder).bindData(weather);
                break;
            case 24:
                ((WeatherHealthRiskHolder) holder).bindData(weather);
                break;
            case 25:
                ((SkiInfoIndexHolder) holder).bindData(skiInfo);
                break;
            case 26:
                ((WeatherThreeDaySevereHolder) holder).bindData(alerts);
                break;
            case 27:
                ((SakuraInfoHolder) holder).bindData(sakuraPark);
                break;
            case 28:
                ((JapanPollenHolder) holder).notifyData(new ApiParam(weather.getCountry(), weather.getAdminArea(), weather.getCity(),
                        weather.getLat(), weather.getLon(), weather.getTimeZoneModel()));
                break;
            case 29:
                ((TyphoonTsunamiHolder) holder).bindData(typhoon, tsunamiLevel);
                break;
            case 30:
                ((UsTemperatureHolder) holder).bindData(weather);
                break;
        }
    }

    @Override
    public void onViewAttachedToWindow(AbsWeatherItemHolder holder) {
        // Paired with onViewDetachedFromWindow, so the holder's attached flag follows the view on
        // and off the window as it is recycled.
        holder.setAttached(true);
    }

    @Override
    public void onViewDetachedFromWindow(AbsWeatherItemHolder holder) {
        holder.setAttached(false);
    }

    @Override
    public int getItemCount() {
        // Zero until setWeatherData supplies data, then whatever the manager reports, whichever
        // optional data has arrived. A card such as AQI then binds null and hides itself.
        return weatherSet == null ? 0 : manager.getCount();
    }
}
