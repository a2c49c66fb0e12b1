/*
 * Registers, for the main weather list, which card holders appear and in what sequence: each
 * register call pairs a numeric type id with a holder class and its layout, and also passes a
 * running counter. Cards for location, hourly and daily forecasts, ads, air quality, details, map,
 * wind, sunrise and running are always registered. Some cards are added only when userIsCountry
 * matches Japan or the US, and the video card is added only on API 21 or later. The counter
 * advances only when a card is actually registered, so the sequence has no gaps whichever cards
 * are skipped.
 */
package com.brironix.weather.view.adapter;

import android.os.Build;

import com.brironix.weather.R;
import com.brironix.weather.view.adapter.holder.AdBannerHolder;
import com.brironix.weather.view.adapter.holder.AdBottomHolder;
import com.brironix.weather.view.adapter.holder.AdHolder;
import com.brironix.weather.view.adapter.holder.AqiWeatherHolder;
import com.brironix.weather.view.adapter.holder.DailyWeatherHolder;
import com.brironix.weather.view.adapter.holder.FunctionGuideHolder;
import com.brironix.weather.view.adapter.holder.HoursWeatherHolder;
import com.brironix.weather.view.adapter.holder.JapanPollenHolder;
import com.brironix.weather.view.adapter.holder.LivingIndexHolder;
import com.brironix.weather.view.adapter.holder.OpenWeatherMapHolder;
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

import java.util.Locale;

public class WeatherListAdapterManagerForMain extends AbsWeatherListAdapterManager {

    /**
     * Forwards the weather cache key to the base manager; the no-argument constructor below uses
     * the base default instead.
     */
    public WeatherListAdapterManagerForMain(final String weatherCacheKey) {
        super(weatherCacheKey);
    }

    public WeatherListAdapterManagerForMain() {
        super();
    }

    /**
     * The type ids are not in ascending order, so the first argument does not give the sequence;
     * the third argument, i++, passes the counter's current value and then increments it. For
     * example, a Japan user gets location 0, hours 1, banner 2, typhoon 3, pollen 4, sakura 5 and
     * daily 6, while a US user gets severe at 3, daily at 4 and temperature at 5.
     */
    @Override
    protected void registerHolderClass() {
       int i = 0;
        register(0, new HolderInfo(WeatherLocationHolder.class, R.layout
                .view_weather_location), i++);

       register(1, new HolderInfo(HoursWeatherHolder.class, R.layout
               .view_hour_weather), i++);

       register(9, new HolderInfo(AdBannerHolder.class, R.layout
               .holder_ad_banner), i++);

       // Typhoon, pollen and sakura cards each repeat the Japan check, and each consumes a counter
       // value only when it is registered.
       if (userIsCountry(Locale.JAPAN)) {
            register(29, new HolderInfo(TyphoonTsunamiHolder.class, R.layout
                    .view_typhoon_tsunami), i++);
        }

        //日本花粉
        if (userIsCountry(Locale.JAPAN)) {
            register(28, new HolderInfo(JapanPollenHolder.class, R.layout
                    .view_japan_pollen), i++);
        }

        //樱花预报
        if (userIsCountry(Locale.JAPAN)) {
            register(27, new HolderInfo(SakuraInfoHolder.class, R.layout
                    .view_weather_sakura), i++);
        }

        // The three-day severe card sits before the daily forecast for US users, and the US
        // temperature card sits directly after it.
        if (userIsCountry(Locale.US)) {
            register(26, new HolderInfo(WeatherThreeDaySevereHolder.class,
                    R.layout.view_weather_three_day_severe), i++);
        }

        // For a user in neither Japan nor the US, no conditional card precedes this one, so the
        // daily forecast gets sequence 3.
        register(3, new HolderInfo(DailyWeatherHolder.class, R.layout.view_daily_weather), i++);

        if (userIsCountry(Locale.US)) {
            register(30, new HolderInfo(UsTemperatureHolder.class, R.layout
                    .view_weather_temp), i++);
        }

        register(2, new HolderInfo(AdHolder.class, R.layout.view_ad), i++);

        register(10, new HolderInfo(AqiWeatherHolder.class, R.layout
                .view_aqi), i++);

        register(4, new HolderInfo(WeatherDetailHolder.class, R.layout
                .view_weather_detail), i++);

        register(5, new HolderInfo(OpenWeatherMapHolder.class, R.layout
                .view_weather_map), i++);

        register(17, new HolderInfo(WeatherWindHolder.class, R.layout.view_weather_wind
        ), i++);

        register(7, new HolderInfo(SunRiseHolder.class, R.layout
                .view_weather_sunrise), i++);

        register(13, new HolderInfo(WeatherGoRunHolder.class, R.layout
                .view_weather_go_run), i++);

        /**美国天气 生活指数**/
        if (userIsCountry(Locale.US)) {
            register(21, new HolderInfo(LivingIndexHolder.class, R.layout
                    .view_weather_airport), i++);
        }

        /**美国天气 滑雪**/
        if (userIsCountry(Locale.US)) {
            register(25, new HolderInfo(SkiInfoIndexHolder.class, R.layout
                    .view_weather_skiinfo), i++);
        }

        /**美国天气 紫外线**/
        if (userIsCountry(Locale.US)) {
            register(23, new HolderInfo(WeatherUVIndexHolder.class, R.layout.view_weather_uv_index), i++);
        }

        /**美国天气健康**/
        if (userIsCountry(Locale.US)) {
            register(24, new HolderInfo(WeatherHealthRiskHolder.class, R.layout.view_weather_health_risk), i++);
        }

        //天气视频
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            register(14, new HolderInfo(WeatherNewsVideoHolder.class, R.layout
                    .view_weather_news_video), i++);
        }

        //新闻
        if (userIsCountry(Locale.US)) {
            register(22, new HolderInfo(WeatherSimpleNewsHolder.class, R.layout
                    .view_weather_simple_news), i++);
        }

        // The bottom ad and function guide are always registered last, so they always take the two
        // highest sequence values.
        register(15, new HolderInfo(AdBottomHolder.class, R.layout.view_ad_bottom), i++);

        register(11, new HolderInfo(FunctionGuideHolder.class, R.layout.view_function_guide), i++);


    }
}
