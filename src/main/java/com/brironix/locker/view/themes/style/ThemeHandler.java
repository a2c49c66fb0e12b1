/*
 * Abstract base for lock-screen themes. A subclass names its layout in getLayoutId, binds its
 * views in onCreated and then calls this onCreated, which sets isCreated and logs the theme name
 * through Analytics. Subclasses in this package assign the shared date, time and context fields
 * directly. The time, date and callback setters act only once those views are bound.
 */
package com.brironix.locker.view.themes.style;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brironix.weather.api.model.WeatherHoursModel;
import com.brironix.weather.api.model.WeatherModel;
import com.brironix.weather.base.bus.EventCodes;
import com.brironix.weather.base.bus.RxBus;
import com.brironix.weather.base.utils.Analytics;

public abstract class ThemeHandler {
    TextView tvLockerDate;
    TextView tvLockerTime;
    Context context;
    /**
     * Subclass refresh methods check this flag to skip updates until their views exist.
     */
    boolean isCreated = false;
    OnWeatherInfoClickListener onWeatherInfoClickListener;

    public abstract int getLayoutId();

    public abstract int getThemeId();

    public abstract String getThemeName();

    public abstract void refreshViewHoursData(WeatherHoursModel hourWeatherBean);

    public abstract void refreshViewLocationData(WeatherModel currentWeatherBean);

    public abstract void setMessageShown(boolean isShown);

    public void onCreated(View view) {
        // Subclasses call this after binding their views, so the flag also marks the views as
        // ready.
        isCreated = true;
        // 上报主题展示
        Analytics.logEvent("锁屏主题展示次数", "主题名称", getThemeName());
    }

    public void onAttach() {
    }

    public void onDetached() {
    }

    public void toMainApp() {
        RxBus.getInstance().post(new EventCodes(52));
    }

    public void setLockerTime(String lockerTime) {
        if (tvLockerTime != null)
            tvLockerTime.setText(lockerTime);
    }

    public void setLockerDate(String lockerDate) {
        if (tvLockerDate != null)
            tvLockerDate.setText(lockerDate);
    }

    /**
     * Removing before posting keeps at most one pending run of this Runnable; nothing is scheduled
     * before the time view is bound.
     */
    public void setLockerTimeCallback(Runnable fetchTime, long time) {
        if (tvLockerTime != null) {
            tvLockerTime.removeCallbacks(fetchTime);
            tvLockerTime.postDelayed(fetchTime, time);
        }
    }

    public void setOnWeatherInfoClickListener(OnWeatherInfoClickListener onWeatherInfoClickListener) {
        this.onWeatherInfoClickListener = onWeatherInfoClickListener;
    }

    public interface OnWeatherInfoClickListener {
        void onClick();
    }
}
