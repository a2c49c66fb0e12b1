/*
 * Shows one lock-screen theme preview: a FrameLayout inflated from fragment_locker_theme, with
 * iv_wallpaper holding the user's wallpaper and iv_themes holding a theme drawable. Construction
 * inflates the layout, looks up both ImageViews and at once starts an asynchronous Glide load of
 * the stored wallpaper path. setType then picks the drawable and returns the view, so it can be
 * chained after the constructor. A failure to read the path or start the load is printed and
 * swallowed, leaving the wallpaper image empty.
 */
package com.brironix.locker.view.themes;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;
import com.brironix.config.AppSettings;
import com.brironix.weather.R;

public class LockerThemeView extends FrameLayout {
    private ImageView iv_wallpaper;
    private ImageView iv_themes;

    public LockerThemeView(Context context) {
        this(context, null);
    }

    public LockerThemeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors funnel here, so the layout is inflated into this view before
     * setupView looks up its children.
     */
    public LockerThemeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.fragment_locker_theme, this);
        setupView();
    }


    private void setupView() {
        iv_wallpaper = (ImageView) findViewById(R.id.iv_wallpaper);
        iv_themes = (ImageView) findViewById(R.id.iv_themes);

        // Both ImageViews must be found first, because the Glide callback writes into
        // iv_wallpaper.
        refreshWallpaper();
    }

    /**
     * Ids outside 0 to 6 leave iv_themes unchanged. Id 0 shows bg_locker_theme03, while ids 1 and
     * 2 show theme01 and theme02. With themeArr ordered {1, 2, 0, 3, ...}, gallery positions 0 to
     * 6 therefore show theme01 through theme07 in order.
     */
    public LockerThemeView setType(int type) {
        switch (type) {
            case 0:
                iv_themes.setImageResource(R.drawable.bg_locker_theme03);
                break;
            case 1:
                iv_themes.setImageResource(R.drawable.bg_locker_theme01);
                break;
            case 2:
                iv_themes.setImageResource(R.drawable.bg_locker_theme02);
                break;
            case 3:
                iv_themes.setImageResource(R.drawable.bg_locker_theme04);
                break;
            case 4:
                iv_themes.setImageResource(R.drawable.bg_locker_theme05);
                break;
            case 5:
                iv_themes.setImageResource(R.drawable.bg_locker_theme06);
                break;
            case 6:
                iv_themes.setImageResource(R.drawable.bg_locker_theme07);
                break;
            default:
                break;
        }
        return this;
    }

    private void refreshWallpaper() {
        try {
            refreshWallpaper(AppSettings.LockerConfig.getWallpaperPath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Glide decodes the path into a centre-cropped bitmap without a fade and hands it over in a
     * callback. onResourceReady is the only override, so iv_wallpaper is not touched if the load
     * fails.
     */
    public void refreshWallpaper(String wallpaperPath) {
        try {
            Glide.with(getContext())
                    .load(wallpaperPath)
                    .asBitmap()
                    .dontAnimate()
                    .centerCrop()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            iv_wallpaper.setImageBitmap(resource);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
