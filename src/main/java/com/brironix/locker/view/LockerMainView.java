/*
 * Builds the lock screen: it inflates the main layout, binds its widgets, and stacks a pull-down
 * games panel and a games container over the content, plus a theme area whose layout is picked
 * from a stored theme id. Weather data, wallpaper category lists and other signals arrive as event
 * codes on one RxBus subscription, which is made when the view is attached to a window. Most user
 * actions are posted back onto the same bus. A vertical drag on the panel's drag icon moves the
 * panel's top margin between -gamePanelHeight (hidden) and 0 (shown), and on release a 300 ms
 * animator snaps it and reports the lock state to the LockerListener. The isAdAnimating,
 * isGameAnimating and isLockerThemesAnimating flags stop a second animation of the same kind from
 * starting while one runs. Nested ViewHolderStub subclasses each inflate a ViewStub once and bind
 * their own views for the unlock hint and the recommended wallpaper.
 */
package com.brironix.locker.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;
import butterknife.Unbinder;

import com.flurry.android.FlurryAgent;
import com.brironix.adcommon.AdListener;
import com.brironix.adcommon.Utils;
import com.brironix.adcommon.entity.AbsNativeAd;
import com.brironix.adcommon.view.AdView;
import com.brironix.config.AppSettings;
import com.brironix.games.base.GameConfig;
import com.brironix.games.container.GamesContainerView;
import com.brironix.games.container.GamesPanelView;
import com.brironix.games.container.StateListener;
import com.brironix.games.utils.MarketHelper;
import com.brironix.games.utils.ScreenUtil;
import com.brironix.games.view.LockerListener;
import com.brironix.japan.EarthquakeWatchdogService;
import com.brironix.japan.JapanEarthquakeNotifier;
import com.brironix.locker.activity.LockCameraActivity;
import com.brironix.locker.util.DensityUtil;
import com.brironix.locker.util.LogUtil;
import com.brironix.locker.utils.ScreenSizeUtil;
import com.brironix.locker.model.WallpaperCateList;
import com.brironix.locker.model.WallpaperModelList;
import com.brironix.locker.service.LockerService;
import com.brironix.locker.view.themes.LockerThemesSwitchView;
import com.brironix.locker.view.themes.style.ThemeBlackCard;
import com.brironix.locker.view.themes.style.ThemeDefault;
import com.brironix.locker.view.themes.style.ThemeHandler;
import com.brironix.locker.view.themes.style.ThemeNone;
import com.brironix.locker.view.themes.style.ThemeRainAndWind;
import com.brironix.locker.view.themes.style.ThemeSimple;
import com.brironix.locker.view.themes.style.ThemeSunLight;
import com.brironix.locker.view.themes.style.ThemeWeatherBall;
import com.brironix.locker.views.BatteryView01;
import com.brironix.locker.views.LockerMessageView;
import com.brironix.quicktools.utils.QuickToolsChecker;
import com.brironix.weather.R;
import com.brironix.weather.api.model.JapanEarthquakeList;
import com.brironix.weather.api.model.WeatherHoursModel;
import com.brironix.weather.api.model.WeatherModel;
import com.brironix.weather.base.bus.EventCodes;
import com.brironix.weather.base.bus.RxBus;
import com.brironix.weather.base.utils.Analytics;
import com.brironix.weather.base.utils.CommonUtils;
import com.brironix.weather.base.utils.PreferenceUtils;
import com.brironix.weather.base.utils.TimeFormatUtils;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import rx.Subscription;

public class LockerMainView extends LockScreenBaseView implements View.OnClickListener {

    /**
     * Created in initLockerMessage and tagged "lockerMessageView", so setUnlockViewVisible can
     * recognise it among child views by that tag alone.
     */
    private LockerMessageView         lockerMessageView;
    @BindView(R.id.rl_battery_right_top)
    RelativeLayout                    rl_battery_right_top;
    @BindView(R.id.rl_lockermessageview)
    RelativeLayout                    rl_lockermessageview;
    @BindView(R.id.btn_locker_setting)
    ImageView                         btn_locker_setting;
    @BindView(R.id.btn_wallpaper)
    ImageView                         btn_wallpaper;
    @BindView(R.id.btn_camera)
    ImageView                         btn_camera;
    /**
     * Hidden until onAdLoaded reports an ad with a non-empty title. It is resumed in
     * requestLockerScreenAd and paused in onDetachedFromWindow.
     */
    @BindView(R.id.charing_ad)
    AdView                            adView;
    @BindView(R.id.lin_battery_ad_content)
    LinearLayout                      linBatteryAdContent;
    @BindView(R.id.tv_weather_str)
    TextView                          tvWeatherStr;
    @BindView(R.id.view_stub)
    ViewStub                          viewStub;
    @BindView(R.id.content)
    RelativeLayout                    content;
    @BindView(R.id.view_stub_wallpaper_tip)
    ViewStub                          viewStubWallpaperTip;
    /**
     * The tag holds the category version from the latest event 48. The dot shows while that
     * version differs from the saved one, and onBtnWallpaperClick saves the tag as the seen
     * version.
     */
    @BindView(R.id.view_wallpaper_dot)
    View                              showWallpaperDot;
    /**
     * Holds the view inflated from view_stub_locker_theme_tip by initWallpaperTip, and stays null
     * when that tip was not inflated.
     */
    View                              viewStubLockerThemeTip;
    @BindView(R.id.view_stub_locker_theme_tip)
    ViewStub                          view_stub_locker_theme_tip;
    private Unbinder                  unbinder;
    @BindView(R.id.img_blur)
    ImageView                         imgBlur;
    /**
     * True while the message view's listener has shown it. While it is true, event 48 does not
     * offer a recommended wallpaper.
     */
    boolean                           lockMessageShowFlag     = false;
    private WeatherModel              weatherModel;

    /**
     * Set when the drag icon reports a touch. It lets onScroll drag the panel and makes
     * onBtnWallpaperClick ignore clicks. A tap on the icon clears it, and so does a release that
     * ends a drag.
     */
    boolean                           isDragViewTouch         = false;
    /**
     * Set by onScroll while the panel follows the finger. It is reset on every ACTION_UP, so it
     * only says whether the current gesture moved the panel.
     */
    boolean                           isPanelDragged          = false;
    /**
     * Snap direction for the next correctAdView call: true hides the panel (margin goes to
     * -gamePanelHeight) and false shows it (margin goes to 0). The hide animation leaves it false
     * and the show animation leaves it true.
     */
    boolean                           isAdMovingUp            = false;                                //广告 游戏 是否在上
    /**
     * True from the start to the end of a panel show or hide animator. The snap methods and both
     * game toggles return at once while it is set, so a request made during an animation is
     * dropped, not queued.
     */
    boolean                           isAdAnimating           = false;
    boolean                           isLockerThemesAnimating = false;
    boolean                           hasBatteryAdAndViewIsShow = false;
    TranslateAnimation                rotateRightAnimation;
    /**
     * Set by correctAdView to the opposite of the snap direction, but only when a LockerListener
     * is attached, so true means the panel is being opened. It also blocks the wallpaper button
     * and selects which blur call is used.
     */
    private boolean                   isLocked                = false;
    @BindView(R.id.icon_game_tip_news)
    ImageView                         imgGameTips;
    @BindView(R.id.icon_game_tip_left)
    ImageView                         imgGameTipsArrow;
    @BindView(R.id.ll_weather_tip)
    LinearLayout                      ll_weather_tip;
    @BindView(R.id.icon_tip_weather_long)
    ImageView                         icon_tip_weather_long;
    @BindView(R.id.icon_news_tip_stick)
    ImageView                         icon_news_tip_stick;
    @BindView(R.id.ll_game_tip)
    LinearLayout                      ll_game_tip;
    @BindView(R.id.icon_game_tip_left_long)
    ImageView                         icon_game_tip_left_long;

    private GamesPanelView            gamesPanelView;
    private GamesContainerView        gamesContainerView;
    private LockerListener            lockerListener;

    private int                       screenWidth;                                             //屏幕宽
    private int                       screenHeight;                                            //屏幕高
    /**
     * Read from the locker_game_panel_height dimension. The panel's hidden top margin is the
     * negative of this value.
     */
    private int                       gamePanelHeight;                                         //广告游戏 的高度
    /**
     * 46dp in pixels, taken off the finger's raw Y in onScroll before it is compared with half the
     * panel height.
     */
    private int                       dragLineHeight;                                          //游戏布局中拖动线 高度

    /**
     * Milliseconds handed with updateTimeRunnable to the theme handler's time callback.
     */
    static final private long         UPDATE_TIME_INTERVAL    = 1000;
    private AbsNativeAd               absNativeAd;
    @BindView(R.id.tv_logo)
    TextView                          tv_logo;

    /**
     * Created by initUnlockTip from initTips inside initView, so it is set before onStart and
     * onStop call it without a null check.
     */
    ViewHolderStub                    slideUnlockStub;
    /**
     * Created at most once by showWallpaperRecommend. A non-null value means the recommendation
     * card has been inflated into viewStubWallpaperTip.
     */
    WallpaperRecommendStub            wallpaperRecommendStub;

    /**
     * Replaced by refreshLockerTheme each time the theme is rebuilt. It receives the clock, the
     * date, the message flag and the weather models.
     */
    private ThemeHandler              themeHandler;
    private LockerThemesSwitchView    lockerThemesSwitchView;
    @BindView(R.id.btn_locker_theme_switch)
    ImageView                         btnTheme;
    @BindView(R.id.locker_style)
    FrameLayout                       locker_style;

    /**
     * The only RxBus subscription. registerEvent unsubscribes the old one first, so attaching
     * again does not handle each event twice.
     */
    private Subscription              subscription;

    /**
     * Read once in init. A value of 0 enables the game tip, and also the hiding step at the end of
     * the tip animation. initUnlockTip reads the setting again instead of using this field.
     */
    private int                       lockSreenPattern;
    /**
     * The last value passed to themeHandler.setMessageShown, kept so that a theme rebuilt by
     * refreshLockerTheme starts in the same message state.
     */
    private boolean                   isHadMessage            = false;
    GestureDetector mGestureDetector;
    private boolean                   isGameAnimating         = false;
    /**
     * The latest hourly weather, cached like weatherModel so a newly built theme is filled in at
     * once.
     */
    private WeatherHoursModel         weatherHoursModel;

    /**
     * Updated only by the battery broadcast. Charging and not-charging change it, while
     * discharging and unknown leave the previous value.
     */
    private int                       batteryStatus           = BATTERY_STATUS_USE;
    private static final int          BATTERY_STATUS_CHARGE   = 1;                                    // 1 正在充电
    private static final int          BATTERY_STATUS_USE      = 0;                                    // 0 正在使用电

    /**
     * updateTime hands this runnable to the theme handler with UPDATE_TIME_INTERVAL. onStop and
     * onDetachedFromWindow remove it from this view's message queue with removeCallbacks.
     */
    private Runnable                  updateTimeRunnable      = () -> updateTime();
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the view. Message 1 is
     * sent 1000 ms after init and after each portrait rebuild. Messages with any other what value
     * fall through the switch without effect.
     */
    private Handler mHandler                  = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (gamesPanelView != null && gamesPanelView.getVisibility() == View.VISIBLE)
                        tvWeatherStr.setVisibility(View.VISIBLE);
                    if (tvWeatherStr != null) tvWeatherStr.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * The listener receives onLock from panel snaps and from the theme switcher. It is cleared in
     * onDetachedFromWindow, so it has to be set again after the view is attached again.
     */
    public void setLockerListener(LockerListener lockerListener) {
        this.lockerListener = lockerListener;
    }

    public LockerMainView(Context context) {
        this(context, null);
    }

    public LockerMainView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LockerMainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The pattern and the real screen size are read before anything else, because initView's
        // initTips needs lockSreenPattern and initGameView sizes the panels from screenHeight.
        lockSreenPattern = AppSettings.LockerConfig.getLockScreenPattern();
        screenWidth = ScreenUtil.getRealSize(getContext()).x;
        screenHeight = ScreenUtil.getRealSize(getContext()).y;

        // The receiver is registered here once per construction. onDetachedFromWindow unregisters
        // it.
        registerReceiver();
        initView(context);
        // The games views are built after initView, so they are added after the inflated content
        // and are drawn above it.
        initGameView();

        mHandler.sendEmptyMessageDelayed(1, 1000);

        LockerService.sendActionRequestWallpaperCates(getContext());
    }

    public boolean isLocked() {
        return isLocked;
    }

    private void initView(Context context) {
        // ButterKnife.bind has to follow the inflate, because the @BindView fields are looked up
        // in the hierarchy just added to this view. onConfigurationChanged calls this method again
        // after removeAllViews, so everything here runs on each portrait rebuild.
        inflate(context, R.layout.view_weather_locker, this);
        unbinder = ButterKnife.bind(this);

        BatteryView01 batteryView = new BatteryView01(context);
        // rl_battery_right_top is hidden in both branches of setNoLockerMessageViewsVisible, so
        // this battery view shows only until the message listener first reports.
        rl_battery_right_top.addView(batteryView);

        initLockerMessage();
        initGestureDetector();

        try {
            // Adds one to the stored "NotificationPannelOpenTLockView" counter each time initView
            // runs, including rebuilds after rotation. Any failure is printed and ignored.
            int key = PreferenceUtils.getInt(getContext(), "NotificationPannelOpenTLockView", 0);
            PreferenceUtils.putInt(getContext(), "NotificationPannelOpenTLockView", ++key);
            AppSettings.LockerConfig.isTemperatureSwitchOn();
        } catch (Exception e) {
            e.printStackTrace();
        }
        initTips();
        initLockerTheme();

        // Ad errors are ignored. A loaded ad shows its container only when its title is non-null
        // and non-empty, and hides tv_logo in its place. An ad click unlocks through
        // TLockerView.adUnlock.
        adView.setOnAdListener(new AdListener() {
            @Override
            public void onError(AbsNativeAd absNativeAd, Object o) {
            }

            @Override
            public void onAdLoaded(AbsNativeAd absNativeAd) {
                //如果 adTitle 为空 则 不展示 广告
                try {
                    if (absNativeAd.getAdTitle() != null && absNativeAd.getAdTitle().length() > 0) {
                        linBatteryAdContent.setVisibility(View.VISIBLE);
                        adView.setVisibility(View.VISIBLE);
                        tv_logo.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onClickAd(AbsNativeAd ad) {
                TLockerView.adUnlock();
            }
        });

    }

    public void requestLockerScreenAd() {
        try {
            // No ad is requested on Nexus devices or on rooted devices. Otherwise the view is
            // resumed first, then asked for the small lock-screen placement with
            // linBatteryAdContent as the container. Exceptions are printed and ignored.
            if (!Utils.isNexus() && !Utils.isRooted(getContext())) {
                adView.resume();
                LogUtil.log("LockerScreenSmallAd", "request......................");
                adView.requestAd(false, getResources().getString(R.string.ad_position_weather_lock_screen_samll), AppSettings.getLockerAdConfig(), linBatteryAdContent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a change to portrait rebuilds the view, and only after the first bind. Any other
        // orientation keeps the current views.
        int orientation = newConfig.orientation;
        try {
            if (orientation == Configuration.ORIENTATION_PORTRAIT && unbinder != null) { //竖屏
                try {
                    // Old bindings are released before removeAllViews, so the fields are rebound
                    // to the new inflation rather than to views that were removed.
                    unbinder.unbind();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                removeAllViews();
                // The pending message 1 is cancelled so that only the one rescheduled after the
                // rebuild fires.
                mHandler.removeMessages(1);
                initView(getContext());
                // removeAllViews also removed the two games views. The same instances are added
                // back after initView so they keep their state and are drawn above the new
                // content.
                addView(gamesPanelView);
                addView(gamesContainerView);
                mHandler.sendEmptyMessageDelayed(1, 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initLockerTheme() {
        // The switcher starts at scale 0, hidden and not attached. toggleLockerThemesHorizontal
        // adds it when opening and removes it at the end of closing.
        lockerThemesSwitchView = new LockerThemesSwitchView(getContext());
        lockerThemesSwitchView.setScaleX(0);
        lockerThemesSwitchView.setScaleY(0);
        lockerThemesSwitchView.setVisibility(View.GONE);
        lockerThemesSwitchView.setStateListener(new StateListener() {
            @Override
            public void onOpen() {
                // Opening records that the switcher has been used, hides the theme tip, logs the
                // tap, then scales the switcher in.
                AppSettings.setThemeSwitchOpened(true);
                if (viewStubLockerThemeTip != null) view_stub_locker_theme_tip.setVisibility(View.GONE);
                Analytics.logEvent("锁屏主题切换按钮点击次数");

                toggleLockerThemesHorizontal(true);
            }

            @Override
            public void onClose() {
                toggleLockerThemesHorizontal(false);
            }
        });

        btnTheme.setOnClickListener(this);
        btn_camera.setOnClickListener(this);

        refreshLockerTheme();
    }

    private void refreshLockerTheme() {
        // locker_style is cleared first, because the new theme inflates its own layout into it.
        locker_style.removeAllViews();
        // Ids 1 to 6 each pick one theme class, and any other id, including 0 or a negative value,
        // falls back to ThemeDefault. For example id 4 gives ThemeBlackCard.
        switch (AppSettings.getLockerThemeId()) {
            case 1:
                themeHandler = new ThemeNone();
                break;
            case 2:
                themeHandler = new ThemeSimple();
                break;
            case 3:
                themeHandler = new ThemeSunLight();
                break;
            case 4:
                themeHandler = new ThemeBlackCard();
                break;
            case 5:
                themeHandler = new ThemeRainAndWind();
                break;
            case 6:
                themeHandler = new ThemeWeatherBall();
                break;
            default:
                themeHandler = new ThemeDefault();

                break;
        }

        inflate(getContext(), themeHandler.getLayoutId(), locker_style);
        // The handler binds to the freshly inflated layout before any data is pushed into it.
        themeHandler.onCreated(locker_style);

        Date date = new Date(System.currentTimeMillis());
        // Full weekday name, a comma, two spaces, then two-digit month and day, in the default
        // locale.
        SimpleDateFormat format = new SimpleDateFormat("EEEE,  MM/dd", Locale.getDefault());
        themeHandler.setLockerDate(format.format(date));
        if (themeHandler != null) {
            // The cached message flag and weather models are replayed so that a theme rebuilt by
            // event 64 shows the same data as the one it replaced.
            themeHandler.setMessageShown(isHadMessage);
            if (weatherModel != null) {
                themeHandler.refreshViewLocationData(weatherModel);
            }

            if (weatherHoursModel != null) {
                themeHandler.refreshViewHoursData(weatherHoursModel);
            }
            // A click on the theme's weather area posts event 534, the same code the locker_style
            // case in onClick posts.
            themeHandler.setOnWeatherInfoClickListener(() -> {
                RxBus.getInstance().post(new EventCodes(534));
            });
        }
    }

    /**
     * Each branch handles one registered view. The tip views post codes for other components on
     * RxBus, the camera button starts LockCameraActivity, and the theme button opens the switcher
     * only when it is not already showing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.locker_style:
                RxBus.getInstance().post(new EventCodes(534));
                break;
            case R.id.ll_weather_tip:
                RxBus.getInstance().post(new EventCodes(71));
                break;
            case R.id.icon_tip_weather_long:
                RxBus.getInstance().post(new EventCodes(71));
                break;
            case R.id.ll_game_tip:
                Analytics.logEvent("锁屏引导按钮游戏列表");

                RxBus.getInstance().post(new EventCodes(72));
                break;
            case R.id.icon_game_tip_left_long:
                RxBus.getInstance().post(new EventCodes(72));
                break;
            case R.id.icon_news_tip_stick://温度气象

                RxBus.getInstance().post(new EventCodes(71));
                break;

            case R.id.btn_camera:
                LockCameraActivity.start(getContext(), "LOCK_WALLPAPER_PICTURE");
                break;

            case R.id.btn_locker_theme_switch:
                if (lockerThemesSwitchView != null)
                    if (!lockerThemesSwitchView.isShowing()) lockerThemesSwitchView.open();
                break;
        }
    }

    private void initUnlockTip() {
        // Pattern 1 gives the slide-right hint with shimmering text, and any other pattern gives
        // the slide-up hint. Both inflate the same viewStub, which can be inflated only once per
        // binding.
        if (AppSettings.LockerConfig.getLockScreenPattern() == 1) {
            slideUnlockStub = new SlideRightUnlock(viewStub);
        } else {
            slideUnlockStub = new SlideUpUnlockStub(viewStub);
        }

    }

    // 天气提示最多以动画展示 3 次
    private void initWeatherTip() {
        // A stored count below 3 is raised by one, and the full tip is shown with the shake
        // animation. At 3 or more only the long icon is shown. For example, a fourth open reads 3
        // and skips the animation. The else-if condition always holds when it is reached.
        boolean weatherLockerTip = AppSettings.LockerConfig.isWeatherTipEnabled();

        if (weatherLockerTip) {
            icon_news_tip_stick.setOnClickListener(this);
            ll_weather_tip.setOnClickListener(this);
            icon_tip_weather_long.setOnClickListener(this);
            int showedCount = PreferenceUtils.getInt(getContext(), "locker_have_showed_weather", 0);
            if (showedCount < 3) {
                PreferenceUtils.putInt(getContext(), "locker_have_showed_weather", showedCount + 1);
                ll_weather_tip.setVisibility(VISIBLE);
                getTranslateAnimation(ll_weather_tip, 1000);
                icon_news_tip_stick.setVisibility(View.GONE);
            } else if (showedCount >= 3) {
                ll_weather_tip.setVisibility(View.GONE);
                icon_news_tip_stick.setVisibility(View.GONE);
                icon_tip_weather_long.setVisibility(View.VISIBLE);
            }
        } else {
            ll_weather_tip.setVisibility(View.GONE);
            icon_news_tip_stick.setVisibility(View.GONE);
            icon_tip_weather_long.setVisibility(View.GONE);
        }
    }

    private void initGameTip() {
        // Uses the same three-showing rule as the weather tip, with its own stored key.
        boolean gameLockertip = AppSettings.LockerConfig.isGameTipEnabled();
        if (gameLockertip) {
            ll_game_tip.setVisibility(VISIBLE);
            ll_game_tip.setOnClickListener(this);
            icon_game_tip_left_long.setOnClickListener(this);
            int showedCount = PreferenceUtils.getInt(getContext(), "locker_have_showed_games", 0);
            if (showedCount < 3) {
                PreferenceUtils.putInt(getContext(), "locker_have_showed_games", showedCount + 1);
                imgGameTips.setVisibility(VISIBLE);
                getTranslateAnimation(ll_game_tip, 1000);
            } else {
                // Once the count is reached, the left margin is set to 0 and the other margins are
                // kept, leaving only the long icon. Of the two calls on it, the second wins, so it
                // ends VISIBLE.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ll_game_tip.getLayoutParams();
                lp.setMargins(0, lp.topMargin, lp.rightMargin, lp.bottomMargin);
                ll_game_tip.setLayoutParams(lp);
                imgGameTips.setVisibility(View.GONE);
                imgGameTipsArrow.setBackgroundResource(R.drawable.icon_tianqi);
                imgGameTipsArrow.setVisibility(View.GONE);
                icon_game_tip_left_long.setVisibility(View.GONE);
                icon_game_tip_left_long.setVisibility(View.VISIBLE);
            }
        } else {
            ll_game_tip.setVisibility(View.GONE);
            icon_game_tip_left_long.setVisibility(View.GONE);
        }
    }

    /**
     * Takes View visibility constants (VISIBLE, INVISIBLE or GONE) for the long game icon and the
     * long weather icon. The null checks cover fields that are no longer bound.
     */
    public void tipsImageViewFadeInFadeOut(int gameTip, int wheatherTip) {
        if (icon_game_tip_left_long != null) icon_game_tip_left_long.setVisibility(gameTip);
        if (icon_tip_weather_long != null) icon_tip_weather_long.setVisibility(wheatherTip);
    }

    private void initGameView() {
        // The panel's height is screenHeight, and its top margin of -gamePanelHeight is the hidden
        // position. moveAdView and the snap animators keep that margin between -gamePanelHeight
        // and 0.
        gamePanelHeight = getContext().getResources().getDimensionPixelSize(R.dimen.locker_game_panel_height);
        dragLineHeight = ScreenUtil.dip2px(getContext(), 46);
        int defaultHeight = screenHeight;
        gamesPanelView = new GamesPanelView(getContext());
        gamesContainerView = new GamesContainerView(getContext());

        gamesPanelView.setDragIconListener(new GamesPanelView.DragIconListener() {


            @Override
            public void onTouch(View v) {
                isDragViewTouch = true;
            }

            // A tap, not a drag, on the icon: it clears the touch flag and any red mark, then
            // toggles the panel. At the hidden margin it snaps down. For example, with a margin of
            // -600, showAdViewByDistance(-600) animates 600 px to 0. Any other margin snaps it up.
            @Override
            public void onClick() {
                isDragViewTouch = false;
                if (gamesPanelView != null) {
                    if (gamesPanelView.isShownRedMark()) {
                        AppSettings.clearGameRedMark();
                    }
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) gamesPanelView.getLayoutParams();
                    if (lp.topMargin == -gamePanelHeight) {
                        isAdMovingUp = false;
                    } else {
                        isAdMovingUp = true;
                    }
                    correctAdView(isAdMovingUp);

                }
            }
        });


        // Null selections are ignored. Type 2 is logged, unlocks the screen and opens its URL in
        // the market. Every other type opens inside gamesContainerView.
        gamesPanelView.setOnGameSelectListener((GameConfig config) -> {
            if (config != null) {
                if (2 == config.getType()) {
                    Analytics.logEvent("推荐游戏", "顶部打开", config.getUrl());
                    TLockerView.adUnlock();
                    MarketHelper.openToMarket(getContext(), config.getUrl());
                } else {
                    if (gamesContainerView != null) gamesContainerView.toOpen(config);
                }
            }
        });

        // Opening or closing the container slides it horizontally through toggleGameHorizontal.
        gamesContainerView.setStateListener(new StateListener() {
            @Override
            public void onOpen() {
                toggleGameHorizontal(true);
            }

            @Override
            public void onClose() {
                toggleGameHorizontal(false);
            }
        });

        try {
            // The panel is as tall as the screen. The container starts shifted sideways by
            // screenHeight pixels, and toggleGameHorizontal later animates it between screenWidth
            // and 0. A failure here is printed and leaves the games views unattached.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, defaultHeight);
            lp.topMargin = -gamePanelHeight;
            gamesPanelView.setLayoutParams(lp);
            gamesContainerView.setTranslationX(screenHeight);
            addView(gamesPanelView);
            addView(gamesContainerView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initWallpaperTip() {
        // 首次引导 显示第一个 小引导
        boolean isFirst = AppSettings.isThemeTipShown();
        // The theme tip stub is inflated only while AppSettings reports that the theme tip has not
        // been shown.
        if (!isFirst) {
            view_stub_locker_theme_tip.setLayoutResource(R.layout.stubview_locker_theme_tip);
            viewStubLockerThemeTip = view_stub_locker_theme_tip.inflate();
        }
    }

    private void initTips() {
        // The wallpaper tip is tried only while the stored "OpenTLockView" count is below 1, that
        // is on the first run. The count rises on every call, including rebuilds after rotation.
        int key = PreferenceUtils.getInt(getContext(), "OpenTLockView", 0);
        if (key < 1) { // 首次引导 显示第一个 小引导
            initWallpaperTip();
        }
        PreferenceUtils.putInt(getContext(), "OpenTLockView", ++key);

        initWeatherTip();
        // The game tip exists only in pattern 0. The unlock hint is always created last.
        if (lockSreenPattern == 0) initGameTip();
        initUnlockTip();
    }


    private void initLockerMessage() {
        // The message view starts GONE and is shown or hidden later by its own listener callbacks.
        lockerMessageView = new LockerMessageView(getContext());
        lockerMessageView.setTag("lockerMessageView");
        lockerMessageView.setVisibility(View.GONE);

        lockerMessageView.setTextColorForTFClock(Color.WHITE);
        lockerMessageView.setTextSizeForTFlipClock(80f);
        lockerMessageView.setTextColorForTFlipClock(Color.WHITE);
        lockerMessageView.setTextSizeForTFClock(14f);
        lockerMessageView.setFormatForYearView("EEEE");
        lockerMessageView.setFormatForWeekView("MMMdd");

        RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lockerMessageView.setLayoutParams(lparams);

        lockerMessageView.setLockerMessageListener(new LockerMessageView.LockerMessageListener() {
            @Override
            public void hideView(boolean hasSlideRotated, boolean hasBatteryAdAndViewIsShow) {
                try {
                    lockMessageShowFlag = false;
                    // hideView always clears the flag, but keeps the message view VISIBLE while
                    // the listener reports battery or ad content on screen.
                    lockerMessageView.setVisibility(hasBatteryAdAndViewIsShow ? VISIBLE : GONE);
                    setNoLockerMessageViewsVisible(true, hasSlideRotated);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void showView(boolean hasSlideRotated) {
                // showView does nothing until the "viewpager_slide_once" preference is true.
                boolean isSlideRotatedOnce = PreferenceUtils.getBoolean(getContext(), "viewpager_slide_once", false);
                if (isSlideRotatedOnce) {
                    try {
                        lockMessageShowFlag = true;
                        lockerMessageView.setVisibility(View.VISIBLE);
                        setNoLockerMessageViewsVisible(false, hasSlideRotated);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void unlockView() {
                TLockerView.adUnlock();
            }

            @Override
            public void hasAdAndBatteryIsShow(boolean hasAnyView) {
                hasBatteryAdAndViewIsShow = hasAnyView;
            }
        });

        // Returning false leaves every touch to the message view's normal handling.
        lockerMessageView.setOnTouchListener((v, event) -> {
            return false;
        });

        rl_lockermessageview.addView(lockerMessageView);
        setUnlockViewVisible(false, lockMessageShowFlag);
    }

    //locker_message_view
    public void setUnlockViewVisible(Boolean alphaView3, Boolean lockMsgShowFlag) {
        int childCount = getChildCount();
        int s = ScreenSizeUtil.getScreenHeight(getContext());
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt.getBottom() > s - ScreenSizeUtil.dip2px(getContext(), 375)) {
                if (childAt.getTag() != null && childAt.getTag().equals("lockerMessageView")) {
                    if (childAt instanceof LockerMessageView) {
                        try {
                            LockerMessageView childAtView = (LockerMessageView) childAt;
//time
                            RelativeLayout relTime = childAtView.getRelTime();
                            int timeHeight = 0;
                            if (relTime != null) timeHeight = relTime.getHeight();

                            //music
                            RelativeLayout relMusic = childAtView.getRelMusic();
                            if (relMusic != null)
                                if (relMusic.getBottom() + ScreenSizeUtil.dip2px(getContext(), 60) + timeHeight > s - ScreenSizeUtil.dip2px(getContext(), 375)) {
                                    if (alphaView3) relMusic.setAlpha(1.0f);
                                    else relMusic.setAlpha(0.0f);
                                }
                            //notification
                            RelativeLayout relNotification = childAtView.getRelNotification();
                            if (relNotification != null)
                                if (relNotification.getBottom() + ScreenSizeUtil.dip2px(getContext(), 60) + timeHeight > s - ScreenSizeUtil.dip2px(getContext(), 375)) {
                                    if (alphaView3) relNotification.setAlpha(1.0f);
                                    else relNotification.setAlpha(0.0f);
                                }

                            //battery
                            RelativeLayout relBattery = childAtView.getRelBattery();
                            if (relBattery != null)
                                if (relBattery.getBottom() + ScreenSizeUtil.dip2px(getContext(), 60) + timeHeight > s - ScreenSizeUtil.dip2px(getContext(), 375)) {
                                    if (alphaView3) relBattery.setAlpha(1.0f);
                                    else relBattery.setAlpha(0.0f);
                                }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // For other children, true restores alpha 1. While lockMsgShowFlag is true,
                    // only GamesPanelView gets alpha 1. False makes every qualifying child
                    // transparent.
                    if (alphaView3) {
                        if (lockMsgShowFlag) { // 提示不隐藏
                            if (childAt instanceof GamesPanelView) childAt.setAlpha(1.0f);
                        } else {
                            childAt.setAlpha(1.0f);
                        }
                    } else childAt.setAlpha(0.0f);
                }
            }
        }
    }

    final void updateTime() {
        // Does nothing until a theme exists. Otherwise it formats the current time with
        // TimeFormatUtils and hands the theme the text and the refresh runnable.
        if (themeHandler != null) {

            String time = TimeFormatUtils.formatTime(System.currentTimeMillis());
            themeHandler.setLockerTime(time);
            themeHandler.setLockerTimeCallback(updateTimeRunnable, UPDATE_TIME_INTERVAL);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts the hint animation, refreshes the clock and shows the daily message. onStop
        // undoes each of these steps.
        slideUnlockStub.start();
        updateTime();
        if (lockerMessageView != null) lockerMessageView.showDailyMessage();
    }

    @Override
    public void onStop() {
        super.onStop();
        slideUnlockStub.stop();
        removeCallbacks(updateTimeRunnable);
        if (lockerMessageView != null) lockerMessageView.hideDailyMessage();
    }

    private void hideWallpaperRecommend() {
        if (wallpaperRecommendStub != null) {
            try {
                // After a ViewStub has been inflated, its setVisibility is applied to the inflated
                // layout, so this hides the recommendation card.
                viewStubWallpaperTip.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // Lets the slide-right hint re-read the bottom-tool flag setting. The base stub ignores
        // this call.
        if (slideUnlockStub != null) slideUnlockStub.visibilityChanged();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        try {
            // The subscription was dropped on detach, so it is made again on each attach, along
            // with the clock and the theme's attach step.
            registerEvent();

            updateTime();
            mHandler.sendEmptyMessageDelayed(2, 1000);
            if (themeHandler != null) {
                themeHandler.onAttach();
            }
            // The earthquake watchdog starts only when the default locale's language is Japanese.
            // Any exception in this block is dropped silently.
            if (Locale.JAPANESE.getLanguage().equals(Locale.getDefault().getLanguage()))
                EarthquakeWatchdogService.start(getContext());
        } catch (Exception e) {
        }
    }

    /**
     * Posts event 46, which an attached instance turns into gamesPanelView.startRotate(). Nothing
     * happens while no instance holds a subscription.
     */
    public static void addViewRateAnim() {
        RxBus.getInstance().post(new EventCodes(46));
    }

    private void registerEvent() {
        if (subscription != null && !subscription.isUnsubscribed()) subscription.unsubscribe();

        // Each case casts eventCodes.obj to the type its sender is expected to post. Events 32 and
        // 33 go to the two weather render methods.
        subscription = RxBus.getInstance().observe(EventCodes.class).subscribe(eventCodes -> {
            switch (eventCodes.what) {
                case 32:
                    renderLocationWeather((WeatherModel) eventCodes.obj);
                    break;
                case 33:
                    renderHoursWeather((WeatherHoursModel) eventCodes.obj);
                    break;
                case 45:
                    if ((WeatherModel) eventCodes.obj != null) {
                    }
                    break;
                case 46:
                    if (gamesPanelView != null) gamesPanelView.startRotate();
                    break;
                case 48:
                    if (eventCodes.obj != null) {
                        // The saved version and the saved wallpaper URL are read before the new
                        // list is compared with them.
                        long tag = AppSettings.AppChannel.getWallpaperVersion();
                        String localWallpaperUrl = AppSettings.AppChannel.getWallpaperUrl();

                        WallpaperCateList cateList = (WallpaperCateList) eventCodes.obj;
                        showWallpaperDot.setTag(cateList.getVersion());
                        // The new version is stored on the dot as its tag in any case, so a later
                        // wallpaper click marks this version as seen.
                        if (cateList.getVersion() != tag) showWallpaperDot.setVisibility(View.VISIBLE);
                        if (!lockMessageShowFlag) // 判断是否提示滑动
                        {
                            WallpaperModelList.WallpaperModel recommend = cateList.getRecommend();
                            // A recommendation is offered only when it is valid and its picture
                            // URL differs from the saved wallpaper URL.
                            if (recommend != null && recommend.isVaild() && !recommend.getPicUrl().equals(localWallpaperUrl)) {

                                // nextInt(2) returns 0 or 1, so the recommended URL is saved as
                                // the wallpaper on about half of these events.
                                // showWallpaperRecommend runs either way.
                                int nextInt = new Random().nextInt(2);
                                if (nextInt == 1) {
                                    AppSettings.AppChannel.setWallpaperUrl(recommend.getPicUrl());
                                }

                                showWallpaperRecommend(recommend);
                            }
                        }
                    }
                    break;
                case 64:
                    refreshLockerTheme();
                    break;
                case 280:
                    // Only in pattern 1, this snaps the panel to its shown position, because
                    // correctAdView(false) takes the show path.
                    if (AppSettings.LockerConfig.getLockScreenPattern() == 1) correctAdView(false);
                    break;
                case 281:
                    onBtnWallpaperClick();
                    break;
                case 536: //隐藏推荐壁纸
                    hideWallpaperRecommend();
                    break;
                case 882:

                    // The notification is shown only when a list was posted and the default
                    // language is Japanese.
                    if (eventCodes.obj != null && Locale.JAPANESE.getLanguage().equals(Locale.getDefault().getLanguage())) {
                        JapanEarthquakeList list = (JapanEarthquakeList) eventCodes.obj;
                        JapanEarthquakeNotifier.showNotification(getContext(), list);
                    }
                    break;

            }

        });
    }

    private void showWallpaperRecommend(WallpaperModelList.WallpaperModel wallpaper) {
        // The stub is built once. Later recommendations are ignored while it exists, even when
        // they carry a different wallpaper. The card stays hidden until Glide delivers the
        // thumbnail.
        if (wallpaper != null && wallpaper.isVaild() && wallpaperRecommendStub == null) {

            wallpaperRecommendStub = new WallpaperRecommendStub(viewStubWallpaperTip, this);
            wallpaperRecommendStub.setImgWallpaper(wallpaper.getThumbUrl(), wallpaper.getPicUrl());
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Stops the clock and drops the listener before the remaining cleanup, which is wrapped so
        // one failure cannot escape the method.
        removeCallbacks(updateTimeRunnable);

        lockerListener = null;
        try {
            if (subscription != null && !subscription.isUnsubscribed()) subscription.unsubscribe();


            if (slideUnlockStub != null) slideUnlockStub.destroy();
            adView.pause();
            if (themeHandler != null) themeHandler.onDetached();
            // The receiver is registered only once, in the constructor. It is unregistered last,
            // so an exception here skips no other cleanup line in this try block.
            getContext().unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void renderLocationWeather(WeatherModel weatherModel) {
        // Null models are ignored. A model is cached so that refreshLockerTheme can replay it,
        // then pushed to the theme and to the message view.
        if (null != weatherModel) {
            this.weatherModel = weatherModel;
            if (themeHandler != null) {
                themeHandler.refreshViewLocationData(weatherModel);
            }
            if (lockerMessageView != null) {
                lockerMessageView.requestWeatherModel(weatherModel);
            }
        }
    }

    public void renderHoursWeather(WeatherHoursModel weatherModel) {
        // Same as renderLocationWeather, except that the hourly model goes only to the theme, not
        // to the message view.
        if (null != weatherModel) {
            this.weatherHoursModel = weatherModel;
            if (themeHandler != null) {
                themeHandler.refreshViewHoursData(weatherModel);
            }
        }
    }

    @Optional
    @OnClick(R.id.btn_locker_setting)
    void onGoSettingClick() {
        RxBus.getInstance().post(new EventCodes(51));
    }

    @Optional
    @OnClick(R.id.iv_go_locker_detial)
    void onGoWeatherAppClick() {
        RxBus.getInstance().post(new EventCodes(52));
    }

    @Optional
    @OnClick(R.id.btn_wallpaper)
    void onBtnWallpaperClick() {
        // Clicks are ignored while the drag icon is held or while the panel is open. Event 281
        // also calls this method, under the same checks.
        if (isDragViewTouch || isLocked) return;

        Analytics.logEvent("点击壁纸按钮进入壁纸界面");
        Object tag = showWallpaperDot.getTag();
        // Saves the version that event 48 stored on the dot, so the dot stays hidden until a newer
        // version arrives.
        if (tag != null) AppSettings.AppChannel.setWallpaperVersion((long) tag);
        showWallpaperDot.setVisibility(View.GONE);
        RxBus.getInstance().post(new EventCodes(53));
    }


    private void setNoLockerMessageViewsVisible(boolean isNoLockerMessage, boolean isOnlyScroll) {
        // The first branch runs only when there is no message and the change is not just a scroll,
        // and it clears the blur. Every other case marks a message as shown and asks for blur.
        if (isNoLockerMessage && !isOnlyScroll) { // 没有消息体  & flag = false
            if (themeHandler != null) themeHandler.setMessageShown(false);
            isHadMessage = false;
            btn_locker_setting.setVisibility(View.VISIBLE);
            rl_battery_right_top.setVisibility(View.GONE);
            // While the panel is open, only the blur need is recorded in TLockerView. Otherwise
            // the blur level is applied at once, 0 or 1.
            if (isLocked) TLockerView.setNeedBlur(false);
            else TLockerView.locker_message_view_blur(0);

            if (wallpaperRecommendStub != null) {
                viewStubWallpaperTip.setVisibility(View.GONE);
            }
        } else {
            if (themeHandler != null) themeHandler.setMessageShown(true);
            isHadMessage = true;
            btn_locker_setting.setVisibility(View.VISIBLE);
            rl_battery_right_top.setVisibility(View.GONE);

            if (isLocked) TLockerView.setNeedBlur(true);
            else TLockerView.locker_message_view_blur(1.0f);

        }
    }

    private void setGamePanelViewVisible(boolean isShow) {
        // Called with isLocked at the end of each snap. True hides the content and sets the second
        // blur to 1. False shows the content and restores the blur from TLockerView.isNeedBlur.
        content.setAlpha(isShow ? 0.0f : 1.0f);
        content.setVisibility(isShow ? View.GONE : View.VISIBLE);
        if (isShow) TLockerView.locker_message_view_blur2(1.0f);
        else TLockerView.locker_message_view_blur(TLockerView.isNeedBlur() ? 1 : 0);
    }

    private void setGamePanelViewBgAlpha(float currentAlpha) {
        // During a drag, the second blur follows the panel only when no message blur is needed.
        // Content alpha is the inverse of the panel's openness. For example, 0.4 gives content an
        // alpha of 0.6.
        if (TLockerView.isNeedBlur()) {
        } else {
            TLockerView.locker_message_view_blur2(currentAlpha);
        }
        content.setAlpha(1.0f - currentAlpha);
        content.setVisibility(View.VISIBLE);
    }


    //isAdMovingUp 不需要 onTouch ——UP 后本方法改变（onScroll）
    private void correctAdView(boolean isAdMovingUp) {
        // Returns when an animation is running or the panel or its layout params are missing.
        // Exceptions are swallowed.
        if (isAdAnimating) return;
        if (gamesPanelView == null) return;

        int distance = gamePanelHeight;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) gamesPanelView.getLayoutParams();
        if (lp == null) return;
        try {
            int startY = lp.topMargin;

            // Lock state is changed and reported only when a listener is attached. Without one,
            // isLocked keeps its previous value.
            if (lockerListener != null) {
                this.isLocked = !isAdMovingUp;
                lockerListener.onLock(isLocked);
                Analytics.logEvent("2048游戏 " + (isLocked ? "打开" : "关闭"));
            }

            if (isAdMovingUp) { //上移
                // distance + startY is what remains of the way to the hidden position. For
                // example, with a panel height of 600 and a margin of -200, it moves 400 px up to
                // -600. The show path passes the margin itself, and its absolute value, 200, is
                // the way down to 0.
                hideAdViewByDistance(distance + startY);
            } else {
                showAdViewByDistance(startY);
            }
        } catch (Exception e) {
        }
    }

    private void toggleGame(boolean open) {
        if (isAdAnimating) return;
        if (isGameAnimating) return;

        // Animates the container's top margin by screenHeight over 600 ms, down when opening and
        // up when closing. At the end it pins the margin to exactly 0 or -screenHeight and tells
        // the container.
        gamesContainerView.clearAnimation();

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) gamesContainerView.getLayoutParams();
        int startY = lp.topMargin;

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, screenHeight);
        valueAnimator.setDuration(600);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        // startY is read once before the animator starts, so each frame adds its value to that
        // fixed start, not to the last frame's margin.
        valueAnimator.addUpdateListener(animation -> {
            if (gamesContainerView != null) {
                Float value = (Float) animation.getAnimatedValue();
                FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) gamesContainerView.getLayoutParams();
                if (open) lp1.topMargin = (int) (startY + value);
                else lp1.topMargin = (int) (startY - value);
                gamesContainerView.setLayoutParams(lp1);
            }
        });

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isGameAnimating = false;
                if (gamesContainerView != null) {
                    FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) gamesContainerView.getLayoutParams();
                    if (open) lp1.topMargin = 0;
                    else lp1.topMargin = -screenHeight;
                    gamesContainerView.setLayoutParams(lp1);
                    gamesContainerView.updateView(open, true);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isGameAnimating = true;
            }
        });
        valueAnimator.start();
    }

    private void toggleGameHorizontal(boolean open) {
        if (isAdAnimating) return;
        if (isGameAnimating) return;

        gamesContainerView.clearAnimation();

        // Opening slides translationX from screenWidth to 0, and closing goes back, over 300 ms.
        // The container is told the new state only when the slide ends.
        float start = open ? screenWidth : 0;
        float end = open ? 0 : screenWidth;

        ObjectAnimator anim = ObjectAnimator.ofFloat(gamesContainerView, "translationX", start, end);
        anim.setDuration(300);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isGameAnimating = false;
                gamesContainerView.updateView(open, true);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isGameAnimating = true;
            }
        });
        anim.start();
    }

    private void toggleLockerThemesHorizontal(boolean open) {
        if (isLockerThemesAnimating) return;

        // Scales the switcher 0 to 1 with an overshoot when opening, and 1 to 0 with acceleration
        // when closing, over the ValueAnimator default duration of 300 ms.
        lockerThemesSwitchView.clearAnimation();

        float start = open ? 0 : 1.0f;
        float end = open ? 1.0f : 0;
        ValueAnimator anim = ValueAnimator.ofFloat(start, end);
        if (open) anim.setInterpolator(new OvershootInterpolator());
        else anim.setInterpolator(new AccelerateInterpolator());
        anim.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            lockerThemesSwitchView.setScaleX(value);
            lockerThemesSwitchView.setScaleY(value);
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isLockerThemesAnimating = false;
                // When the animation ends it posts 294 for opened or 295 for closed, and reports
                // the open state to the listener as the lock state.
                RxBus.getInstance().post(new EventCodes(open ? 294 : 295));
                if (lockerListener != null) lockerListener.onLock(open);

                if (!open) {
                    Log.e(LockerMainView.class.getName(), "===========onAnimationEnd=====");
                    lockerThemesSwitchView.setVisibility(View.GONE);
                    // The switcher is removed only after the closing animation has finished, and
                    // it was added only when opening started. So it is attached only while it is
                    // open or animating.
                    removeView(lockerThemesSwitchView);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isLockerThemesAnimating = true;

                if (open) {
                    addView(lockerThemesSwitchView);
                    lockerThemesSwitchView.setVisibility(View.VISIBLE);
                }
            }
        });
        anim.start();
    }

    private void hideAdViewByDistance(final int distance) {
        if (isAdAnimating) return;
        if (gamesPanelView == null) return;
        gamesPanelView.clearAnimation();

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) gamesPanelView.getLayoutParams();
        int startY = lp.topMargin;

        // Moves the top margin upward from its current value by the absolute distance over 300 ms.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, Math.abs(distance));
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        valueAnimator.addUpdateListener(animation -> {
            if (gamesPanelView != null) {
                Float value = (Float) animation.getAnimatedValue();
                FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) gamesPanelView.getLayoutParams();
                // The int cast truncates each frame's value. The end listener sets the exact
                // hidden margin afterwards, so no rounding error remains.
                lp1.topMargin = (int) (startY - value);

                gamesPanelView.setLayoutParams(lp1);
            }
        });

        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                isAdAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                isAdAnimating = false;
                isAdMovingUp = false;
                if (gamesPanelView != null) {
                    FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) gamesPanelView.getLayoutParams();
                    // Pinned to -gamePanelHeight whatever distance was passed, then the panel,
                    // content, blur and event 82 are updated for the closed state.
                    lp1.topMargin = -gamePanelHeight;
                    gamesPanelView.setLayoutParams(lp1);

                    gamesPanelView.updateView(false);
                    setGamePanelViewVisible(isLocked);
                    RxBus.getInstance().post(new EventCodes(82));
                    LogUtil.log("LockerMainView", "close panel................");
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

        valueAnimator.setDuration(300);
        valueAnimator.start();
    }

    private void showAdViewByDistance(final int distance) {
        if (isAdAnimating) return;
        if (gamesPanelView == null) return;
        gamesPanelView.clearAnimation();

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) gamesPanelView.getLayoutParams();
        int startY = lp.topMargin;

        // correctAdView passes the current negative margin, so Math.abs of it is exactly the
        // distance down to 0.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, Math.abs(distance));
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (gamesPanelView != null) {
                    Float value = (Float) animation.getAnimatedValue();
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) gamesPanelView.getLayoutParams();
                    lp.topMargin = (int) (startY + value);
                    gamesPanelView.setLayoutParams(lp);
                }
            }
        });

        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                isAdAnimating = true;

                //一旦进行动画，即隐藏打开界面的图标(提前!!!)
                gamesPanelView.updateToHideView();
            }


            @Override
            public void onAnimationEnd(Animator animator) {
                isAdAnimating = false;
                isAdMovingUp = true;
                if (gamesPanelView != null) {
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) gamesPanelView.getLayoutParams();
                    // Pinned to 0 whatever the frames reached, then the panel, content and blur
                    // are set for the open state and event 83 is posted.
                    lp.topMargin = 0;
                    gamesPanelView.setLayoutParams(lp);

                    gamesPanelView.updateView(true);
                    setGamePanelViewVisible(isLocked);

                    RxBus.getInstance().post(new EventCodes(83));
                }

                try {
                    FlurryAgent.logEvent("AdPullShow_拉下广告");
                } catch (Exception e) {
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

        valueAnimator.setDuration(300);
        valueAnimator.start();
    }

    private void moveAdView(final float distanceY) {
        try {
            if (gamesPanelView != null) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) gamesPanelView.getLayoutParams();
                // Moving the finger up gives a positive distanceY, which lowers the margin and so
                // moves the panel up. The result is clamped to the range -gamePanelHeight to 0.
                int startY = lp.topMargin + (int) (-distanceY);

                if (startY <= -gamePanelHeight) startY = -gamePanelHeight;
                if (startY > 0) startY = 0;

                // Openness is (H - |margin|) / H, and values at or below 0.1 snap to 0. For
                // example, with H = 600, a margin of -300 gives 0.5, and a margin of -560 gives
                // about 0.067, which becomes 0.
                float singleCellAlpha = (float) ((gamePanelHeight - Math.abs(startY)) / (gamePanelHeight * 1.f));
                if (singleCellAlpha >= 1) singleCellAlpha = 1;
                if (singleCellAlpha <= 0.1) singleCellAlpha = 0;
                setGamePanelViewBgAlpha(singleCellAlpha);
                lp.topMargin = startY;
                gamesPanelView.setLayoutParams(lp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //如果游戏面板展示了，就不做任何操作 避免多次重复点击
        if (gamesContainerView != null && gamesContainerView.isShowing()) {
            return super.dispatchTouchEvent(ev);
        }


        // A release ends any panel drag here, before the gesture detector sees the event. The
        // panel then snaps in the direction onScroll last chose; a plain tap is left to onClick.
        if (ev != null && ev.getAction() == MotionEvent.ACTION_UP) {
            if (isDragViewTouch && isPanelDragged) {
                correctAdView(isAdMovingUp);
                isDragViewTouch = false;
            }
            isPanelDragged = false;
        }

        try {
            if (mGestureDetector != null) {
                // The || short-circuits, so when the detector consumes a move during a drag,
                // children do not receive that event. An exception here makes the method return
                // false.
                if (mGestureDetector.onTouchEvent(ev) || super.dispatchTouchEvent(ev)) return true;
            } else {
                return super.dispatchTouchEvent(ev);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }


    /**
     * Only onScroll acts. Every other callback logs and returns false, so the detector consumes
     * nothing except a panel drag.
     */
    public class MyGestureListener implements GestureDetector.OnGestureListener {
        /**
         * 在屏幕上点下去
         */

        private static final String TAG = "MyGestureListener";

        @Override
        public boolean onDown(MotionEvent e) {
            Log.v(TAG, TAG + "  MyGestureListener onDown");

            return false;
        }

        /**
         * 在屏幕上滑动
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            Log.v(TAG, TAG + "  MyGestureListener onFling:" + "velocityY:" + velocityY + "    velocityX:" + velocityX + "    (e1.getY() - e2.getY():" + (e1.getY() - e2.getY()));
            return false;
        }

        /**
         * 在屏幕上长按
         */
        @Override
        public void onLongPress(MotionEvent e) {
            Log.v(TAG, TAG + "  MyGestureListener onLongPress");
        }

        /**
         * 在屏幕上拖动
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // A scroll without both events is not handled.
            if (e1 == null || e2 == null) return false;
            Log.v(TAG, "=======MyGestureListener===onScroll==isDragViewTouch=" + isDragViewTouch);
            if (isDragViewTouch) {
                // The snap goes up (hide) while the finger, less dragLineHeight, is above half the
                // panel height. For example, with H = 600 and a drag line of 138 px, a finger at
                // 400 gives 262, below 300, so it hides. A finger at 500 gives 362, so it shows.
                isAdMovingUp = (e2.getRawY() - dragLineHeight) < (gamePanelHeight / 2);
                isPanelDragged = true;
                moveAdView(distanceY); //手指上滑,distanceY是正数且逐渐变大
            } else {
                return false;
            }
            return true;
        }

        /**
         * 刚刚在屏幕上按下
         */
        @Override
        public void onShowPress(MotionEvent e) {
        }

        /**
         * 在屏幕上手放开
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            Log.v(TAG, TAG + "  MyGestureListener onSingleTapUp");

            return false;
        }
    }

    private void initGestureDetector() {
        // The detector is created once. Portrait rebuilds reuse it with the same listener.
        if (mGestureDetector == null) {
            mGestureDetector = new GestureDetector(getContext(), new MyGestureListener());
        }
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
        // status right after registering.
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        getContext().registerReceiver(receiver, filter);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Screen on and off are received but change nothing. Only the battery status updates
            // batteryStatus, and not-charging also queues message 2 after 2000 ms.
            switch (intent.getAction()) {
                case Intent.ACTION_SCREEN_ON:    //屏幕亮
                    break;
                case Intent.ACTION_SCREEN_OFF:    //屏幕暗
                    break;
                case Intent.ACTION_BATTERY_CHANGED:
                    switch (intent.getIntExtra("status", BatteryManager.BATTERY_STATUS_UNKNOWN)) {
                        case BatteryManager.BATTERY_STATUS_CHARGING: // 正在充电
                            batteryStatus = BATTERY_STATUS_CHARGE;
                            break;
                        case BatteryManager.BATTERY_STATUS_DISCHARGING: // 正在使用电
                            break;
                        case BatteryManager.BATTERY_STATUS_NOT_CHARGING: // 未在充电
                            batteryStatus = BATTERY_STATUS_USE;
                            mHandler.sendEmptyMessageDelayed(2, 2000);
                            break;
                        case BatteryManager.BATTERY_STATUS_UNKNOWN: // 未知状态
                            break;
                    }
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first Back press closes the open game container first. Otherwise it hides a fully
        // shown panel (margin 0), and otherwise it closes an open theme switcher. Repeats and
        // other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (gamesContainerView != null) {
                if (gamesContainerView.isShowing()) {
                    gamesContainerView.toClose();
                    return true;
                } else if (((FrameLayout.LayoutParams) gamesPanelView.getLayoutParams()).topMargin == 0) {
                    isAdMovingUp = true;
                    correctAdView(isAdMovingUp);
                    return true;
                }
            }
            if (lockerThemesSwitchView != null && lockerThemesSwitchView.isShowing()) {
                lockerThemesSwitchView.close();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void getTranslateAnimation(View ll_new_tip, long duration) {
        if (!isAnimal) {
            // The shake runs from -25dp to +25dp. For example, at density 2 that is -50 to 50 px
            // (integer division). Each pass takes the given duration and repeats 5 times in
            // reverse, so a 1000 ms pass gives 6 passes over 6 s.
            int seperation = DensityUtil.dip2px(getContext(), 50);
            rotateRightAnimation = new TranslateAnimation(-seperation / 2, seperation / 2, 0, 0);
            rotateRightAnimation.setDuration(duration);
            rotateRightAnimation.setRepeatMode(Animation.REVERSE);
            rotateRightAnimation.setFillAfter(false);
            rotateRightAnimation.setRepeatCount(5);

            rotateRightAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The long icons are made transparent while the shake runs, and restored to
                    // alpha 1 when it ends.
                    if (icon_game_tip_left_long != null) icon_game_tip_left_long.setAlpha(0.0f);
                    if (icon_tip_weather_long != null) icon_tip_weather_long.setAlpha(0.0f);
                    isAnimal = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (imgGameTips != null) imgGameTips.setVisibility(View.GONE);
                    // In pattern 0 the animated tip and the stick icon are hidden, and the long
                    // game icon is shown in their place.
                    if (lockSreenPattern == 0) {
                        if (ll_new_tip != null) ll_new_tip.setVisibility(View.GONE);
                        if (icon_news_tip_stick != null) icon_news_tip_stick.setVisibility(View.GONE);
                        if (icon_game_tip_left_long != null) {
                            icon_game_tip_left_long.setVisibility(View.VISIBLE);
                        }
                    }
                    if (icon_tip_weather_long != null) icon_tip_weather_long.setVisibility(View.VISIBLE);
                    if (icon_game_tip_left_long != null) icon_game_tip_left_long.setAlpha(1.0f);
                    if (icon_tip_weather_long != null) icon_tip_weather_long.setAlpha(1.0f);
                }
            });

            ll_new_tip.startAnimation(rotateRightAnimation);
        }

    }

    /**
     * Set in onAnimationStart of a tip shake. getTranslateAnimation skips creating a new shake
     * while it is true.
     */
    private boolean isAnimal = false;

    /**
     * Hint for the slide-right pattern: the row is given a height of 56dp, the bottom-tool flag
     * shows only when the setting is on and QuickTools is not active, and a 12x19dp arrow sits to
     * the right of the text.
     */
    static class SlideRightUnlock extends ViewHolderStub {
        @BindView(R.id.tv_slide_unlock)
        ShimmerTextView                  tvSlideUnlock;

        @BindView(R.id.iv_bottom_tool_flag)
        ImageView                              ivBottomoolTFlag;
        private Shimmer shimmer;

        SlideRightUnlock(ViewStub viewStub) {
            super(viewStub);

            ViewGroup.LayoutParams layoutParams = inflatedView.getLayoutParams();
            layoutParams.height = CommonUtils.dpToPx(context, 56);
            inflatedView.setLayoutParams(layoutParams);

            if (AppSettings.isBottomToolFlagEnabled() && !QuickToolsChecker.isActive(context)) {
                ivBottomoolTFlag.setVisibility(View.VISIBLE);
            }

            Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_slide_arrow);
            if (drawable != null) {
                drawable.setBounds(0, 0, CommonUtils.dpToPx(context, 12), CommonUtils.dpToPx(context, 19));
                tvSlideUnlock.setCompoundDrawables(null, null, drawable, null);
            }

            tvSlideUnlock.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    try {
                        int width = tvSlideUnlock.getWidth();
                        // The width is converted to dp. For example, 720 px at density 3 is 240
                        // dp, which is at least 240, so the text drops to 13sp. The listener
                        // removes itself, so only the first layout pass is checked.
                        int dpWidth = (int) (width / context.getResources().getDisplayMetrics().density);
                        if (dpWidth >= 240) {
                            tvSlideUnlock.setTextSize(13f);
                        }
                        tvSlideUnlock.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        protected void visibilityChanged() {
            if (ivBottomoolTFlag != null) ivBottomoolTFlag.setVisibility(AppSettings.isBottomToolFlagEnabled() ? View.VISIBLE : View.GONE);
        }

        @Override
        protected int inflateLayoutId() {
            return R.layout.stubview_right_unlock;
        }

        @Override
        protected void start() {
            // stop() sets the shimmer to null, so each start after a stop builds a new Shimmer.
            if (shimmer == null) shimmer = new Shimmer();

            shimmer.start(tvSlideUnlock);
        }

        @Override
        protected void stop() {
            if (shimmer != null && tvSlideUnlock != null) {
                shimmer.cancel();
                shimmer = null;
            }
        }

        @Override
        protected void destroy() {
            super.destroy();
            if (shimmer != null && tvSlideUnlock != null) {
                shimmer.cancel();
                shimmer = null;
            }
        }

    }

    /**
     * Hint for the other patterns: a linear shimmer mask over 1500 ms, started and stopped with
     * the view's own lifecycle. destroy only unbinds.
     */
    static class SlideUpUnlockStub extends ViewHolderStub {
        @BindView(R.id.img_slide_anim_up)
        View imgSlideAnimUp;

        @BindView(R.id.shimmer_view_container)
        ShimmerFrameLayout shimmerLayout;

        public SlideUpUnlockStub(ViewStub viewStub) {
            super(viewStub);
            initAnimator();
        }

        @Override
        protected int inflateLayoutId() {
            return R.layout.stubview_up_unlock;
        }

        private void initAnimator() {
            shimmerLayout.setDuration(1500);
            shimmerLayout.setRepeatMode(-1);
            shimmerLayout.setAngle(ShimmerFrameLayout.MaskAngle.CW_270);
            shimmerLayout.setMaskShape(ShimmerFrameLayout.MaskShape.LINEAR);
        }

        @Override
        protected void start() {
            shimmerLayout.startShimmerAnimation();
        }

        @Override
        protected void stop() {
            shimmerLayout.stopShimmerAnimation();
        }

        @Override
        public void destroy() {
            super.destroy();
        }

    }

    /**
     * The card is inflated hidden, and Glide's thumbnail makes it appear with a fade-in. A tap
     * saves the full URL as the wallpaper, fades the card out and adds a WallpaperApplyView to
     * viewGroup.
     */
    public static class WallpaperRecommendStub extends ViewHolderStub {

        @BindView(R.id.img_wallpaper_recommend)
        ImageView imgWallpaper;

        @BindView(R.id.ly_wallpaper_recommend)
        View lyWallpaperRecommend;

        private String imgUrl;
        private String thumbUrl;
        WallpaperApplyView wallpaperApplyView;

        ViewGroup viewGroup;

        WallpaperRecommendStub(ViewStub viewStub, ViewGroup viewGroup) {
            super(viewStub);
            this.viewGroup = viewGroup;
            // Stays hidden until the thumbnail arrives, so a failed load never shows an empty
            // card.
            inflatedView.setVisibility(View.GONE);
        }

        @Override
        protected int inflateLayoutId() {
            return R.layout.stubview_wallpaper_recommend;
        }

        public void setImgWallpaper(String wallpaperThumbUrl, String wallpaperImgUrl) {
            Analytics.logEvent("展示推荐壁纸");
            thumbUrl = wallpaperThumbUrl;
            imgUrl = wallpaperImgUrl;

            setupWallpaper();
        }

        private void setupWallpaper() {

            try {
                // Loads the thumbnail as a bitmap without Glide's own fade. Only onResourceReady
                // is overridden, so a failed load leaves the card hidden.
                com.bumptech.glide.Glide.with(context)
                        .load(thumbUrl)
                        .asBitmap()
                        .dontAnimate()
                        .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                                try {
                                    inflatedView.setVisibility(View.VISIBLE);

                                    imgWallpaper.setImageBitmap(resource);
                                    showAnim();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            } catch (Exception e) {
            }
        }

        private void showAnim() {
            ObjectAnimator anim = ObjectAnimator.ofFloat(lyWallpaperRecommend, "alpha", 0.0f, 1.f);
            anim.setDuration(800);
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            anim.start();
        }

        private void hideAnim() {
            ObjectAnimator anim = ObjectAnimator.ofFloat(lyWallpaperRecommend, "alpha", 1.f, 0.0f);
            anim.setDuration(300);
            anim.setInterpolator(new DecelerateInterpolator());
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (lyWallpaperRecommend != null) lyWallpaperRecommend.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    if (lyWallpaperRecommend != null) lyWallpaperRecommend.setVisibility(View.GONE);
                }
            });
            anim.start();
        }

        @Override
        protected void start() {

        }

        @Override
        protected void stop() {

        }

        @Override
        protected void destroy() {
            super.destroy();

            try {
                if (wallpaperApplyView != null) {
                    if (viewGroup != null) viewGroup.removeView(wallpaperApplyView);
                    wallpaperApplyView = null;
                    viewGroup = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Optional
        @OnClick(R.id.img_wallpapers)
        void onLogoClick() {
            RxBus.getInstance().post(new EventCodes(52));
        }

        @Optional
        @OnClick(R.id.ly_wallpaper_recommend)
        void onWallpaperClick(View view) {
            // The tapped view is disabled first, so repeat taps are ignored, even when imgUrl is
            // empty and nothing else happens.
            view.setEnabled(false);

            Analytics.logEvent("点击推荐壁纸");
            if (TextUtils.isEmpty(imgUrl)) return;
            hideAnim();
            AppSettings.AppChannel.setWallpaperUrl(imgUrl);
            showApplyWallpaper();
        }

        private void showApplyWallpaper() {
            // The apply view is built once. While it exists, later calls do nothing. It is added
            // to viewGroup at full size, and viewGroup is LockerMainView in
            // showWallpaperRecommend.
            if (wallpaperApplyView == null) {
                wallpaperApplyView = new WallpaperApplyView(context);
                wallpaperApplyView.setCallback(new WallpaperApplyView.Callback() {
                    @Override
                    public void onClickApplay() {
                        Analytics.logEvent("使用推荐壁纸");
                    }

                    @Override
                    public void onClickCancle() {

                    }
                });
                if (viewGroup != null)
                    viewGroup.addView(wallpaperApplyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                wallpaperApplyView.showWallpaperUrl(thumbUrl, imgUrl);
            }
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {

            if (wallpaperApplyView != null) {
                // The apply view gets the key first. If it does not consume the key, it is removed
                // and dropped, and the base result of false is returned.
                if (wallpaperApplyView.onKeyDown(keyCode, event)) return true;
                try {
                    if (viewGroup != null) viewGroup.removeView(wallpaperApplyView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                wallpaperApplyView = null;
            }

            return super.onKeyDown(keyCode, event);
        }
    }

    abstract static class ViewHolderStub {
        protected View inflatedView;
        protected Context context;
        protected Unbinder unbinder;

        ViewHolderStub(ViewStub viewStub) {
            viewStub.setLayoutResource(inflateLayoutId());
            // A ViewStub removes itself from its parent when inflated, so inflating the same stub
            // again throws.
            inflatedView = viewStub.inflate();
            context = viewStub.getContext();

            unbinder = ButterKnife.bind(this, inflatedView);
        }

        protected abstract void start();

        protected abstract void stop();

        @CallSuper
        protected void destroy() {
            try {
                if (unbinder != null) unbinder.unbind();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @LayoutRes
        protected abstract int inflateLayoutId();

        /**
         * Only SlideRightUnlock overrides this. Other stubs ignore visibility changes.
         */
        protected void visibilityChanged() {

        }

        /**
         * By default a stub does not handle keys and returns false.
         */
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            return false;
        }
    }
}
