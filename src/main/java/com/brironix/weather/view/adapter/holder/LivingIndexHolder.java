/*
 * Shows an airport card in a weather list. bindData stores the weather and airport data, then
 * either redraws at once if the holder is attached or sets a flag that onAttached reads to redraw
 * later. refreshView parses a JSON map of followed airports from preferences and, through an Rx
 * stream, fills the title, feels-like temperature, wind speed and delay state from the first
 * period of the airport info. With no followed entries or no airport info, it shows the
 * not-followed prompt with an animation instead. A click opens airport details when a last airport
 * code and name are saved, and a selection dialog otherwise; onDestroy cancels the stream and the
 * animation.
 */
package com.brironix.weather.view.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.brironix.config.AppSettings;
import com.brironix.locker.util.LogUtil;
import com.brironix.rxkit.RxSchedulers;
import com.brironix.weather.App;
import com.brironix.weather.R;
import com.brironix.weather.anim.AnimationAssets;
import com.brironix.weather.api.model.AirPortInfo;
import com.brironix.weather.api.model.PeriodsBean;
import com.brironix.weather.api.model.WeatherModel;
import com.brironix.weather.base.utils.Analytics;
import com.brironix.weather.base.utils.PreferenceUtils;
import com.brironix.weather.base.utils.WindDirectionFormatter;
import com.brironix.weather.apiv2.WeatherValueFormatter;
import com.brironix.weather.view.acitivity.AirportInfoActivity;
import com.brironix.weather.view.acitivity.MainActivity;
import com.brironix.weather.view.dialog.tips.CheckStateDialogFragment;
import com.brironix.weather.view.dialog.tips.TipDialogHelper;
import com.brironix.weather.view.dialog.tips.TipDialogHelper.DialogConfig;
import com.brironix.weather.view.widget.RobotoTextView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class LivingIndexHolder extends AbsWeatherItemHolder {
    /**
     * Passed by the click handler to the details screen or the dialog; it stays null until
     * bindData receives non-null data.
     */
    private WeatherModel weatherModel;
    @BindView(R.id.iv_now_icon)
    LottieAnimationView ivNowIcon;
    @BindView(R.id.lin_weather_ad_content)
    LinearLayout linWeatherAdContent;
    @BindView(R.id.iv_delay)
    ImageView ivDelay;
    @BindView(R.id.tv_delay)
    RobotoTextView tvDelay;
    @BindView(R.id.tv_title)
    RobotoTextView tvTitle;
    @BindView(R.id.tv_airport_temp)
    RobotoTextView tvAirportTemp;
    @BindView(R.id.rl_airport)
    RelativeLayout rlAirport;
    @BindView(R.id.rl_follow)
    RelativeLayout rlFollow;
    @BindView(R.id.tv_recommend_title)
    RobotoTextView tvRecommendTitle;
    /**
     * Set to true by bindData when data arrives while the holder is detached; nothing here resets
     * it, so every later onAttached redraws.
     */
    private boolean isNeedRefresh = false;
    /**
     * Kept so onDestroy can cancel a stream that is still emitting.
     */
    private Subscription subscription;
    private AirPortInfo airportInfo;
    private TipDialogHelper tipDialogManager;

    private Context context;
    private Gson gson = new Gson();

    private String airPortFollow;
    /**
     * Parsed from the "airport_list" preference: keys are airport names used as the title, values
     * are airport codes.
     */
    private LinkedHashMap followList;
    private String followAirport;
    private String followAirportCode;

    public LivingIndexHolder(View itemView) {
        super(itemView);
        // An exception during setup is printed and swallowed, so construction always finishes,
        // possibly without the click listener.
        try {
            context = itemView.getContext();
            followList = new LinkedHashMap();
            if (tipDialogManager == null) {
                tipDialogManager = new TipDialogHelper();
            }
            // Starts in the prompt state before any data has been bound.
            setNotFollow();
            itemView.setOnClickListener((v) -> {
                /*首次打开，进入机场列表
                非首次，进入机场详情*/
                Analytics.logEvent("机场模块首次点击--进入选择机场列表");
                // Both saved values must be present; if either is missing, the click opens the
                // selection dialog.
                String weather_airport_code = PreferenceUtils.getString(App.getInstance(), "last_airport_code", null);
                String weather_airport_name = PreferenceUtils.getString(App.getInstance(), "last_airport_name", null);
                if (weather_airport_code != null && weather_airport_name != null) {
                    Analytics.logEvent("机场模块非首次点击--进入机场详情");
                    // The context is cast to Activity here and to MainActivity below, so the
                    // holder must be inflated from such an activity.
                    AirportInfoActivity.start((Activity) context, weather_airport_code, weather_airport_name, weatherModel);
                } else {
                    Bundle args = new Bundle();
                    args.putParcelable("weather_model", weatherModel);
                    args.putString("air_or_ski", "airport_mark");
                    DialogConfig config = new DialogConfig.DialogConfigBuilder(CheckStateDialogFragment.class).setArguments(args).build();
                    // The dialog is registered under key 15 and shown by the same key; its
                    // arguments carry the weather model and a marker choosing the airport variant.
                    tipDialogManager.addDialog(15, config);
                    tipDialogManager.showDialog(((MainActivity)context).getSupportFragmentManager(), 15);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * windSpeed is passed unconverted to toKmh or toMph. Unit 2 prints the number rounded; any
     * unit other than 0, 1 or 2 falls back to km/h.
     */
    private String getWindSpeedStr(Context context, float windSpeed) {
        String ws;
        // The unit is read on every call, so a settings change takes effect at the next refresh.
        switch (AppSettings.getWindSpeedUnit()) {
            case 0:
                ws = context.getString(R.string.wind_speed_unit_kmh_format, (int) (Math.round(WindDirectionFormatter
                        .toKmh(windSpeed))));
                break;
            case 1:
                ws = context.getString(R.string.wind_speed_unit_mph_format, (int) (Math.round(WindDirectionFormatter
                        .toMph(windSpeed))));
                break;
            case 2:
                ws = context.getString(R.string.wind_speed_unit_ms_format, (int) (Math.round((windSpeed))));
                break;
            default:
                ws = context.getString(R.string.wind_speed_unit_kmh_format, (int) (Math.round(WindDirectionFormatter
                        .toKmh(windSpeed))));
                break;
        }
        return ws;
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // Data arrived while detached, so the deferred redraw happens now.
        if (isNeedRefresh) {
            refreshView();
        }
    }

    private void refreshView() {
        // With the empty default, Gson returns null, which the check below turns into the prompt
        // state.
        airPortFollow = PreferenceUtils.getString(App.getInstance(), "airport_list", "");
         /*机场模块多关注*/
        followList = gson.fromJson(airPortFollow, LinkedHashMap.class);
        if (followList != null && followList.size() > 0) {
                // onBackpressureBuffer keeps every emitted name even when the consumer is slower
                // than the loop.
                subscription = Observable.create((Subscriber<? super String> subscriber) -> {
                    if (!subscriber.isUnsubscribed()) {
                        // Keys and values are cast to String, so any other JSON type throws. Each
                        // emission redraws the same views, so the last entry ends up on screen.
                        // An entry without a code is emitted as null, which shows the not-followed
                        // state.
                        for (Object key : followList.entrySet()) {
                            followAirport = (String) ((Map.Entry) key).getKey();
                            String code = (String) ((Map.Entry) key).getValue();
                            followAirportCode = code;
                            subscriber.onNext(code != null ? followAirport : null);
                        }
                        subscriber.onCompleted();
                    }
                }).onBackpressureBuffer().compose(RxSchedulers.applySchedulers())
                        .subscribe((o) -> {
                            String address = (String) o;
                            if (address != null) {
                                hindFollow();
                                // Only the first period of the airport info feeds the card.
                                if (airportInfo != null && !airportInfo.equals("")) {
                                    List<PeriodsBean> periods = airportInfo.getStermairport().getPeriods();
                                    tvTitle.setText(WeatherValueFormatter.formatDescription(address));
                                    StringBuilder stringBuilder = new StringBuilder();
                                    String text0;
                                    // Unit 1 shows the imperial value unchanged. Otherwise it
                                    // converts Fahrenheit to Celsius and truncates toward zero,
                                    // e.g. 50 gives (50-32)/1.8 = 10 and 45 gives 7.2, shown as 7.
                                    if (AppSettings.getTemperatureUnit() == 1) {
                                        text0 = context.getString(R.string.feel_like) + " " + String.format(Locale.ENGLISH, "%d\u00b0", (periods.get(0).getImperial_feelsLike()));
                                    } else {
                                        text0 = (context.getString(R.string.feel_like) + " " + String.format(Locale.ENGLISH, "%d\u00b0", (int) ((periods.get(0).getImperial_feelsLike() - 32) / 1.8)));
                                    }
                                    // The first period's wind value is formatted in the user's
                                    // chosen unit by getWindSpeedStr.
                                    String text1 = context.getString(R.string.weather_wind_speed_title) + " " + getWindSpeedStr(context, periods.get(0).getW());
                                    stringBuilder.append(text0);
                                    stringBuilder.append(",");
                                    stringBuilder.append(text1);
                                    tvAirportTemp.setText(stringBuilder.toString());
                                    // A true delay code means no delay; the same flag chooses both
                                    // the icon and the text.
                                    ivDelay.setImageResource(periods.get(0).getDelaycode() ? R.drawable.icon_nodelay : R.drawable.icon_delay);
                                    tvDelay.setText(periods.get(0).getDelaycode() ? R.string.airport_nodelay : R.string.airport_delay);

                                } else {
                                    // Without airport info the card falls back to the prompt, even
                                    // though a followed airport exists.
                                    setNotFollow();
                                }
                            } else {
                                setNotFollow();
                            }
                        });
        } else {
            setNotFollow();
        }
    }

    /**
     * Resets the card to the prompt: shows the airport layout and hides the followed one, plays
     * the airport animation when its asset string is non-null, and sets the prompt texts.
     */
    private void setNotFollow() {
        showFollow();
        // Fetched again on every call and cached in airPortJson.
        airPortJson = getJson();
        if (airPortJson != null) {
            LogUtil.log("airPort", airPortJson);
            ivNowIcon.setAnimation(airPortJson);
            ivNowIcon.playAnimation();
        }
        tvTitle.setText(R.string.airport_forecast);
        tvAirportTemp.setText(R.string.set_airport);
    }

    private void showFollow() {
        rlAirport.setVisibility(View.VISIBLE);
        rlFollow.setVisibility(View.GONE);
    }

    /**
     * Inverse of showFollow: hides the prompt layout and reveals the followed-airport layout.
     */
    private void hindFollow() {
        rlAirport.setVisibility(View.GONE);
        rlFollow.setVisibility(View.VISIBLE);
    }

    public boolean isNeedHide() {
        return isShowView();
    }

    //默认返回true
    private boolean isShowView() {
        // Always true, so bindData never calls hideViews and isNeedHide always returns true.
        return true;
    }

    public void bindData(WeatherModel weatherModel, AirPortInfo airportInfo) {
        if (!isShowView()) {
            hideViews();
        }
        // Both arguments are required; if either is null, the stored data and the views stay as
        // they were.
        if (weatherModel != null && airportInfo != null) {
            this.weatherModel = weatherModel;
            this.airportInfo = airportInfo;
            // Views are only redrawn while attached; otherwise the redraw waits for onAttached.
            if (isAttached()) {
                refreshView();
            } else {
                this.isNeedRefresh = true;
            }
        }
    }

    private String airPortJson;

    private static String getJson() {
        return AnimationAssets.getAirportAnimation();
    }

    @Override
    public void onDestroy() {
        // Cancels a pending stream so it cannot write into views after the holder is destroyed.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (ivNowIcon != null) {
            // Looping is turned off before the cancel, so the animation does not restart.
            ivNowIcon.loop(false);
            ivNowIcon.cancelAnimation();
        }
        super.onDestroy();
    }
}
