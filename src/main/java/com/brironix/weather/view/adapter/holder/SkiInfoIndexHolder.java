/*
 * Shows a ski summary card in the weather list: three dials with open runs, open lifts and snow
 * depth for a followed area, or a prompt layout otherwise. bindData stores the SkiBean and either
 * redraws at once or, when detached, marks a refresh that onAttached performs. A redraw reads the
 * followed-area map from preferences, emits one code per entry through
 * RxSchedulers.applySchedulers, and for each code fills texts and dial percents from the stored
 * bean. Scroll callbacks stop or restart dial animation, and onDestroy cancels the subscription
 * and animations.
 */
package com.brironix.weather.view.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.brironix.rxkit.RxSchedulers;
import com.brironix.weather.App;
import com.brironix.weather.R;
import com.brironix.weather.api.model.SkiPark;
import com.brironix.weather.base.utils.Analytics;
import com.brironix.weather.base.utils.PreferenceUtils;
import com.brironix.weather.channelapi.view.DashBoardView;
import com.brironix.weather.view.acitivity.MainActivity;
import com.brironix.weather.view.acitivity.SkiInfoActivity;
import com.brironix.weather.view.adapter.RecycleViewScrollListener;
import com.brironix.weather.view.dialog.tips.CheckStateDialogFragment;
import com.brironix.weather.view.dialog.tips.TipDialogHelper;
import com.brironix.weather.view.widget.RobotoTextView;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class SkiInfoIndexHolder extends AbsWeatherItemHolder implements RecycleViewScrollListener {
    private Context context;
    @BindView(R.id.dashBoardView)
    DashBoardView dashBoardView;
    @BindView(R.id.tv_gorun_value)
    TextView tvGorunValue;
    @BindView(R.id.tv_gorun_value_total)
    TextView tvGorunValueTotal;
    @BindView(R.id.ll_no_follow)
    LinearLayout llNoFollow;
    @BindView(R.id.run_open)
    DashBoardView runOpen;
    @BindView(R.id.tv_run)
    TextView tvRun;
    @BindView(R.id.tv_run_total)
    TextView tvRunTotal;
    @BindView(R.id.lift_open)
    DashBoardView liftOpen;
    @BindView(R.id.tv_lift)
    TextView tvLift;
    @BindView(R.id.tv_lift_total)
    TextView tvLiftTotal;
    @BindView(R.id.snow_open)
    DashBoardView snowOpen;
    @BindView(R.id.tv_snow)
    TextView tvSnow;
    @BindView(R.id.tv_snow_total)
    TextView tvSnowTotal;
    @BindView(R.id.ll_follow)
    LinearLayout llFollow;
    @BindView(R.id.tv_recommend_title)
    RobotoTextView tvRecommendTitle;
    @BindView(R.id.ll_view)
    LinearLayout llView;
    @BindView(R.id.tv_desc)
    RobotoTextView tvDesc;
    @BindView(R.id.tv_lift_desc)
    RobotoTextView tvLiftDesc;

    /**
     * Created in the constructor and reused by every click, which registers the check-state dialog
     * under key 16 before showing it.
     */
    private TipDialogHelper tipDialogManager;

    /**
     * Latest subscription from notifyDataList; each redraw overwrites it, and onDestroy cancels
     * only this one.
     */
    private Subscription subscription;

    /**
     * Last non-null bean passed to bindData; every emitted follow code redraws the card from it.
     */
    private SkiPark.SkiBean skiBean;
    /**
     * Set by bindData when the holder is detached; onAttached checks it to perform the deferred
     * redraw.
     */
    private boolean isNeedRefresh = false;
    /**
     * Last value from onScroll; while true, a redraw does not call doAnimation.
     */
    private boolean isScrolling = false;


    public SkiInfoIndexHolder(View itemView) {
        super(itemView);
        // Any exception during setup is caught and printed, so a failure here leaves the holder
        // partly set up instead of ending construction with an error.
        try {
            this.context = itemView.getContext();

            if (tipDialogManager == null)
                tipDialogManager = new TipDialogHelper();

            if (dashBoardView != null) {
                dashBoardView.setShowAngle(290);
                dashBoardView.setStrokeWidth(4.0f);
            }

            // The three status dials are only styled when all are bound; each gets the same angle,
            // stroke width and level.
            if (runOpen != null && liftOpen != null && snowOpen != null) {
                runOpen.setShowAngle(290);
                liftOpen.setShowAngle(290);
                snowOpen.setShowAngle(290);

                runOpen.setStrokeWidth(4.0f);
                liftOpen.setStrokeWidth(4.0f);
                snowOpen.setStrokeWidth(4.0f);
                runOpen.setLevel(11);
                liftOpen.setLevel(11);
                snowOpen.setLevel(11);
            }

            // The font asset is loaded on each construction and applied to the eight numeric text
            // views.
            Typeface font = Typeface.createFromAsset(
                    itemView.getContext().getAssets(),
                    "fonts/Impact.ttf");
            tvRun.setTypeface(font);
            tvRunTotal.setTypeface(font);
            tvLift.setTypeface(font);
            tvLiftTotal.setTypeface(font);
            tvSnow.setTypeface(font);
            tvSnowTotal.setTypeface(font);
            tvGorunValue.setTypeface(font);
            tvGorunValueTotal.setTypeface(font);

            // A tap checks the two saved preference keys: if either the last area name or its code
            // is missing, a check-state dialog is shown; otherwise the detail screen opens for
            // that area.
            itemView.setOnClickListener(v -> {
                Analytics.logEvent("滑雪模块首次点击--进入选择滑雪场列表");
                String ski_name = PreferenceUtils.getString(App.getInstance(), "last_ski_name", null);
                String city_code = PreferenceUtils.getString(App.getInstance(), "last_ski_code", null);
                if (ski_name == null || city_code == null) {
                    Bundle params = new Bundle();
                    params.putString("air_or_ski", "ski_mask");
                    TipDialogHelper.DialogConfig config = new TipDialogHelper.DialogConfig.DialogConfigBuilder(CheckStateDialogFragment.class)
                            .setArguments(params)
                            .build();
                    tipDialogManager.addDialog(16, config);
                    // The cast requires the holder's context to be a MainActivity, whose support
                    // fragment manager shows the dialog.
                    tipDialogManager.showDialog(((MainActivity) context).getSupportFragmentManager(), 16);
                } else {

                    Analytics.logEvent("滑雪模块非首次点击--进入滑雪场详情");

                    // Both values are non-null here and are passed as read from preferences.
                    SkiInfoActivity.start((Activity) context, ski_name, city_code);
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the saved follow list into a stream of codes. The preference holds a JSON object; when
     * it parses to null or an empty map, a single empty string is emitted, which the subscriber
     * turns into the prompt layout. Otherwise each map value is emitted in the map's insertion
     * order, then the stream completes; a map with two entries yields two codes and so two
     * redraws.
     */
    private Observable<String> getFollowCode() {
        Observable<String> stringObservable;
        String gsonStr = PreferenceUtils.getString(App.getInstance(), "ski_follow_list", "");
        LinkedHashMap<String, String> request = new Gson().fromJson(gsonStr, LinkedHashMap.class);
        if (request == null || request.size() <= 0) {
            stringObservable = Observable.just("");
        } else {
            stringObservable = Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    // Nothing is emitted if the subscriber has already unsubscribed when the call
                    // runs.
                    if (!subscriber.isUnsubscribed()) {

                        Set<Map.Entry<String, String>> mapSet = request.entrySet();
                        for (Map.Entry<String, String> entry : mapSet) {
                            subscriber.onNext(entry.getValue());
                        }
                        subscriber.onCompleted();
                    }
                }
            }).onBackpressureBuffer();
        }
        return stringObservable;
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // Performs the redraw that bindData deferred while the holder was detached.
        if (isNeedRefresh) {
            notifyDataList();
        }
    }

    private void notifyDataList() {
        if (!isShowView()) {
            hideViews();
        }
        // The subscriber runs once per emitted code, and each non-empty code redraws the same
        // views from skiBean. The subscription is kept so onDestroy can cancel it.
        subscription = getFollowCode()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(s -> {
                    String hightlightCityCode = (String) s;

                    // A null or empty code means nothing is followed, so only the prompt layout is
                    // shown.
                    if (null == hightlightCityCode || hightlightCityCode.equals("")) {

                        setNotFollow();
                    } else {
                        showFollow();
                        // Without bean data the prompt layout replaces the followed layout that
                        // showFollow just set.
                        if (skiBean == null || skiBean.equals("")) {
                            setNotFollow();
                        } else {
                            // The open count goes in the main text and the gray count after a
                            // slash: 5 of 20 shows "5" and "/20".
                            StringBuilder built = new StringBuilder(String.valueOf(skiBean.getRuns_open_blue()));
                            tvRun.setText(built.toString());
                            tvRunTotal.setText("/" + skiBean.getRuns_open_gray());

                            StringBuilder builtLift = new StringBuilder(String.valueOf(skiBean.getLifts_open_blue()));
                            tvLift.setText(builtLift.toString());
                            tvLiftTotal.setText("/" + skiBean.getLifts_open_gray());

                            // Snow depth is shown as a number, with the unit in a separate view.
                            tvSnow.setText(String.valueOf(skiBean.getSnowDepth()));
                            tvSnowTotal.setText("cm");

                            // The open ratio is capped at 1 so the dial never overfills: 12 of 10
                            // gives 1.0, and 5 of 20 gives 0.25. A zero total with a nonzero open
                            // count gives Infinity, which is capped to 1. Zero of zero gives 0.
                            runOpen.setBoardPercent(
                                    (float) skiBean.getRuns_open_blue() / skiBean.getRuns_open_gray() >= 1 ?
                                            1 : (skiBean.getRuns_open_blue() == 0 ? 0 : (float) skiBean.getRuns_open_blue() / skiBean.getRuns_open_gray())
                            );
                            // Uses the same capped ratio as the run dial, with the lift counts.
                            liftOpen.setBoardPercent((float) skiBean.getLifts_open_blue() / skiBean.getLifts_open_gray() >= 1 ?
                                    1 : (skiBean.getLifts_open_blue() == 0 ? 0 : (float) skiBean.getLifts_open_blue() / skiBean.getLifts_open_gray())
                            );
                            // The snow dial takes the bean's percent as given, with no cap.
                            snowOpen.setBoardPercent(skiBean.getSnowPercent());
                            if (runOpen != null)
                                runOpen.show();
                            if (liftOpen != null)
                                liftOpen.show();
                            if (snowOpen != null)
                                snowOpen.show();
                            // Animation starts only when the card is attached and the list is
                            // still; otherwise onScroll calls doAnimation once scrolling stops.
                            if (isAttached() && !isScrolling)
                                doAnimation();
                        }
                    }
                });
    }

    /**
     * Shows the general title and the prompt container; the containers change only when both are
     * bound.
     */
    private void setNotFollow() {
        if (tvRecommendTitle != null)
            tvRecommendTitle.setText(R.string.ski_info);
        if (null != llNoFollow && null != llFollow) {
            llNoFollow.setVisibility(View.VISIBLE);
            llFollow.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the followed title and the followed container, the reverse of setNotFollow, under the
     * same rule that both containers must be bound.
     */
    private void showFollow() {
        if (tvRecommendTitle != null)
            tvRecommendTitle.setText(R.string.ski_followed);
        if (null != llNoFollow && null != llFollow) {
            llNoFollow.setVisibility(View.GONE);
            llFollow.setVisibility(View.VISIBLE);
        }
    }

    private boolean isShowView() {
        return true;
    }

    /**
     * A null bean is ignored and the previous bean stays. A non-null bean redraws now when
     * attached, or sets isNeedRefresh so that onAttached redraws later.
     */
    public void bindData(SkiPark.SkiBean daily) {
        if (!isShowView()) {
            hideViews();
        }

        if (daily != null) {
            this.skiBean = daily;
            if (isAttached()) {
                notifyDataList();
            } else {
                isNeedRefresh = true;
            }
        }
    }

    @Override
    public void onScroll(boolean isScrolling) {
        // The scroll state is always stored for later redraws; only while attached does this also
        // clear dial animations when scrolling starts, or call doAnimation when it stops.
        this.isScrolling = isScrolling;
        if (isAttached()) {
            if (isScrolling) {
                if (runOpen != null && liftOpen != null && snowOpen != null) {
                    runOpen.clearAnim();
                    liftOpen.clearAnim();
                    snowOpen.clearAnim();
                }
            } else {
                doAnimation();
            }
        }
    }

    // Currently does nothing.
    private void doAnimation() {
    }

    @Override
    public void onDestroy() {
        // Cancelling first means no later emission writes into views after destroy; the dial
        // animations are stopped before the parent's cleanup runs.
        if (null != subscription && !subscription.isUnsubscribed())
            subscription.unsubscribe();
        if (runOpen!=null)
            runOpen.clearAnim();
        if (liftOpen!=null)
            liftOpen.clearAnim();
        if (snowOpen!=null)
            snowOpen.clearAnim();
        super.onDestroy();
    }
}
