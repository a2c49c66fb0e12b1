/*
 * Shows a native ad on top of a blurred copy of the lock-screen wallpaper, with a close button.
 * The constructor inflates the layout, finds the ad view, its container, the background image and
 * the close button, and registers the click handler. loadAdMethod requests the ad and installs a
 * listener that reveals the container and reports onOpen to the StateListener; tapping close
 * reports onClose. Each attach to a window loads the wallpaper twice through Glide, once sharp and
 * once as a bitmap that is blurred and swapped in on the main thread. The isShowing flag is set
 * only from outside through setShowing, and while it is true the view consumes every touch.
 */
package com.brironix.games.container;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.brironix.adcommon.AdListener;
import com.brironix.adcommon.entity.AbsNativeAd;
import com.brironix.adcommon.view.AdView;
import com.brironix.config.AppSettings;
import com.brironix.games.utils.ScreenUtil;
import com.brironix.locker.view.TLockerView;
import com.brironix.rxkit.RxSchedulers;
import com.brironix.rxkit.subscribe.BitmapOnSubscribe;
import com.brironix.weather.R;
import com.brironix.weather.base.utils.BitmapBlurHelper;

import rx.Observable;

public class GameInsertAdView extends FrameLayout implements View.OnClickListener {

    private final static String TAG = GamesPortraitView.class.getSimpleName();
    private int screenWidth;
    private int screenHeight;
    private boolean isNetWorkOk = false;
    /**
     * Read by isShowing() and onTouchEvent; this class only changes it through setShowing.
     */
    private boolean isShowing = false;
    private boolean isRotated = false;
    private boolean isAnimating = false;
    private LayoutInflater inflater;
    private AdView adView;
    private FrameLayout adview_parent;
    private ImageButton btn_close;
    /**
     * Stays null until setStateListener is called, so each call site checks it before notifying.
     */
    private StateListener stateListener;
    ImageView imgWallpaper;

    public GameInsertAdView(Context context) {
        this(context, null);
    }

    public GameInsertAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameInsertAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater = LayoutInflater.from(context);
        // Passing this as the root attaches the layout's children to this view, so the
        // findViewById calls that follow can find them.
        inflate(context, R.layout.view_game_insert_adview, this);
        adView = (AdView)findViewById(R.id.splash_ad);
        adview_parent = (FrameLayout)findViewById(R.id.adview_parent);
        imgWallpaper = (ImageView) findViewById(R.id.img_blur);
        // setupView must run before setupListener because it assigns btn_close, which
        // setupListener dereferences.
        setupView();
        setupListener();
    }

    /**
     * The ad container and ad view become visible only when an ad loads, and the listener hears
     * onOpen. An error leaves them as they were. A click on the ad calls TLockerView.adUnlock().
     */
    public void loadAdMethod(){
        adView.requestAd(false,
                getResources().getString(R.string.ad_position_weather_locker_game_insert_ad),
                AppSettings.getAdUnit(),
                adview_parent);

        adView.setOnAdListener(new AdListener() {
            @Override
            public void onAdLoaded(AbsNativeAd absNativeAd) {
                // Any exception from the visibility changes or the listener's onOpen is caught and
                // printed, so it does not propagate out of the ad callback.
                try {
                    adview_parent.setVisibility(View.VISIBLE);
                    adView.setVisibility(View.VISIBLE);
                    if (stateListener != null) stateListener.onOpen();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(AbsNativeAd absNativeAd, Object o) {
            }

            @Override
            public void onClickAd(AbsNativeAd absNativeAd) {
                TLockerView.adUnlock();
            }
        });
    }

    private void setupView() {
        Point point = ScreenUtil.getRealSize(getContext());
        screenWidth = point.x;
        screenHeight = point.y;
        btn_close = (ImageButton) findViewById(R.id.btn_close);
    }

    private void setupListener() {
        btn_close.setOnClickListener(this);
    }

    public boolean isShowing() {
        return isShowing;
    }

    @Override
    public void onClick(View v) {
        // Only btn_close registers this class as its click listener, so it is the only id handled;
        // any other id falls through with no effect.
        switch (v.getId()) {
            case R.id.btn_close:
                if(stateListener != null){
                    stateListener.onClose();
                }
                break;
        }
    }

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The wallpaper and its blur are requested again on every attach, so a wallpaper URL
        // changed while detached is picked up.
        setupWallpaper();
    }

    /**
     * Called when the window containing this view gains or loses focus.  Note
     * that this is separate from view focus: to receive key events, both
     * your view and its window must have focus.  If a window is displayed
     * on top of yours that takes input focus, then your own window will lose
     * focus but the view focus will remain unchanged.
     *
     * @param hasWindowFocus True if the window containing this view now has
     *                       focus, false otherwise.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the ad listener on detach so later ad callbacks, which would touch this view and
        // its listener, are dropped.
        adView.setOnAdListener(null);
    }

    public void setShowing(boolean showing) {
        isShowing = showing;
    }


    /**
     * 设置壁纸.背景
     */
    private void setupWallpaper() {
        try {
            imgWallpaper.setVisibility(View.VISIBLE);
            String wallpaperUrl = AppSettings.lockerConfig.getWallpaperUrl();
            // The first request shows the placeholder, then cross-fades to the sharp wallpaper
            // scaled with center-crop.
            Glide.with(getContext())
                    .load(wallpaperUrl)
                    .centerCrop()
                    .placeholder(R.mipmap.wallpaper_blur)
                    .crossFade()
                    .into(imgWallpaper);

            // The second request decodes the same URL as a Bitmap only to feed handleBlur; when
            // its blurred result arrives, it replaces whatever the first request displayed.
            Glide.with(getContext())
                    .load(wallpaperUrl)
                    .asBitmap()
                    .centerCrop()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            handleBlur(resource);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 异步高斯模糊后设置为背景
     */
    private void handleBlur(final Bitmap src) {
        // A missing or already recycled source cannot be blurred, so the sharp image stays.
        if (src == null || src.isRecycled()) return;

        // BitmapBlurHelper.blur is called with a radius of 16, and observeOn delivers the result
        // on the main thread before the ImageView is touched. The empty error handler swallows
        // failures, which leaves the unblurred image in place.
        Observable.create(new BitmapOnSubscribe(src))
                .map(o -> BitmapBlurHelper.blur(getContext(), (Bitmap) o, 16))
                .observeOn(RxSchedulers.mainThread())
                .subscribe(bitmap -> {
                    if (bitmap != null && !bitmap.isRecycled()) {
                        // Clearing the image first releases the previous drawable before the
                        // blurred bitmap is set.
                        imgWallpaper.setImageBitmap(null);
                        imgWallpaper.setImageBitmap(bitmap);
                    }
                }, throwable -> {
                });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the flag is set, every touch stops here and is not passed to the FrameLayout
        // handling.
        if(isShowing()){
            return true;
        }
        return super.onTouchEvent(event);
    }
}
