/*
 * Fills one list item with the current weather for a place and runs its animations. These are a
 * Lottie icon for the condition, and either a rotating wind graphic or, when rain is due soon, a
 * precipitation chart with a rain animation. The item stays invisible from construction until
 * bindData receives a non-null model. bindData records the rain-or-wind choice and the main flag,
 * which onAttached reuses to restart the animations that onDetached cancelled. For the main item,
 * a lucky-wheel entry alternates two images every 300 ms through handler messages, and its
 * remaining-count badge is loaded from ChannelDataManager and delivered through the same handler.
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

public class WeatherLocationHolder extends AbsWeatherItemHolder {
    /**
     * SHOW1 and SHOW2 form a ping-pong: each shows one image, hides the other and posts the
     * opposite message 300 ms later.
     */
    private static final int SHOW1 = 0x01;
    private static final int SHOW2 = 0x02;
    private static final int SHOW_LUCKY_COUNT = 0x03;
    /**
     * Bundle key that carries the remaining count from the load callback to the handler; it only
     * has to match itself, since both the writer and the reader use this constant.
     */
    private static final String LUCKY_COUNT = "locky_count";

    private Context context;
    private AnimatorSet animator;
    private ChannelDataManager channelDataManager;
    private TextView tv_current_temp;
    private TextView tv_current_temp_unit;
    private TextView tv_locker_city;
    private TextView tv_locker_temp_max;
    private TextView tv_locker_temp_min;
    private LottieAnimationView img_current_weather_state;
    private TextView tv_current_weather_state;
    private View rain_container;
    private LottieAnimationView rain_data;
    private PrecipChartView view_humidity_chart;
    private View wind_container;
    private View windPath1;
    private View windPath2;
    private TextView tv_wind_from;
    private TextView tv_wind_speed;
    private TextView tv_wind_force;
    private RelativeLayout rl_lucky;
    private ImageView iv_pan2;
    private ImageView iv_pan1;
    private TextView tv_lucky_count;
    private WeatherModel weatherModel;
    /**
     * True when any of the next five hours has precipitation; it picks rain over wind and is kept
     * between bindData and later attach calls.
     */
    private boolean isHumidityNeedShow = false;
    /**
     * Set by bindData; only the main item shows the lucky entry, runs the image swap and loads the
     * count.
     */
    private boolean mainWeather = false;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW1:
                    // Acts only if iv_pan2 is the visible image, so a stale message whose expected
                    // state has already flipped does nothing and ends its chain instead of adding
                    // a second alternation.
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
                    // A missing key reads as 0, which hides the badge; a count of 3 shows "3",
                    // while 0 or a negative value hides it.
                    int counts = msg.getData().getInt(LUCKY_COUNT, 0);
                    if (tv_lucky_count != null) {
                        tv_lucky_count.setText(String.valueOf(counts));
                        tv_lucky_count.setVisibility(counts > 0 ? View.VISIBLE : View.GONE);
                    }
                    break;
            }
        }
    };
    private String urlType = "";

    public WeatherLocationHolder(final View convertView) {
        super(convertView);
        // A failing lookup or cast jumps to the catch and leaves every later field null, which is
        // why the other methods check fields for null or run inside try blocks.
        try {
            context = convertView.getContext();
            // Hidden until bindData gets a non-null model, so an unbound item shows no empty
            // fields.
            convertView.setVisibility(View.INVISIBLE);
            tv_current_temp = (TextView) convertView.findViewById(R.id.tv_current_temp);
            tv_current_temp_unit = (TextView) convertView.findViewById(R.id.tv_current_temp_unit);
            tv_current_temp_unit.setEnabled(false);
            tv_current_temp.setTypeface(FontUtils.getTypeface());
            tv_current_temp_unit.setTypeface(FontUtils.getTypeface());
            tv_locker_city = (TextView) convertView.findViewById(R.id.tv_locker_city);
            tv_locker_temp_max = (TextView) convertView.findViewById(R.id.tv_locker_temp_max);
            tv_locker_temp_min = (TextView) convertView.findViewById(R.id.tv_locker_temp_min);
            img_current_weather_state = (LottieAnimationView) convertView.findViewById(R.id.img_current_weather_state);
            tv_current_weather_state = (TextView) convertView.findViewById(R.id.tv_current_weather_state);

            rain_container = convertView.findViewById(R.id.rain_container);
            rain_data = (LottieAnimationView) convertView.findViewById(R.id.rain_data);
            view_humidity_chart = (PrecipChartView) convertView.findViewById(R.id.view_humidity_chart);

            wind_container = convertView.findViewById(R.id.wind_container);
            windPath1 = convertView.findViewById(R.id.view_wind_path1);
            windPath2 = convertView.findViewById(R.id.view_wind_path2);

            tv_wind_from = (TextView) convertView.findViewById(R.id.tv_wind_from);
            tv_wind_speed = (TextView) convertView.findViewById(R.id.tv_wind_speed);
            tv_wind_force = (TextView) convertView.findViewById(R.id.tv_wind_force);
            rl_lucky = (RelativeLayout) convertView.findViewById(R.id.rl_lucky);
            iv_pan2 = (ImageView) convertView.findViewById(R.id.iv_pan2);
            iv_pan1 = (ImageView) convertView.findViewById(R.id.iv_pan1);
            tv_lucky_count = (TextView) convertView.findViewById(R.id.tv_lucky_count);
            rl_lucky.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.logEvent("\u5e78\u8fd0\u8f6c\u76d8 \u4ecetoolbar\u8fdb\u5165");
                    AppSettings.markLuckyEntry();
                    // The cast requires the item's context to be a MainActivity.
                    LuckyMonkeyActivity.start((MainActivity) convertView.getContext());
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // Re-applies the rain or wind choice from the last bindData, because onDetached stopped
        // the animations.
        if (img_current_weather_state != null && weatherModel != null)
            img_current_weather_state.playAnimation();
        if (wind_container != null)
            wind_container.setVisibility(isHumidityNeedShow ? View.GONE : View.VISIBLE);
        if (rain_container != null)
            rain_container.setVisibility(isHumidityNeedShow ? View.VISIBLE : View.GONE);
        if (isHumidityNeedShow) {
            if (view_humidity_chart != null)
                view_humidity_chart.playAnimation();
            if (rain_data != null)
                rain_data.playAnimation();
        } else {
            startWindAnim();
        }
        // Restarts the image swap, which onDetached does not stop, and reloads the count; the
        // state checks in the handler stop an extra chain from doubling the swap.
        if (mainWeather) {
            setupLuckyThread();
            loadLuckyTimes();
        }
    }

    @Override
    protected void onDetached() {
        super.onDetached();
        try {
            if (img_current_weather_state != null) {
                img_current_weather_state.cancelAnimation();
            }
            if (view_humidity_chart != null)
                view_humidity_chart.stopAnimation();

            if (rain_data != null)
                rain_data.cancelAnimation();
            // Cancels the AnimatorSet but keeps it, so startWindAnim can restart it on the next
            // attach.
            stopWindAnim();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadLuckyTimes() {
        try {
            // Created on first use and reused by later loads; it is built with the application
            // context rather than the item's.
            if (channelDataManager == null)
                channelDataManager = new ChannelDataManager(FacebookSdk.getApplicationContext());
            channelDataManager.loadLuckyData(LocationKeys.getLocationKey(FacebookSdk.getApplicationContext()), new ChannelDataManager.DataCallback<LuckyData>() {
                @Override
                public void onLoad(List<LuckyData> luckyData) {
                    // Only the first entry's remaining count is used; an empty list or a null
                    // first entry leaves the badge unchanged.
                    if (luckyData.size() <= 0)
                        return;
                    if (luckyData.get(0) != null) {
                        int counts = luckyData.get(0).getRemaining();
                        Bundle bundle = new Bundle();
                        bundle.putInt(LUCKY_COUNT, counts);
                        Message message = Message.obtain();
                        message.setData(bundle);
                        message.what = SHOW_LUCKY_COUNT;
                        // The count reaches the view through the handler instead of being set
                        // inside the callback, so the text change runs on the handler's thread.
                        handler.sendMessage(message);
                    }
                }

                // Errors are ignored and leave the badge as it was.
                @Override
                public void onError(String error) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupLuckyThread() {
        // Starts with the message that swaps away from the image shown now: if iv_pan1 is visible,
        // SHOW2 fires after 300 ms.
        if (iv_pan1 != null && iv_pan2 != null) {
            if (iv_pan1.getVisibility() == View.VISIBLE) {
                handler.sendEmptyMessageDelayed(SHOW2, 300);
            } else
                handler.sendEmptyMessageDelayed(SHOW1, 300);
        }
    }

    /**
     * Returns at once on a null model, keeping earlier data and visibility. The text and icon
     * updates share one try block, and the hourly section runs after it even if that block failed.
     * The hourly section is skipped when mWeatherHours is null, which keeps the earlier
     * rain-or-wind choice.
     */
    public void bindData(WeatherModel weather, WeatherHoursModel mWeatherHours, boolean mainWeather) {
        if (weather == null)
            return;
        weatherModel = weather;
        this.mainWeather = mainWeather;
        itemView.setVisibility(View.VISIBLE);
        try {
            tv_locker_city.setText(weather.getCity());
            //当前温度
            if (AppSettings.getTemperatureUnit() == 1)
                tv_current_temp.setText(String.format(Locale.ENGLISH, "%d", (int) weather.getCurrentTempFah()));
            else
                tv_current_temp.setText(String.format(Locale.getDefault(), "%d", (int) weather.getCurrentTemp()));
            //最大、最小温度
            if (AppSettings.getTemperatureUnit() == 0) {
                // The int cast truncates toward zero, here and for the current temperature: 21.9
                // shows "21°" and -3.7 shows "-3°".
                tv_locker_temp_max.setText(String.format(Locale.ENGLISH, "%d°", (int) weather.getTempMax()));
                tv_locker_temp_min.setText(String.format(Locale.ENGLISH, "%d°", (int) weather.getTempMin()));
            } else {
                tv_locker_temp_max.setText(String.format(Locale.ENGLISH, "%d°", (int) weather.getTempMaxFah()));
                tv_locker_temp_min.setText(String.format(Locale.ENGLISH, "%d°", (int) weather.getTempMinFah()));
            }
            //当前天气状态
            rl_lucky.setVisibility(mainWeather ? View.VISIBLE : View.GONE);
            tv_current_weather_state.setText(weather.getWeatherDesc());
            // The weather id maps to a Lottie animation name; cancelling first stops the old icon
            // before the new one is loaded and started.
            String animName = GoRunUtils.getWeatherAnimationName(weather.getWeatherID());
            img_current_weather_state.cancelAnimation();
            img_current_weather_state.setAnimation(animName);
            img_current_weather_state.playAnimation();
            //风向
            tv_wind_from.setText(weather.getWindDegrees());
            //风速
            tv_wind_speed.setText(getWindSpeedStr(context, weather.getWindSpeed()));

            //风力
            tv_wind_force.setText(WindDirectionFormatter.getWindForce(context, weather.getWindSpeed()));
            if (mainWeather) {
                setupLuckyThread();
                loadLuckyTimes();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mWeatherHours == null)
            return;
        // Reset before the scan so rain from an earlier binding does not carry over.
        isHumidityNeedShow = false;
        try {
            // Only the first five hours are scanned: 3 hours give end 3 and 24 give end 5. With no
            // hours the loop is skipped and wind is shown, while one hour with precipitation 0.1
            // is enough to show rain.
            int end = Math.min(5, mWeatherHours.getHourWeatherList().size());
            //判断是否有降雨量
            for (int i = 0; i < end; i++) {
                if (mWeatherHours.getHourWeatherList().get(i).getPrecip() > 0.00f) {
                    isHumidityNeedShow = true;
                    break;
                }
            }
            //数据
            if (view_humidity_chart != null) {
                // The chart receives the whole hourly list, not only the five scanned hours, and
                // is animated whether or not the rain panel is visible.
                view_humidity_chart.setData(mWeatherHours.getHourWeatherList());
                view_humidity_chart.playAnimation();
            }
            //预览
            if (wind_container != null)
                wind_container.setVisibility(isHumidityNeedShow ? View.GONE : View.VISIBLE);
            if (rain_container != null)
                rain_container.setVisibility(isHumidityNeedShow ? View.VISIBLE : View.GONE);
            if (isHumidityNeedShow) {
                if (view_humidity_chart != null)
                    view_humidity_chart.playAnimation();
                if (rain_data != null) {
                    // The rain animation is reloaded on each binding, and the running one is
                    // cancelled first.
                    String rainPath = GoRunUtils.buildLottiePath("RAINdata");
                    rain_data.cancelAnimation();
                    rain_data.setAnimation(rainPath);
                    rain_data.playAnimation();
                }
            } else {
                startWindAnim();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Picks the format by the unit setting: 0 is km/h, 1 is mph and 2 shows the value unconverted
     * under the m/s format; any other setting falls back to km/h. Math.round gives the nearest
     * integer, so 3.5 becomes 4.
     */
    private String getWindSpeedStr(Context context, float speed) {
        String windSpeedStr;
        switch (AppSettings.getWindSpeedUnit()) {
            case 0:
                windSpeedStr = context.getString(R.string.wind_speed_unit_kmh_format, Math.round(WindDirectionFormatter.toKmh(speed)));
                break;
            case 1:
                windSpeedStr = context.getString(R.string.wind_speed_unit_mph_format, Math.round(WindDirectionFormatter.toMph(speed)));
                break;
            case 2:
                windSpeedStr = context.getString(R.string.wind_speed_unit_ms_format, Math.round(speed));
                break;
            default:
                windSpeedStr = context.getString(R.string.wind_speed_unit_kmh_format, Math.round(WindDirectionFormatter.toKmh(speed)));
                break;
        }
        return windSpeedStr;
    }


    private void startWindAnim() {
        if (windPath1 == null || windPath2 == null)
            return;
        // Built once and reused; both paths spin a full turn every 2500 ms, linearly and without
        // end, so the motion has no visible pause at each repeat.
        if (animator == null) {
            animator = new AnimatorSet();
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(windPath1, "rotation", 0f, 360f);
            animator1.setDuration(2500);
            animator1.setRepeatCount(ValueAnimator.INFINITE);
            animator1.setInterpolator(new LinearInterpolator());
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(windPath2, "rotation", 0f, 360f);
            animator2.setDuration(2500);
            animator2.setRepeatCount(ValueAnimator.INFINITE);
            animator2.setInterpolator(new LinearInterpolator());
            animator.playTogether(animator1, animator2);
        }
        try {
            // The running check keeps repeated calls from restarting the rotation at 0 degrees.
            if (!animator.isRunning())
                animator.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void stopWindAnim() {
        try {
            if (animator != null) {
                animator.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Nulling the animator lets a later startWindAnim build a fresh one; removing all handler
        // messages ends the image swap and any pending count update.
        context = null;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /*刷新数据*/
    public void refreshLuckData() {
        // Reloads only the remaining count and leaves the image swap as it is.
        loadLuckyTimes();
    }
}
