/*
 * Puts the views of a WallpaperApplyView layout into the target's fields and hooks the mask's
 * touches to the target's onMarkClick, returning an unbinder that undoes both. bind looks up each
 * required view by id in source and casts the typed ones. It keeps the mask view on the unbinder
 * so that listener can be removed later. The unbinder holds the target until unbind clears it, so
 * calling unbind a second time throws.
 */
package com.brironix.locker.view;

import android.view.MotionEvent;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brironix.weather.R;

public class WallpaperApplyView$$ViewBinder<T extends WallpaperApplyView> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The quoted description names the field in the error that is raised when the id is absent
        // from source.
        view = finder.findRequiredView(source, R.id.ll_dialog, "field 'llDialog'");
        target.llDialog = view;
        view = finder.findRequiredView(source, R.id.ll_dialog_downloading, "field 'llDialogDownloading'");
        target.llDialogDownloading = view;
        view = finder.findRequiredView(source, R.id.img_dialog, "field 'imgWallpaper'");
        target.imgWallpaper = finder.castView(view, R.id.img_dialog, "field 'imgWallpaper'");
        view = finder.findRequiredView(source, R.id.iv_closed, "field 'ivClosed'");
        target.ivClosed = finder.castView(view, R.id.iv_closed, "field 'ivClosed'");
        view = finder.findRequiredView(source, R.id.progressview, "field 'progressview'");
        target.progressview = finder.castView(view, R.id.progressview, "field 'progressview'");
        view = finder.findRequiredView(source, R.id.tv_downloading, "field 'tvDownloading'");
        target.tvDownloading = finder.castView(view, R.id.tv_downloading, "field 'tvDownloading'");
        view = finder.findRequiredView(source, R.id.img_theme_preview, "field 'imgThemePreview'");
        target.imgThemePreview = finder.castView(view, R.id.img_theme_preview, "field 'imgThemePreview'");
        view = finder.findRequiredView(source, R.id.btn_apply, "field 'btnApply'");
        target.btnApply = finder.castView(view, R.id.btn_apply, "field 'btnApply'");
        view = finder.findRequiredView(source, R.id.btn_cancle, "field 'btnCancle'");
        target.btnCancle = finder.castView(view, R.id.btn_cancle, "field 'btnCancle'");
        // The mask is not stored on the target; only the unbinder keeps it, for removing the
        // listener.
        view = finder.findRequiredView(source, R.id.view_mask, "method 'onMarkClick'");
        unbinder.viewMask = view;
        // Every touch event on the mask (down, move, up) is forwarded, and onMarkClick's return
        // decides whether the touch is consumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View touched, MotionEvent event) {
                return target.onMarkClick(touched);
            }
        });
        return unbinder;
    }

    protected static class InnerUnbinder<T extends WallpaperApplyView> implements Unbinder {
        private T target;

        View viewMask;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Nulling target after the first unbind makes any repeat call fail here instead of
            // touching fields again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Nulls every bound field so the target stops holding its views. Listeners in the target
         * check llDialog for null because of this. Removing the mask listener drops its reference
         * to the target.
         */
        protected void unbind(T target) {
            target.llDialog = null;
            target.llDialogDownloading = null;
            target.imgWallpaper = null;
            target.ivClosed = null;
            target.progressview = null;
            target.tvDownloading = null;
            target.imgThemePreview = null;
            target.btnApply = null;
            target.btnCancle = null;

            viewMask.setOnTouchListener(null);
        }
    }

    /**
     * Subclasses can override this factory to supply their own unbinder.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }
}
