package com.brironix.weather.view.floatball;

import android.content.Context;
import android.widget.TextView;

import com.brironix.rxkit.RxSchedulers;
import com.brironix.weather.App;
import com.brironix.weather.api.WeatherApi2;
import com.brironix.weather.api.model.WeatherModel;
import com.brironix.weather.api.model.WeatherPager;
import com.brironix.weather.notification.WeatherNotification;

import rx.Observable;
import rx.Subscription;

/**
 * Fills the weather ball with the weather of the display city, else of the current place.
 */
public class FloatBallManager {

    private static final FloatBallManager instance = new FloatBallManager();

    /** The ball while FloatWindowService shows it. */
    TextView ball;
    private Subscription loading;

    public static FloatBallManager getInstance() {
        return instance;
    }

    /** Loads the weather of the display city, else of the current place, into the ball, when it shows. */
    public void refresh(Context context) {
        WeatherApi2 api = App.getInstance().getAppComponent().getWeatherApi();
        WeatherPager pager = api.getCurrentPager();
        if (loading != null) {
            loading.unsubscribe();
        }
        loading = (pager != null ? Observable.just(pager) : api.requestLocation(context).map(WeatherPager::new)).flatMap(p -> p.getType() == 0 ? api.getWeatherSetByLocation(p.getLat(), p.getLon())
                : api.getWeatherSetByCity(p.getCity(), p.getCountry(), p.getLat(), p.getLon()))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(set -> {
                    WeatherModel m = set.getWeatherModel();
                    if (ball != null && m != null) {
                        ball.setText(WeatherNotification.temp(m.getCurrentTemp(), m.getCurrentTempFah()));
                    }
                }, error -> { });
    }
}
