/*
 * Builds the lock-screen root in one go: it inflates the layout, puts LockerMainView,
 * LockHotWidgetView and the weather page into the pager, and loads the wallpaper. A drag in the
 * unlock direction is intercepted once it passes the touch slop, and onTouchEvent then shifts the
 * pager with the finger. unlock either dismisses through LockerService or first shows a
 * LockPatternTotalView checked against the stored password. The static instance lets static
 * helpers such as adUnlock and the blur setter reach the live view. Bus events are handled only
 * while the view is attached, and onStart, onStop and onDestroy are passed on to every page.
 */
package com.brironix.locker.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.brironix.config.AppSettings;
import com.brironix.games.view.LockerListener;
import com.brironix.locker.service.LockerService;
import com.brironix.weather.App;
import com.brironix.weather.R;
import com.brironix.weather.base.bus.EventCodes;
import com.brironix.weather.base.bus.RxBus;
import com.brironix.weather.base.utils.BitmapBlurHelper;
import com.brironix.weather.base.utils.PreferenceUtils;
import com.brironix.weather.view.adapter.WeatherListAdapterManagerForMain;
import com.brironix.weather.view.acitivity.EditLocationsActivity;
import com.brironix.weather.view.acitivity.LockerSettingActivity;
import com.brironix.weather.view.acitivity.MainActivity;
import com.brironix.weather.view.acitivity.OtherSettingActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * The lock-screen window root: the wallpaper, its blurred copy, and the pages in a pager with
 * LockerMainView first. Slide up (pattern 0) or right on the first page (pattern 1) unlocks; a
 * stored unlock pattern is asked for first.
 */
public class TLockerView extends FrameLayout implements LockerListener {

    /**
     * Set by the newest constructor call and cleared in onDestroy only while it still points to
     * this view, so destroying an older view does not drop a newer one.
     */
    static TLockerView instance;
    private static boolean needBlur;

    private final ImageView imgWallpaper, imgBlur;
    final ViewPager pager;
    final LockerMainView mainView;
    final List<LockScreenBaseView> pages = new ArrayList<>();
    LockPatternTotalView patternView;
    WallpaperLockerView wallpaperView;
    final WeatherViewCompat weatherView;
    private Subscription subscription;
    /**
     * Set through the LockerListener callback; while it is true, drags are not intercepted, so no
     * slide can unlock.
     */
    private boolean locked;
    private float downX, downY;
    /**
     * How far in pixels a finger must move before a drag counts, already scaled for screen
     * density.
     */
    private final int touchSlop;

    public TLockerView(Context context) {
        super(context);
        instance = this;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        inflate(context, R.layout.view_tlocker, this);
        imgWallpaper = (ImageView) findViewById(R.id.img_wallpaper);
        imgBlur = (ImageView) findViewById(R.id.img_blur);
        pager = (ViewPager) findViewById(R.id.locker_pager);
        mainView = new LockerMainView(context);
        mainView.setLockerListener(this);
        // Page order matters: index 0 is the main page that right-slide unlock requires, and key
        // events go to the page at the current index.
        pages.add(mainView);
        pages.add(new LockHotWidgetView(context));
        // The weather page, right of the main one: the place's cards, loaded now and refreshed when opened.
        weatherView = new WeatherViewCompat(context);
        weatherView.setAdapterLayoutManager(new WeatherListAdapterManagerForMain());
        weatherView.setClickListener(new WeatherViewCompat.OnEvntListenerAdapter() {
            @Override
            public void onBackClicked() {
                pager.setCurrentItem(0);
            }

            @Override
            public void onSettingClicked() {
                adUnlock();
                OtherSettingActivity.start(getContext(), true);
            }

            @Override
            public void onJumpToSetCityClicked() {
                adUnlock();
                getContext().startActivity(new Intent(getContext(), EditLocationsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        // The first load passes false for both flags; the events that open this page pass true.
        weatherView.refreshWeatherData(false, false);
        pages.add(weatherView);
        // All pages stay in the pager while the lock screen lives: a detached LockerMainView unbinds its views.
        pager.setOffscreenPageLimit(pages.size());
        // instantiateItem adds the page object itself and returns it as the key, so destroyItem
        // receives that same view to remove.
        pager.setAdapter(new AbsLockPagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
                container.removeView((View) object);
            }
        });
        loadWallpaper();
    }

    /** The stored wallpaper (a file Uri), or the default one, and its blurred copy. */
    void loadWallpaper() {
        String uri = AppSettings.LockerConfig.getWallpaperUri();
        // An empty or missing Uri shows the bundled image and leaves the blur image as it was.
        if (TextUtils.isEmpty(uri)) {
            imgWallpaper.setImageResource(R.drawable.locker_wallpaper_default);
            return;
        }
        // Glide delivers onResourceReady on the main thread, and the blurred copy is built from
        // the same bitmap, with 16 passed to the blur helper.
        Glide.with(getContext()).load(Uri.parse(uri)).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                imgWallpaper.setImageBitmap(bitmap);
                imgBlur.setImageBitmap(BitmapBlurHelper.blur(getContext(), bitmap, 16));
            }
        });
    }

    public void onStart() {
        for (LockScreenBaseView page : pages) page.onStart();
    }

    public void onStop() {
        for (LockScreenBaseView page : pages) page.onStop();
    }

    public void onDestroy() {
        for (LockScreenBaseView page : pages) page.onDestroy();
        if (instance == this) instance = null;
    }

    @Override
    public void onLock(boolean locked) {
        this.locked = locked;
    }

    /** Unlocks, through the stored pattern when gesture unlock is on. */
    void unlock() {
        String password = AppSettings.lockerConfig.getPassword();
        if (AppSettings.lockerConfig.isGestureUnlockEnabled() && !TextUtils.isEmpty(password)) {
            // A pattern view is already showing, so repeated slides or calls do not stack a second
            // one.
            if (patternView != null) return;
            patternView = new LockPatternTotalView(getContext());
            patternView.setValidatePassWord(password);
            patternView.setListener(new LockPatternTotalView.LockPatternViewListener() {
                @Override
                public void isSetPassWordFinished(String password) {
                }

                @Override
                public void isValidateSuccess(boolean isSuccess) {
                    // Only a successful check dismisses; on failure the pattern view stays up for
                    // another try.
                    if (isSuccess) dismiss();
                }

                @Override
                public void isCancelInput() {
                    // Clearing the field lets the next unlock build a fresh pattern view and lets
                    // slides be intercepted again.
                    removeView(patternView);
                    patternView = null;
                }
            });
            addView(patternView);
            return;
        }
        dismiss();
    }

    private void dismiss() {
        PreferenceUtils.putBoolean(getContext(), "viewpager_slide_once", true);
        LockerService.dismissLockView();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The down position is saved at the start of every gesture; both the move tests and
        // onTouchEvent measure from it.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !locked && patternView == null) {
            float dx = ev.getX() - downX, dy = ev.getY() - downY;
            // Example with a slop of 24 px on page 0: a move of dx 40, dy 10 is intercepted for
            // right-slide, but dx 40, dy -50 is not, because that motion is mostly vertical.
            if (AppSettings.LockerConfig.getLockScreenPattern() == 1)
                return pager.getCurrentItem() == 0 && dx > touchSlop && dx > Math.abs(dy);
            // For up-slide, dy is negative when the finger moves up, so -dy must pass the slop and
            // also exceed the sideways motion.
            return -dy > touchSlop && -dy > Math.abs(dx);
        }
        return super.onInterceptTouchEvent(ev);
    }

    /** Reached once a drag was intercepted: the pager follows the finger, lifting it far enough unlocks. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean right = AppSettings.LockerConfig.getLockScreenPattern() == 1;
        // Progress in the unlock direction, positive toward unlocking, measured from the down
        // point saved in onInterceptTouchEvent.
        float moved = right ? ev.getX() - downX : downY - ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Math.max keeps the pager from moving backward past its rest position.
                if (right) pager.setTranslationX(Math.max(0, moved));
                else pager.setTranslationY(-Math.max(0, moved));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pager.setTranslationX(0);
                pager.setTranslationY(0);
                // Both end actions reset the offset, but only a lift unlocks; on a 1920 px tall
                // view the finger must lift more than 480 px above the down point.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && moved > (right ? getWidth() : getHeight()) / 4f) unlock();
                return true;
        }
        // All other actions are consumed as well, so the rest of the gesture stays with this view.
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The current page gets the key first; normal dispatch runs only when that page returns
        // false.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && pages.get(pager.getCurrentItem()).onKeyDown(event.getKeyCode(), event)) return true;
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscribed only while attached and released on detach, so a removed lock view stops
        // reacting to bus events.
        subscription = RxBus.getInstance().observe(EventCodes.class).subscribe(this::onEvent);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (subscription != null) subscription.unsubscribe();
    }

    void onEvent(EventCodes event) {
        // Code 50 reloads the wallpaper; 53 and 68 add and remove the single WallpaperLockerView;
        // 71 and 534 show and refresh the weather page; 51 and 52 unlock and then open an
        // activity.
        switch (event.what) {
            case 50:
                loadWallpaper();
                break;
            case 53:
                // The null check keeps at most one wallpaper view above the pager.
                if (wallpaperView == null) addView(wallpaperView = new WallpaperLockerView(getContext()));
                break;
            case 68:
                if (wallpaperView != null) removeView(wallpaperView);
                wallpaperView = null;
                break;
            case 71:
            case 534:
                pager.setCurrentItem(pages.indexOf(weatherView));
                weatherView.refreshWeatherData(true, true);
                break;
            case 51:
                adUnlock();
                LockerSettingActivity.start(getContext());
                break;
            case 52:
                adUnlock();
                getContext().startActivity(new Intent(getContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
        }
    }

    /**
     * Goes through unlock, so when gesture unlock is on it only shows the pattern view and
     * returns; the caller's next step runs either way, and nothing happens when no lock view
     * exists.
     */
    public static void adUnlock() {
        if (instance != null) instance.unlock();
    }

    public static void setNeedBlur(boolean need) {
        needBlur = need;
    }

    public static boolean isNeedBlur() {
        return needBlur;
    }

    /** The blurred wallpaper shows in proportion to level (0 none, 1 fully). */
    public static void locker_message_view_blur(float level) {
        // Sets the alpha of the blur image over the sharp wallpaper, so 0.5 shows an even mix; the
        // call is ignored when no lock view exists.
        if (instance != null) instance.imgBlur.setAlpha(level);
    }

    public static void locker_message_view_blur2(float level) {
        locker_message_view_blur(level);
    }

    public static void showToast(int resId) {
        // Uses the application context, so it still works after the lock view is gone.
        Toast.makeText(App.getInstance(), resId, Toast.LENGTH_SHORT).show();
    }
}
