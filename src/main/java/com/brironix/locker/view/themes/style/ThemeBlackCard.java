/*
 * Lock-screen theme that shows a dark weather card with the city, current temperature, a max/min
 * range, a weather description, a Lottie weather animation and a horizontal hourly list. onCreated
 * binds the views and calls super last, so the refresh methods skip all work until binding is
 * done. refreshViewLocationData fills the current-weather views. refreshViewHoursData builds the
 * hourly list on its first call and only swaps its data afterwards. setMessageShown and onDetached
 * adjust the card's visibility and stop its animation.
 */
package com.brironix.locker.view.themes.style;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.brironix.config.AppSettings;
import com.brironix.weather.App;
import com.brironix.weather.R;
import com.brironix.weather.api.model.WeatherHoursModel;
import com.brironix.weather.api.model.WeatherModel;
import com.brironix.weather.base.bus.EventCodes;
import com.brironix.weather.base.bus.RxBus;
import com.brironix.weather.base.utils.CommonUtils;
import com.brironix.weather.base.utils.FontUtils;
import com.brironix.weather.channelapi.gorun.GoRunUtils;
import com.brironix.weather.view.adapter.WeatherLockHoursAdapter;

import java.util.Locale;

public class ThemeBlackCard extends ThemeHandler {

    /**
     * Tappable block holding the weather views; onCreated forwards its clicks to the listener, and
     * setMessageShown hides or shows it.
     */
    private View weather_info_container;
    private TextView tv_current_temp, tv_locker_city, tv_locker_between_temp, tv_current_weather_state;
    private LottieAnimationView img_current_weather_state;
    private RecyclerView recycler_view_locker_weather;
    /**
     * Stays null until the first hourly refresh; whether it is null decides if
     * refreshViewHoursData builds the list or only replaces its data.
     */
    private WeatherLockHoursAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.view_weather_locker_theme_black_card;
    }

    @Override
    public String getThemeName() {
        return "黑色透明卡片信息";
    }

    @Override
    public int getThemeId() {
        return 4;
    }

    @Override
    public void onCreated(View view) {
        // Kept for refreshViewHoursData, which needs it to create the adapter and layout manager.
        context = view.getContext();
        tvLockerDate = view.findViewById(R.id.tv_locker_date);
        tvLockerTime = view.findViewById(R.id.tv_locker_time);
        tvLockerTime.setTypeface(FontUtils.getTimeTypeface());
        weather_info_container = view.findViewById(R.id.weather_info_container);
        tv_current_temp = view.findViewById(R.id.tv_current_temp);
        tv_locker_between_temp = view.findViewById(R.id.tv_locker_between_temp);
        tv_locker_city = view.findViewById(R.id.tv_locker_city);
        tv_current_weather_state = view.findViewById(R.id.tv_current_weather_state);
        img_current_weather_state = view.findViewById(R.id.img_current_weather_state);
        recycler_view_locker_weather = view.findViewById(R.id.recycler_view_locker_weather);
        // Clicks are forwarded to the listener only if one has been set through
        // setOnWeatherInfoClickListener; with none set, a tap does nothing.
        weather_info_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onWeatherInfoClickListener != null)
                    onWeatherInfoClickListener.onClick();
            }
        });
        // Called after every findViewById so that isCreated turns true only once all views are
        // bound; refreshes before this point return early.
        super.onCreated(view);
    }

    @Override
    public void refreshViewLocationData(WeatherModel currentWeatherBean) {
        // Skips work before onCreated, when the views are still null, and on a null model.
        if (!isCreated || currentWeatherBean == null) return;
        // Any exception is printed and swallowed, so views later in this block keep their old
        // values while earlier ones are already updated.
        try {
            tv_current_temp.setTypeface(FontUtils.getTempTypeface());
            tv_locker_city.setText(currentWeatherBean.getCity());
            // 温度
            if (AppSettings.getTempUnit() == 1) {
                tv_current_temp.setText(String.format(Locale.ENGLISH, "%d°", (int) currentWeatherBean.getCurrentTempFah()));
            } else {
                tv_current_temp.setText(String.format(Locale.getDefault(), "%d°", (int) currentWeatherBean.getCurrentTemp()));
            }
            // 最高/最低
            if (AppSettings.getTempUnit() == 0) {
                tv_locker_between_temp.setText(String.format(Locale.ENGLISH, "%d°/%d°", (int) currentWeatherBean.getTempMax(), (int) currentWeatherBean.getTempMin()));
            } else {
                tv_locker_between_temp.setText(String.format(Locale.ENGLISH, "%d°/%d°", (int) currentWeatherBean.getTempMaxFah(), (int) currentWeatherBean.getTempMinFah()));
            }
            // 天气状态描述
            tv_current_weather_state.setText(currentWeatherBean.getWeatherDesc());

            // The weather ID is mapped to an animation name; cancelling first stops the running
            // animation before the new one is loaded and played from the start.
            String weatherCode = GoRunUtils.getWeatherAnimationName(currentWeatherBean.getWeatherID());
            img_current_weather_state.cancelAnimation();
            img_current_weather_state.setAnimation(weatherCode);
            img_current_weather_state.playAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refreshViewHoursData(WeatherHoursModel hourWeatherBean) {
        if (!isCreated || hourWeatherBean == null) return;
        try {
            // The first call sets up the adapter, a horizontal layout manager, the spacing and the
            // item click handler, and later calls only replace the list data.
            if (adapter == null) {
                adapter = new WeatherLockHoursAdapter(context, hourWeatherBean.getHourWeatherList());
                recycler_view_locker_weather.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                // Adds a 16 dp gap to the right of each hour item; it is added only on the first
                // call because RecyclerView adds up the offsets of every decoration attached.
                recycler_view_locker_weather.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        outRect.set(0, 0, CommonUtils.dpToPx(App.getInstance(), 16.0F), 0);
                    }
                });
                recycler_view_locker_weather.setAdapter(adapter);
                // A tap on any hour posts the same EventCodes(534) on RxBus, whatever its
                // position.
                adapter.setOnItemClickListener(new WeatherLockHoursAdapter.OnItemClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        RxBus.getInstance().post(new EventCodes(534));
                    }
                });
            } else {
                adapter.setData(hourWeatherBean.getHourWeatherList());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setMessageShown(boolean isShown) {
        // The null check covers calls made before onCreated; while messages are shown the card is
        // GONE, so it takes no layout space.
        if (weather_info_container != null)
            weather_info_container.setVisibility(isShown ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDetached() {
        // Stops the Lottie animation once the theme is detached; the null check covers a detach
        // that comes before onCreated.
        super.onDetached();
        try {
            if (img_current_weather_state != null) {
                img_current_weather_state.cancelAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
