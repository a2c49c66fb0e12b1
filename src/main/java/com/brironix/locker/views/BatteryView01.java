/*
 * Shows the battery level, a four-stage charging indicator and a native ad in one inflated layout.
 * On construction it reads the last charge state, level and animate flag from preferences and
 * passes them to updateBatteryInfoView. That method stores the charge state and notifies the
 * listener, then refreshBatteryLevel sizes and colours the progress bar and refreshStep picks the
 * stage icons and which spinner turns. requestBatterAd sets hasAD and asks the AdView to fill
 * linBatteryAdContent, and the ad listener reveals that container once the ad loads. While
 * attached, the view follows RxBus events and window focus to resume or pause the ad; detaching
 * unsubscribes, pauses the ad and drops both listeners.
 */
package com.brironix.locker.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brironix.adcommon.AdListener;
import com.brironix.adcommon.entity.AbsNativeAd;
import com.brironix.adcommon.view.AdView;
import com.brironix.config.AppSettings;
import com.brironix.locker.prefs.LockerPrefKeys;
import com.brironix.locker.util.DensityUtil;
import com.brironix.locker.util.LogUtil;
import com.brironix.weather.R;
import com.brironix.weather.base.bus.EventCodes;
import com.brironix.weather.base.bus.RxBus;
import com.brironix.weather.base.utils.PreferenceUtils;

import rx.Subscription;

public class BatteryView01 extends FrameLayout {
    protected static final String TAG = "BatteryView01";
    private RelativeLayout rl_noad_batteryview;
    private RelativeLayout rl_ad_batteryview;
    private LayoutInflater li;
    private TextView lblCurrentPower;
    private TextView tv_continuous_dis;
    private TextView tv_trickle_dis;
    private FrameLayout batteryProcessView;
    private LinearLayout ll_battery_blank;
    private LinearLayout linBatteryAdContent;
    private AdView adView;
    private ImageView iv_battery_stutas_01_loading;
    private ImageView iv_battery_stutas_02_loading;
    private ImageView iv_battery_stutas_03_loading;
    private ImageView iv_battery_stutas_01;
    private ImageView iv_battery_stutas_02;
    private ImageView iv_battery_stutas_03;
    private View v_battery_status_line_01;
    private View v_battery_status_line_02;
    private ScrollView scroll_view_ad;
    private Animation locLoadingAnimation;

    /**
     * Last charge state passed to updateBatteryInfoView. getChargeColor reads this field rather
     * than a parameter, so it must be set before refreshBatteryLevel runs.
     */
    private boolean inCharge;
    /**
     * Bus subscription made in registerEvent on attach. It is released on detach or before
     * re-registering, so at most one is live per view.
     */
    private Subscription subscription;
    private BatteryListener batteryListener = null;

    /**
     * Full bar sizes in dp, turned into pixels by DensityUtil.dpToPx on every update. A level is
     * then scaled against them: if the conversion yields 214 px, level 50 gives 214 * 50 / 100 =
     * 107 px.
     */
    int batteryFullNoAdHeight = 107;
    int batteryFullHeight = 17;
    /**
     * Pixel sizes from the last update. refreshBatteryLevel reads them, so updateBatteryInfoView
     * sets them before calling it.
     */
    private float baterryNoAdHeight = 0;
    private float baterryHeight = 0;

    /**
     * Set by requestBatterAd and not reset anywhere in this class. While it is true, charging
     * updates no longer call startCharge.
     */
    private boolean hasAD = false;

    /**
     * Both constructors run init, so a view created in code and one inflated from XML get the same
     * child references and initial state.
     */
    public BatteryView01(Context context) {
        super(context);
        init();
    }

    public BatteryView01(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * init has already called updateBatteryInfoView with no listener set, so the first startCharge
     * or stopCharge callback only comes with a later update.
     */
    public void setBatteryListener(BatteryListener listener) {
        this.batteryListener = listener;
    }

    /**
     * Inflates the layout into this view and caches the child references. The lookups must come
     * before updateBatteryInfoView, which writes to these views, and adView must be found before
     * its listener is attached.
     */
    private void init() {
        li = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.view_batteryview01, this, true);
        rl_noad_batteryview = (RelativeLayout) findViewById(R.id.rl_noad_batteryview);
        rl_ad_batteryview = (RelativeLayout) findViewById(R.id.rl_ad_batteryview);
        lblCurrentPower = (TextView) findViewById(R.id.lblCurrentPower);
        tv_continuous_dis = (TextView) findViewById(R.id.tv_continuous_dis);
        tv_trickle_dis = (TextView) findViewById(R.id.tv_trickle_dis);
        batteryProcessView = (FrameLayout) findViewById(R.id.batteryProcessView);
        ll_battery_blank = (LinearLayout) findViewById(R.id.ll_battery_blank);
        linBatteryAdContent = (LinearLayout) findViewById(R.id.lin_battery_ad_content);
        iv_battery_stutas_01_loading = (ImageView) findViewById(R.id.iv_battery_stutas_01_loading);
        iv_battery_stutas_02_loading = (ImageView) findViewById(R.id.iv_battery_stutas_02_loading);
        iv_battery_stutas_03_loading = (ImageView) findViewById(R.id.iv_battery_stutas_03_loading);
        iv_battery_stutas_03 = (ImageView) findViewById(R.id.iv_battery_stutas_03);
        iv_battery_stutas_02 = (ImageView) findViewById(R.id.iv_battery_stutas_02);
        iv_battery_stutas_01 = (ImageView) findViewById(R.id.iv_battery_stutas_01);
        v_battery_status_line_01 = (View) findViewById(R.id.v_battery_status_line_01);
        v_battery_status_line_02 = (View) findViewById(R.id.v_battery_status_line_02);
        adView = (AdView) findViewById(R.id.charing_ad);
        scroll_view_ad = (ScrollView) findViewById(R.id.scroll_view_ad);
        // Restores the last saved state. With missing preferences the defaults mean not charging,
        // level 0 and no animation.
        updateBatteryInfoView(
            PreferenceUtils.getBoolean(getContext(), LockerPrefKeys.KEY_CHARGING, false),
            PreferenceUtils.getInt(getContext(), LockerPrefKeys.KEY_LEVEL, 0),
            PreferenceUtils.getBoolean(getContext(), LockerPrefKeys.KEY_ANIMATE, false)
        );

        // Load errors are ignored, so the blank placeholder stays visible. A loaded ad replaces
        // the blank area with the ad container, and clicks are passed on to the listener if one is
        // set.
        adView.setOnAdListener(new AdListener() {

            @Override
            public void onError(AbsNativeAd absNativeAd, Object o) {
            }

            @Override
            public void onAdLoaded(AbsNativeAd ab) {
                // Any exception while toggling visibility is printed and goes no further, so it
                // does not escape the ad callback.
                try {
                    linBatteryAdContent.setVisibility(View.VISIBLE);
                    ll_battery_blank.setVisibility(View.GONE);
                    setScroolViewToTop();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onClickAd(AbsNativeAd absNativeAd) {
                // batteryListener is null before setBatteryListener is called and after detach, so
                // it is checked before each use.
                if (batteryListener != null) {
                    batteryListener.onAdClick();
                }
            }
        });

    }

    /**
     * Resumes the AdView and loads an ad into linBatteryAdContent. isLocker picks one of two
     * placement strings; the other arguments are the same in both branches.
     */
    public void requestBatterAd(boolean isLocker) {
        // Set before the request, so later charging updates stop calling startCharge even if the
        // ad never loads.
        hasAD = true;
        adView.resume();
        LogUtil.d("BatteryView01", "batteryview01 adView.resume()..............");
        if (isLocker) {
            adView.requestAd(
                false,
                getResources().getString(R.string.ad_position_locker_battery),
                AppSettings.getAdConfig(),
                linBatteryAdContent
            );
        } else {
            adView.requestAd(
                false,
                getResources().getString(R.string.ad_position_locker_battery_activity),
                AppSettings.getAdConfig(),
                linBatteryAdContent
            );
        }
        LogUtil.d("BatteryView01", "batteryview01 requestAd..............");
    }

    public void setBatteryViewVisibility() {
    }

    /**
     * Entry point for a new battery reading. Passing istoIni as true animates the bar from empty;
     * false resizes it at once. The listener is told on every call: startCharge on each charging
     * update while no ad has been requested, and stopCharge on each non-charging update, so both
     * can repeat.
     */
    public void updateBatteryInfoView(boolean inCharge, int level, boolean istoIni) {
        // Stored first because getChargeColor, called inside refreshBatteryLevel, reads the field.
        this.inCharge = inCharge;

        setScroolViewToTop();

        if (this.batteryListener != null && inCharge && !hasAD) {
            batteryListener.startCharge();
            LogUtil.d("startAdTimer", "startAdTimer");
        }

        if (this.batteryListener != null && !inCharge) {
            batteryListener.stopCharge();
            LogUtil.d("startAdTimer", "stopAdTimer");
        }

        // Pixel sizes are recomputed on each call, before refreshBatteryLevel scales them by the
        // level.
        baterryNoAdHeight = DensityUtil.dpToPx(getContext(), batteryFullNoAdHeight);
        baterryHeight = DensityUtil.dpToPx(getContext(), batteryFullHeight);

        refreshBatteryLevel(inCharge, level, istoIni);
        refreshStep(inCharge, level);

    }

    public void setScroolViewToTop() {
    }


    /**
     * Sorts the level into one of four charging stages: below 30, 30 to 69, 70 to 99, and 100 or
     * more. For that stage it sets the three stage icons, the two connector lines, the two labels
     * and the visible spinner. When not charging nothing changes, so these views keep what the
     * last charging update set. A negative level falls into the first stage.
     */
    private void refreshStep(boolean inCharge, int level) {
        // Icons are picked by index below, so reordering this array changes which drawable each
        // stage shows.
        int[] icons = {
            R.drawable.speed_charging,
            R.drawable.speed_full_charge,
            R.drawable.continuous_uncharge,
            R.drawable.continuous_charging,
            R.drawable.continuous_full_charge,
            R.drawable.trickle_uncharge,
            R.drawable.trickle_charging,
            R.drawable.trickle_full_charge,
            R.drawable.continuous_grey,
            R.drawable.trickle_grey};

        if (inCharge) {
            // First stage, for example level 25. The lines and labels are dimmed to alpha 90 of
            // 255, and only the first slot's spinner runs.
            if (level < 30) {
                v_battery_status_line_01.setBackgroundColor(Color.argb(90, 255, 255, 255));
                v_battery_status_line_02.setBackgroundColor(Color.argb(90, 255, 255, 255));
                tv_continuous_dis.setTextColor(Color.argb(90, 255, 255, 255));
                tv_trickle_dis.setTextColor(Color.argb(90, 255, 255, 255));
                iv_battery_stutas_01.setImageResource(icons[0]);
                iv_battery_stutas_02.setImageResource(icons[8]);
                iv_battery_stutas_03.setImageResource(icons[9]);
                // Each stage starts the spinner in its own slot and hides and clears the other
                // two, so one spinner is shown at a time.
                startLoadingAnimator(iv_battery_stutas_01_loading);
                iv_battery_stutas_01_loading.setVisibility(View.VISIBLE);
                iv_battery_stutas_02_loading.setVisibility(View.GONE);
                iv_battery_stutas_03_loading.setVisibility(View.GONE);
                iv_battery_stutas_02_loading.clearAnimation();
                iv_battery_stutas_03_loading.clearAnimation();

            } else if (level >= 30 && level < 70) {
                v_battery_status_line_01.setBackgroundColor(Color.argb(255, 255, 255, 255));
                v_battery_status_line_02.setBackgroundColor(Color.argb(90, 255, 255, 255));
                tv_continuous_dis.setTextColor(Color.argb(255, 255, 255, 255));
                tv_trickle_dis.setTextColor(Color.argb(90, 255, 255, 255));
                iv_battery_stutas_01.setImageResource(icons[1]);
                iv_battery_stutas_02.setImageResource(icons[3]);
                iv_battery_stutas_03.setImageResource(icons[9]);
                startLoadingAnimator(iv_battery_stutas_02_loading);
                iv_battery_stutas_01_loading.setVisibility(View.GONE);
                iv_battery_stutas_02_loading.setVisibility(View.VISIBLE);
                iv_battery_stutas_03_loading.setVisibility(View.GONE);
                iv_battery_stutas_01_loading.clearAnimation();
                iv_battery_stutas_03_loading.clearAnimation();

            } else if (level >= 70 && level < 100) {
                v_battery_status_line_01.setBackgroundColor(Color.argb(255, 255, 255, 255));
                v_battery_status_line_02.setBackgroundColor(Color.argb(255, 255, 255, 255));
                tv_continuous_dis.setTextColor(Color.argb(255, 255, 255, 255));
                tv_trickle_dis.setTextColor(Color.argb(255, 255, 255, 255));
                iv_battery_stutas_01.setImageResource(icons[1]);
                iv_battery_stutas_02.setImageResource(icons[4]);
                iv_battery_stutas_03.setImageResource(icons[6]);
                startLoadingAnimator(iv_battery_stutas_03_loading);
                iv_battery_stutas_01_loading.setVisibility(View.GONE);
                iv_battery_stutas_02_loading.setVisibility(View.GONE);
                iv_battery_stutas_03_loading.setVisibility(View.VISIBLE);
                iv_battery_stutas_01_loading.clearAnimation();
                iv_battery_stutas_02_loading.clearAnimation();


            } else {
                // Level 100 or more. The shared spinner animation is cancelled, while the third
                // spinner view stays visible.
                v_battery_status_line_01.setBackgroundColor(Color.argb(255, 255, 255, 255));
                v_battery_status_line_02.setBackgroundColor(Color.argb(255, 255, 255, 255));
                tv_continuous_dis.setTextColor(Color.argb(255, 255, 255, 255));
                tv_trickle_dis.setTextColor(Color.argb(255, 255, 255, 255));
                iv_battery_stutas_01.setImageResource(icons[1]);
                iv_battery_stutas_02.setImageResource(icons[4]);
                iv_battery_stutas_03.setImageResource(icons[7]);
                stopLoadingAnimator();
                iv_battery_stutas_01_loading.setVisibility(View.GONE);
                iv_battery_stutas_02_loading.setVisibility(View.GONE);
                iv_battery_stutas_03_loading.setVisibility(View.VISIBLE);
                iv_battery_stutas_01_loading.clearAnimation();
                iv_battery_stutas_02_loading.clearAnimation();

            }
        }
    }

    /**
     * Loads the rotation once and reuses that one Animation for every spinner. v's current
     * animation is cleared before the shared one is started on it.
     */
    private void startLoadingAnimator(View v) {
        if (locLoadingAnimation == null) {
            locLoadingAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_battery_loading);
            // Replaces any interpolator set by the resource, so the rotation turns at a constant
            // speed.
            LinearInterpolator lin = new LinearInterpolator();
            locLoadingAnimation.setInterpolator(lin);
        }
        v.clearAnimation();
        v.startAnimation(locLoadingAnimation);
    }

    /**
     * Does nothing before the first startLoadingAnimator call, because the shared animation is
     * only created there.
     */
    private void stopLoadingAnimator() {
        if (locLoadingAnimation != null)
            locLoadingAnimation.cancel();
    }

    /**
     * Picks the bar colour from the inCharge field and the level. It is blue when not charging,
     * red when charging below 20, and green when charging otherwise. For example, charging at 15
     * gives red and charging at 20 gives green.
     */
    private int getChargeColor(int level) {
        int color = Color.argb(255, 83, 194, 229);
        if (inCharge) {
            color = Color.argb(255, 117, 233, 94); //green
            if (level < 20) {
                color = Color.argb(255, 255, 33, 33); //red
            }
        }
        return color;
    }

    /**
     * Scales the full pixel sizes by the level percentage. It then either animates the bar width
     * up from 0 or sets the width directly. Last, it colours the bar and writes the percentage
     * label. For example, a 214 px full size at level 40 gives 85.6, which becomes 85 px after the
     * int cast.
     */
    private void refreshBatteryLevel(boolean inCharge, int level, boolean isToIni) {
        // The level is not clamped, so a value above 100 makes the bar longer than the full size,
        // and a negative one makes it negative.
        float widthPer = baterryNoAdHeight * level / 100;
        float heightPer = baterryHeight * level / 100;

        if (isToIni) {
            batteryProcessView.setVisibility(View.VISIBLE);
            Animation animiton1 = new ExpandAnimation(0, (int) widthPer);
            animiton1.setDuration(500);
            batteryProcessView.startAnimation(animiton1);
            Animation animiton2 = new HeightAnimation(0, (int) heightPer);
            animiton1.setDuration(500);

            // Clears the saved flag, so the next init reads false and sets the width directly
            // instead of animating again.
            PreferenceUtils.putBoolean(getContext(), LockerPrefKeys.KEY_ANIMATE, false);
        } else {
            // Without animation, the computed width replaces any earlier width at once.
            ViewGroup.LayoutParams pp = batteryProcessView.getLayoutParams();
            pp.width = (int) widthPer;

            batteryProcessView.setLayoutParams(pp);

        }
        batteryProcessView.setBackgroundColor(getChargeColor(level));
        // Formats the level with %d and appends a percent sign, so level 40 shows as 40%.
        lblCurrentPower.setText(String.format("%d", level) + "%");

    }


    /**
     * Subscribes to the bus on every attach. registerEvent drops any earlier subscription first,
     * so re-attaching does not add a second handler.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerEvent();
        LogUtil.d("BatteryView01", "batteryview01 : onAttachedToWindow");
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

    }

    /**
     * Ties the ad's running state to window focus: gaining focus resumes the ad and losing focus
     * pauses it. This works alongside the bus events, which also resume and pause it.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        LogUtil.d("BatteryView01", "batteryview01 hasWindowFocus.............." + hasFocus);
        if (hasFocus) {
            adView.resume();
        } else {
            adView.pause();
        }
    }


    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    /**
     * Releases the bus subscription, pauses the ad, detaches the ad listener and clears
     * batteryListener, so the null checks elsewhere skip callbacks from then on. Any exception on
     * the way is printed and not rethrown.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            setBatteryViewVisibility();
            if (this.subscription != null && !this.subscription.isUnsubscribed()) {
                this.subscription.unsubscribe();
            }
            LogUtil.d("BatteryView01", "batteryview01 : onDetachedFromWindow");
            adView.pause();
            adView.setOnAdListener(null);
            batteryListener = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the touch y coordinate and otherwise leaves the event to FrameLayout's own handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float last_y = event.getY();
        LogUtil.d("onInterceptTouchEvent", last_y + "...last_y......");
        return super.onTouchEvent(event);
    }


    /**
     * Animates the progress bar's width, even though its fields are named for height. Each frame
     * sets the width to start plus delta times the interpolated time, so going from 0 to 85 px at
     * time 0.5 gives 42 px.
     */
    private class ExpandAnimation extends Animation {
        private final int mStartHeight;
        private final int mDeltaHeight;

        public ExpandAnimation(int startHeight, int endHeight) {
            mStartHeight = startHeight;
            mDeltaHeight = endHeight - startHeight;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            ViewGroup.LayoutParams layoutParams = batteryProcessView.getLayoutParams();
            layoutParams.width = (int) (mStartHeight + mDeltaHeight * interpolatedTime);
            batteryProcessView.setLayoutParams(layoutParams);
        }

        /**
         * Returns true because every frame changes the layout params, and so the view's bounds.
         */
        @Override
        public boolean willChangeBounds() {
            return true;
        }

    }

    private class HeightAnimation extends Animation {
        private final int mStartHeight;
        private final int mDeltaHeight;

        public HeightAnimation(int startHeight, int endHeight) {
            mStartHeight = startHeight;
            mDeltaHeight = endHeight - startHeight;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }


    /**
     * Cancels any live subscription before observing EventCodes again, keeping one subscription
     * per view, and sends each event to handleEvent.
     */
    private void registerEvent() {
        if (this.subscription != null && !this.subscription.isUnsubscribed()) {
            this.subscription.unsubscribe();
        }
        this.subscription = RxBus.getInstance().observe(EventCodes.class).subscribe(event -> handleEvent(event));

    }

    // Resumes or pauses the ad according to the event code posted on the bus
    final void handleEvent(EventCodes event) {
        switch (event.what) {
            // Code 81 carries a String in obj: "one" in any case resumes the ad, "two" pauses it,
            // and null or any other text does nothing. An obj that is not a String makes the cast
            // throw ClassCastException.
            case 81: {
                String view_corner = (String) event.obj;
                if (view_corner != null) {
                    if (view_corner.equalsIgnoreCase("one")) {
                        adView.resume();
                    } else if (view_corner.equalsIgnoreCase("two")) {
                        adView.pause();
                    }
                }
                break;
            }
            // Code 82 resumes the ad, codes 83 and 84 both pause it, and every other code is
            // ignored.
            case 82:
                adView.resume();
                break;
            case 83:
                adView.pause();
                break;
            case 84:
                adView.pause();
                break;
            default:
                break;
        }
    }


    /**
     * Callbacks to the host. This class calls onAdClick when the ad is clicked, and startCharge or
     * stopCharge from updateBatteryInfoView.
     */
    public interface BatteryListener {
        /* *
         * Called when the ad is clicked*/
        void onAdClick();

        /* *
         * on Adloaded Successed listener*/
        void onAdLoadedSuccess(boolean isSuccess);

        /* *
          * start Charge*/
        void startCharge();

        /* *
         * stop Charge*/
        void stopCharge();

        Drawable setChargeIcon();
    }
}
