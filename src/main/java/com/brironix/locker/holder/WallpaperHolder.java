/*
 * List item holder that shows one wallpaper thumbnail in imgThumb, bound from the item view when
 * the holder is built; its active and unActive hooks do nothing.
 */
package com.brironix.locker.holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brironix.weather.R;
import com.brironix.weather.view.adapter.holder.AbsWeatherItemHolder;

public class WallpaperHolder extends AbsWeatherItemHolder {

    private boolean loaded = false;

    @BindView(R.id.img_thumb)
    public ImageView imgThumb;

    public WallpaperHolder(View itemView) {
        super(itemView);
        // If binding throws, the exception is dropped and imgThumb stays null, so callers should
        // not assume the view is set.
        try {
            ButterKnife.bind(this, itemView);
        } catch (Exception e) {
        }
    }

    @Override
    public void active() {
    }

    @Override
    public void unActive() {
    }
}
