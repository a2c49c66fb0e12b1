/*
 * Fills a weather card with the city, current temperature, high and low, a condition animation,
 * and either a wind panel or a rain panel; the main card also shows a lucky-draw entry with a
 * flashing pan and a remaining-count badge. bindData stores the model and flags, picks the panel
 * by scanning the first hourly precipitation values, and starts the matching animations.
 * onAttached replays that choice and onDetached stops the animations. A Handler created with the
 * holder drives the two-image flashing loop and receives the count from loadLuckyTimes. onDestroy
 * clears that Handler's queue and drops the wind animator.
 */
package com.brironix.weather.view.adapter.holder;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.FacebookSdk;
import com.brironix.config.AppSettings;
import com.brironix.lucky.LuckyMonkeyActivity;
import com.brironix.lucky.model.LuckyData;
import com.brironix.weather.R;
import com.brironix.weather.api.model.WeatherHoursModel;
import com.brironix.weather.api.model.WeatherModel;
import com.brironix.weather.base.utils.Analytics;
import com.brironix.weather.base.utils.FontUtils;
import com.brironix.weather.base.utils.WindDirectionFormatter;
import com.brironix.weather.channelapi.ChannelDataManager;
import com.brironix.weather.channelapi.gorun.GoRunUtils;
import com.brironix.weather.location.LocationKeys;
import com.brironix.weather.view.PrecipChartView;
import com.brironix.weather.view.acitivity.MainActivity;

import java.util.List;
import java.util.Locale;

public class LockerWeatherLocationHolder extends AbsWeatherItemHolder {
    /**
     * Message codes for the Handler: SHOW1 and SHOW2 alternate which pan image is visible, and
     * SHOW_LUCKY_COUNT carries the remaining count in its Bundle.
     */
    private static final int SHOW1 = 1;
    private static final int SHOW2 = 2;
    private static final int SHOW_LUCKY_COUNT = 3;
    /**
     * Bundle key for the count sent with SHOW_LUCKY_COUNT; loadLuckyTimes writes it and
     * handleMessage reads it.
     */
    private static final String LUCKY_COUNT = "locky_count";
    private TextView tv_locker_city;
    private TextView tv_current_temp;
    private TextView tv_current_temp_unit;
    private TextView tv_locker_temp_max;
    private TextView tv_locker_temp_min;
    private TextView tv_current_weather_state;
    private TextView tv_wind_from;
    private TextView tv_wind_speed;
    private TextView tv_wind_force;
    private LottieAnimationView img_current_weather_state;
    private View wind_container;
    private View rain_container;
    private View windPath1;
    private View windPath2;
    private LottieAnimationView rain_data;
    private PrecipChartView view_humidity_chart;
    private Context context;
    private WeatherModel weatherModel;
    /**
     * True when any of the first five hourly entries has precipitation above zero; it selects the
     * rain panel over the wind panel and is reused by onAttached. It stays false until bindData
     * gets hourly data.
     */
    private boolean isHumidityNeedShow = false;
    private RelativeLayout rl_lucky;
    private ImageView iv_pan2;
    private ImageView iv_pan1;
    private TextView tv_lucky_count;
    /**
     * Set by bindData; only when true do bind and attach show the lucky entry, start the flashing
     * and load the count.
     */
    private boolean mainWeather = false;
    private ChannelDataManager channelDataManager;

    /**
     * Built on first use by startWindAnim and reused afterwards; stopWindAnim only cancels it, and
     * onDestroy nulls it so a later start builds a fresh set.
     */
    private AnimatorSet animator;

    /**
     * Messages are handled on this Handler's looper, so pan swaps and badge updates all go through
     * one queue, which onDestroy empties.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW1:
                    // SHOW1 acts only while pan2 is showing: it swaps the images and queues SHOW2
                    // after 300 ms, and SHOW2 does the reverse. The images therefore alternate
                    // every 300 ms until a visibility check fails or the queue is cleared.
                    if (iv_pan1 != null && iv_pan2 != null && iv_pan2.getVisibility() == View.VISIBLE) {
                        iv_pan1.setVisibility(View.VISIBLE);
                        iv_pan2.setVisibility(View.GONE);
                        handler.sendEmptyMessageDelayed(SHOW2, 300);
                    }
                    break;

                case SHOW2:
                    if (iv_pan1 != null && iv_pan2 != null && iv_pan1.getVisibility() == View.VISIBLE) {
                        iv_pan2.setVisibility(View.VISIBLE);
                        iv_pan1.setVisibility(View.GONE);
                        handler.sendEmptyMessageDelayed(SHOW1, 300);
                    }
                    break;
                case SHOW_LUCKY_COUNT:
                    Bundle b=msg.getData();
                    // The count defaults to 0 when the key is absent, and a count of 0 or less
                    // hides the badge rather than showing 0.
                    int count=b.getInt(LUCKY_COUNT,0);
                    if (tv_lucky_count != null) {
                        tv_lucky_count.setText(String.valueOf(count));
                        tv_lucky_count.setVisibility(count>0?View.VISIBLE:View.GONE);
                    }
                    break;
            }
        }
    };

    private String urlType = "";

    /**
     * Looks up every view, hides the item and wires the lucky entry's click. Any exception, such
     * as a missing view, is caught and printed, and the fields after the failing line stay null;
     * the lifecycle methods null-check those fields.
     */
    public LockerWeatherLocationHolder(View item) {
        super(item);
        try {
            context = item.getContext();

            // The item stays invisible until bindData receives a non-null WeatherModel.
            item.setVisibility(View.INVISIBLE);

            tv_current_temp = (TextView) item.findViewById(R.id.tv_current_temp);
            tv_current_temp_unit = (TextView) item.findViewById(R.id.tv_current_temp_unit);
            tv_current_temp_unit.setEnabled(false);
            tv_current_temp.setTypeface(FontUtils.getTypeface());
            tv_current_temp_unit.setTypeface(FontUtils.getTypeface());
            tv_locker_city = (TextView) item.findViewById(R.id.tv_locker_city);
            tv_locker_temp_max = (TextView) item.findViewById(R.id.tv_locker_temp_max);
            tv_locker_temp_min = (TextView) item.findViewById(R.id.tv_locker_temp_min);
            img_current_weather_state = (LottieAnimationView) item.findViewById(R.id.img_current_weather_state);
            tv_current_weather_state = (TextView) item.findViewById(R.id.tv_current_weather_state);
            rain_container = item.findViewById(R.id.rain_container);
            rain_data = (LottieAnimationView) item.findViewById(R.id.rain_data);
            view_humidity_chart = (PrecipChartView) item.findViewById(R.id.view_humidity_chart);

            wind_container = item.findViewById(R.id.wind_container);
            windPath1 = item.findViewById(R.id.view_wind_path1);
            windPath2 = item.findViewById(R.id.view_wind_path2);
            tv_wind_from = (TextView) item.findViewById(R.id.tv_wind_from);
            tv_wind_speed = (TextView) item.findViewById(R.id.tv_wind_speed);
            tv_wind_force = (TextView) item.findViewById(R.id.tv_wind_force);
            rl_lucky = (RelativeLayout) item.findViewById(R.id.rl_lucky);
            iv_pan2 = (ImageView) item.findViewById(R.id.iv_pan2);
            iv_pan1 = (ImageView) item.findViewById(R.id.iv_pan1);
            tv_lucky_count = (TextView) item.findViewById(R.id.tv_lucky_count);
            rl_lucky.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.logEvent("幸运转盘 从toolbar进入");
                    AppSettings.recordLuckyEntry();
                    // The cast requires the item's context to be a MainActivity; any other host
                    // context makes the click throw ClassCastException.
                    LuckyMonkeyActivity.start((MainActivity) itemView.getContext());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reapplies the panel chosen by the last bindData and restarts the weather state animation
     * and the animations of the visible panel.
     */
    @Override
    protected void onAttached() {
        super.onAttached();
        if (wind_container != null) {
            wind_container.setVisibility(isHumidityNeedShow ? View.GONE : View.VISIBLE);
        }
        if (rain_container != null) {
            rain_container.setVisibility(isHumidityNeedShow ? View.VISIBLE : View.GONE);
        }
        if (weatherModel != null && img_current_weather_state != null) {
            img_current_weather_state.playAnimation();
        }
        if (isHumidityNeedShow) {
            if (view_humidity_chart != null) {
                view_humidity_chart.playAnimation();//页面显示时，启动chart动画
            }
            if (rain_data != null) {
                rain_data.playAnimation();
            }
        } else {
            startWindAnim();//页面显示时候开始风车动画
        }

        // On the main card, the pan flashing is rescheduled and the remaining count is fetched
        // again on every attach.
        if (mainWeather) {
            setupLuckyThread();
            loadLuckyTimes();
        }
    }

    /**
     * Stops the condition, chart, rain and wind animations while the card is off screen;
     * exceptions are printed, not rethrown.
     */
    @Override
    protected void onDetached() {
        super.onDetached();
        try {
            if (img_current_weather_state != null) {
                img_current_weather_state.cancelAnimation();
            }
            if (view_humidity_chart != null) {
                view_humidity_chart.stopAnimation();//页面隐藏时，停止chart动画
            }
            if (rain_data != null) {
                rain_data.cancelAnimation();
            }
            stopWindAnim();//页面隐藏时候停止风车动画
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Gets lucky data for the current location key through a ChannelDataManager, which is created
     * on first use with the application context. It then posts the first entry's remaining count
     * to the Handler as SHOW_LUCKY_COUNT. An empty list or a null first entry changes nothing, and
     * onError ignores failures.
     */
    private void loadLuckyTimes() {
        try {
            if (channelDataManager == null) {
                channelDataManager = new ChannelDataManager(FacebookSdk.getApplicationContext());
            }
            channelDataManager.loadLuckyData(LocationKeys.getLocationKey(FacebookSdk.getApplicationContext()), new ChannelDataManager.DataCallback<LuckyData>() {
                @Override
                public void onLoad(List<LuckyData> data) {
                    if (data.size() > 0 && null != data.get(0)) {
                        int count=data.get(0).getRemaining();
                        Bundle b=new Bundle();
                        b.putInt(LUCKY_COUNT,count);
                        Message msg=Message.obtain();
                        msg.setData(b);
                        msg.what=SHOW_LUCKY_COUNT;
                        // Sending the count through the Handler applies it to the TextView on the
                        // Handler's thread, whatever thread calls onLoad.
                        handler.sendMessage(msg);
                    }
                }

                @Override
                public void onError(String msg) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts the flashing by queuing, 300 ms later, the message that swaps away from the visible
     * pan. A duplicate start is dropped by the visibility check: with pan1 visible and SHOW2
     * pending, a second SHOW2 finds pan1 already hidden by the first and does nothing. If both
     * pans are hidden, nothing flashes.
     */
    private void setupLuckyThread() {
        if (iv_pan1 == null || iv_pan2 == null) return;
        if (iv_pan1.getVisibility() == View.VISIBLE) {
            handler.sendEmptyMessageDelayed(SHOW2, 300);
        } else {
            handler.sendEmptyMessageDelayed(SHOW1, 300);
        }
    }


    /**
     * A null model returns at once and leaves the previous data and visibility. Otherwise the
     * method fills the current-weather views, and then, only when hourly data is given, picks and
     * animates a panel. The two try blocks are separate, so a failure in the first still lets the
     * panel logic run.
     */
    public void bindData(WeatherModel weatherModel, WeatherHoursModel weatherHoursModel, boolean mainWeather) {
        if (weatherModel == null) {
            return;
        }

        this.weatherModel = weatherModel;
        this.mainWeather = mainWeather;
        itemView.setVisibility(View.VISIBLE);
        try {
            tv_locker_city.setText(weatherModel.getCity());
            // 1 = Fahrenheit, 0 = Celsius
            if (AppSettings.getTemperatureUnit() == 1) {
                // The int cast cuts toward zero, so 21.9 shows as 21 and -0.5 as 0. The Fahrenheit
                // branch formats with Locale.ENGLISH and the Celsius branch with the default
                // locale, which can change the digits shown.
                tv_current_temp.setText(String.format(Locale.ENGLISH, "%d", (int) weatherModel.getCurrentTempFah()));
            } else {
                tv_current_temp.setText(String.format(Locale.getDefault(), "%d", (int) weatherModel.getCurrentTemp()));
            }

            if (AppSettings.getTemperatureUnit() == 0) {
                // High and low use Locale.ENGLISH for both units, add a degree sign and apply the
                // same truncating cast.
                tv_locker_temp_max.setText(String.format(Locale.ENGLISH, "%d°", (int) weatherModel.getTempMax()));
                tv_locker_temp_min.setText(String.format(Locale.ENGLISH, "%d°", (int) weatherModel.getTempMin()));
            } else {
                tv_locker_temp_max.setText(String.format(Locale.ENGLISH, "%d°", (int) weatherModel.getTempMaxFah()));
                tv_locker_temp_min.setText(String.format(Locale.ENGLISH, "%d°", (int) weatherModel.getTempMinFah()));
            }
            rl_lucky.setVisibility(mainWeather ? View.VISIBLE : View.GONE);
            tv_current_weather_state.setText(weatherModel.getWeatherDesc());
            // Maps the weather id to a Lottie animation name; the running animation is cancelled
            // before the new one is set and played.
            String stateID = GoRunUtils.getWeatherAnimationName(weatherModel.getWeatherID());
            img_current_weather_state.cancelAnimation();
            img_current_weather_state.setAnimation(stateID);
            img_current_weather_state.playAnimation();
            // The wind direction text is shown as the model gives it, while speed and force are
            // both derived from the same m/s value.
            tv_wind_from.setText(weatherModel.getWindDegrees());
            tv_wind_speed.setText(getWindSpeedStr(context, weatherModel.getWindSpeed()));
            tv_wind_force.setText(WindDirectionFormatter.getWindForce(context, weatherModel.getWindSpeed()));

            if (mainWeather) {
                setupLuckyThread();
                loadLuckyTimes();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (weatherHoursModel != null) {
            // Reset before the scan, so a new hourly model without rain switches the card back to
            // the wind panel.
            isHumidityNeedShow = false;
            try {
                // Only the first five hours are scanned. For example, precipitation 0, 0, 0, 0, 0,
                // 1.2 keeps the wind panel because the sixth value is ignored. A shorter list is
                // scanned in full, and an empty one leaves the wind panel.
                int len = Math.min(5, weatherHoursModel.getHourWeatherList().size());
                for (int i = 0; i < len; i++) {
                    if (weatherHoursModel.getHourWeatherList().get(i).getPrecip() > 0.0f) {
                        isHumidityNeedShow = true;
                        break;
                    }
                }

                if (view_humidity_chart != null) {
                    // The chart receives the whole list and starts animating whether or not its
                    // panel ends up visible.
                    view_humidity_chart.setData(weatherHoursModel.getHourWeatherList());
                    view_humidity_chart.playAnimation();
                }

                if (wind_container != null) {
                    wind_container.setVisibility(isHumidityNeedShow ? View.GONE : View.VISIBLE);
                }
                if (rain_container != null) {
                    rain_container.setVisibility(isHumidityNeedShow ? View.VISIBLE : View.GONE);
                }

                if (isHumidityNeedShow) {
                    if (view_humidity_chart != null) {
                        view_humidity_chart.playAnimation();//页面显示时，启动chart动画
                    }
                    if (rain_data != null) {
                        // On each rainy bind, the rain Lottie is reloaded from its asset path,
                        // with the old animation cancelled first.
                        String RAINdata = GoRunUtils.buildLottiePath("RAINdata");
                        rain_data.cancelAnimation();
                        rain_data.setAnimation(RAINdata);
                        rain_data.playAnimation();
                    }
                } else {
                    startWindAnim();//页面显示时候开始风车动画
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Converts m/s to the unit chosen in settings and rounds with Math.round, so 2.5 becomes 3.
     * Any unit code other than 0, 1 or 2 falls back to km/h, like code 0.
     */
    private String getWindSpeedStr(Context context, float speedMs) {
        String speedStr;

        // 0 = km/h, 1 = mph, 2 = m/s
        switch (AppSettings.getWindSpeedUnit()) {
            case 0:
                speedStr = context.getString(R.string.wind_speed_unit_kmh_format,
                        Math.round(WindDirectionFormatter.toKmh(speedMs)));
                break;

            case 1:
                speedStr = context.getString(R.string.wind_speed_unit_mph_format,
                        Math.round(WindDirectionFormatter.toMph(speedMs)));
                break;

            case 2:
                speedStr = context.getString(R.string.wind_speed_unit_ms_format,
                        Math.round(speedMs));
                break;

            default:
                speedStr = context.getString(R.string.wind_speed_unit_kmh_format,
                        Math.round(WindDirectionFormatter.toKmh(speedMs)));
                break;
        }
        return speedStr;
    }

    /**
     * Spins both wind-path views together, one full turn every 2500 ms at constant speed,
     * repeating without end. Nothing happens if either view is missing. The isRunning check keeps
     * the repeated calls from bind and attach from restarting the set.
     */
    private void startWindAnim() {
        if (windPath1 != null && windPath2 != null) {
            if (animator == null) {
                animator = new AnimatorSet();
                ObjectAnimator o1 = ObjectAnimator.ofFloat(windPath1, "rotation", 0, 360);
                o1.setDuration(2500);
                o1.setRepeatCount(ValueAnimator.INFINITE);
                o1.setInterpolator(new LinearInterpolator());
                ObjectAnimator o2 = ObjectAnimator.ofFloat(windPath2, "rotation", 0, 360);
                o2.setDuration(2500);
                o2.setRepeatCount(ValueAnimator.INFINITE);
                o2.setInterpolator(new LinearInterpolator());
                animator.playTogether(o1, o2);
            }
            try {
                if (!animator.isRunning()) {
                    animator.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Cancelling keeps the AnimatorSet, so startWindAnim can start the same set again on the next
     * attach.
     */
    private void stopWindAnim() {
        try {
            if (animator != null) {
                animator.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the context, cancels and drops the wind animator, and removes every queued Handler
     * message, which ends the pan flashing and any pending count update.
     */
    @Override
    public void onDestroy() {
        context = null;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }

        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Fetches the remaining count again without touching the flashing loop or the bound weather
     * data.
     */
    public void refreshLuckData() {
        loadLuckyTimes();
    }
}
