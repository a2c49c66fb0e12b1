/*
 * Full-screen lock-screen theme picker: a gallery of LockerThemeView previews over a blurred copy
 * of the stored wallpaper, with back and apply buttons. open() notifies the optional
 * StateListener. When the stored wallpaper path is non-empty and differs from the one last loaded,
 * it reloads and blurs the wallpaper and rebuilds the gallery. close() notifies the listener and
 * disables the gallery. Apply saves the theme id at the selected position through AppSettings,
 * posts an RxBus event and closes. The theme id and position persist in fields between opens.
 */
package com.brironix.locker.view.themes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;
import com.brironix.config.AppSettings;
import com.brironix.games.container.StateListener;
import com.brironix.lib.CircleIndicator;
import com.brironix.lib.WGallery;
import com.brironix.locker.view.LockScreenBaseView;
import com.brironix.rxkit.RxSchedulers;
import com.brironix.rxkit.subscribe.BitmapOnSubscribe;
import com.brironix.weather.R;
import com.brironix.weather.base.bus.EventCodes;
import com.brironix.weather.base.bus.RxBus;
import com.brironix.weather.base.utils.Analytics;
import com.brironix.weather.base.utils.BitmapBlurHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class LockerThemesSwitchView extends LockScreenBaseView implements View.OnClickListener {
    private WGallery eco_gallery;
    private CircleIndicator indicator;
    private ImageView btn_back;
    private TextView btn_apply;
    private ImageView iv_wallpaper_blur;

    private List<View> themeList = new ArrayList<>();
    /**
     * This is a theme id, not a gallery index. It is read from AppSettings in setupView and
     * rewritten by applyThemes.
     */
    private int currentThemeId = 0;
    /**
     * Index of currentThemeId within themeArr; for example, id 0 sits at index 2.
     */
    private int currentPosition = 0;
    private boolean isShowing = false;

    private StateListener stateListener;
    /**
     * Path of the wallpaper last loaded. open() compares against it so the gallery is rebuilt only
     * when the stored path changes.
     */
    private String wallpaperPath;

    public LockerThemesSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_locker_themes_switch, this);

        setBackgroundColor(Color.BLUE);

        setupView();
        setupListener();
    }

    public LockerThemesSwitchView(Context context) {
        this(context, null);
    }

    public LockerThemesSwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void setupView() {
        iv_wallpaper_blur = (ImageView) findViewById(R.id.iv_wallpaper_blur);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        eco_gallery = (WGallery) findViewById(R.id.eco_gallery);
        indicator = (CircleIndicator) findViewById(R.id.indicator);
        btn_apply = (TextView) findViewById(R.id.btn_apply);

        currentThemeId = AppSettings.getCurrentThemeId();
    }

    private void setupListener() {
        btn_back.setOnClickListener(this);
        btn_apply.setOnClickListener(this);
    }

    public boolean isShowing() {
        return isShowing;
    }

    public void open() {
        if (stateListener != null) stateListener.onOpen();

        String tempPath = AppSettings.LockerConfig.getWallpaperPath();
        // With an empty stored path the gallery is never filled. Reopening with an unchanged path
        // keeps the existing previews and selection.
        if (!TextUtils.isEmpty(tempPath) && !tempPath.equals(wallpaperPath)) {
            setupWallpaper();
            refreshPagerView();
        }
        if (eco_gallery != null) {
            eco_gallery.setEnabled(true);
        }

        isShowing = true;
    }

    /**
     * Builds one LockerThemeView per themeArr entry, and each one starts its own wallpaper load.
     * It then selects currentPosition. If currentThemeId is not in themeArr, currentPosition keeps
     * its earlier value.
     */
    private void refreshPagerView() {
        try {
            themeList.clear();
            for (int i = 0; i < ThemeConstants.themeArr.length; i++) {
                if (currentThemeId == ThemeConstants.themeArr[i]) {
                    currentPosition = i;
                }

                LockerThemeView lockerThemeView = new LockerThemeView(getContext())
                        .setType(ThemeConstants.themeArr[i]);
                themeList.add(lockerThemeView);
            }
            eco_gallery.setAdapter(new MyGalleryAdapter());
            eco_gallery.setSelection(currentPosition);
            indicator.setGallery(eco_gallery);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void close() {
        if (stateListener != null) stateListener.onClose();

        if (eco_gallery != null) {
            eco_gallery.setEnabled(false);
        }

        isShowing = false;
    }

    /**
     * Returns the prebuilt views and ignores convertView, so every preview stays in themeList and
     * each position always gets the same instance.
     */
    private class MyGalleryAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return themeList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return themeList.get(position);
        }
    }

    private void applyThemes() {
        try {
            // Out-of-range positions are clamped into themeArr. For example, a negative position
            // becomes 0 and saves theme id 1.
            currentPosition = eco_gallery.getSelectedItemPosition();
            if (currentPosition < 0) currentPosition = 0;
            if (currentPosition >= ThemeConstants.themeArr.length)
                currentPosition = ThemeConstants.themeArr.length - 1;

            currentThemeId = ThemeConstants.themeArr[currentPosition];

            AppSettings.setCurrentThemeId(currentThemeId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The event, the log entry and close() run even if saving failed, because they sit outside
        // the try block.
        RxBus.getInstance().post(new EventCodes(64));
        Analytics.logEvent("锁屏主题Apply按钮点击次数");

        close();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                close();
                break;
            case R.id.btn_apply:
                applyThemes();
                break;
        }
    }

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * The path is stored before the load starts, so open() treats it as loaded even if the bitmap
     * never arrives.
     */
    private void setupWallpaper() {
        try {
            wallpaperPath = AppSettings.LockerConfig.getWallpaperPath();
            Glide.with(getContext())
                    .load(wallpaperPath)
                    .asBitmap()
                    .dontAnimate()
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
     * The blur runs inside the Rx chain on whatever schedulers applySchedulers chooses. The empty
     * error handler drops failures, so iv_wallpaper_blur keeps its previous image.
     */
    private void handleBlur(final Bitmap input) {
        if (input == null || input.isRecycled()) return;
        Observable.create(new BitmapOnSubscribe(input))
                .map(b -> BitmapBlurHelper.blur(getContext(), b, 16))
                .compose(RxSchedulers.<Bitmap>applySchedulers())
                .subscribe(
                        bitmap -> {
                            if (bitmap != null && !bitmap.isRecycled()) {
                                // 先清空引用，再设置模糊后的图片
                                iv_wallpaper_blur.setImageBitmap(null);
                                iv_wallpaper_blur.setImageBitmap(bitmap);
                            }
                        }, t -> {
                        }
                );
    }
}
