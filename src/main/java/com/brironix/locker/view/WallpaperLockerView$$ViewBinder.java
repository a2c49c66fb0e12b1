/*
 * Connects the view fields of a WallpaperLockerView to views looked up by id in a source object,
 * and wires click handlers that call back into the target. bind goes through the ids one at a
 * time. Each required view is found, cast to the field's type and assigned. Each view that gets a
 * listener is also stored in an InnerUnbinder, so that unbind can remove the listener later. The
 * img_title_bar_close lookup is optional, so its handler is attached only when that view exists.
 * The returned Unbinder clears everything exactly once, and a second unbind call throws.
 */
package com.brironix.locker.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brironix.locker.view.ad.ProgressView;
import com.brironix.locker.view.smarttab.SmartTabLayout;
import com.brironix.weather.R;

/**
 * Binder for WallpaperLockerView and its subclasses; the target is typed T so a subclass binder
 * can reuse this class.
 */
public class WallpaperLockerView$$ViewBinder<T extends WallpaperLockerView> implements ViewBinder<T> {
  /**
   * Every findRequiredView call passes a description naming the field and handler, which Finder
   * puts in its error when the id is absent or the view has the wrong type. Binding therefore
   * stops at the first missing required view.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // createUnbinder is protected, so a subclass can override it and return its own InnerUnbinder
    // that clears extra fields.
    WallpaperLockerView$$ViewBinder.InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_supply_custom, "field 'ivSupplyCustom' and method 'onClick'");
    target.ivSupplyCustom = finder.castView(view, R.id.iv_supply_custom, "field 'ivSupplyCustom'");
    // Kept only so unbind can later set this view's listener back to null.
    unbinder.ivSupplyCustomView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding to doClick. All five
    // clickable ids here route to the same target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_camera, "field 'rlCamera' and method 'onClick'");
    target.rlCamera = finder.castView(view, R.id.rl_camera, "field 'rlCamera'");
    unbinder.rlCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_picture, "field 'rlPicture' and method 'onClick'");
    target.rlPicture = finder.castView(view, R.id.rl_picture, "field 'rlPicture'");
    unbinder.rlPictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    unbinder.tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // flDownload gets no listener, so only the field is set and the unbinder does not keep its
    // view.
    target.flDownload = finder.castView((View) finder.findRequiredView(source, R.id.fl_download, "field 'flDownload'"), R.id.fl_download, "field 'flDownload'");
    view = finder.findRequiredView(source, R.id.ll_transparent, "field 'llTransparent' and method 'onClick'");
    target.llTransparent = finder.castView(view, R.id.ll_transparent, "field 'llTransparent'");
    unbinder.llTransparentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llWallpaper = finder.castView((View) finder.findRequiredView(source, R.id.ll_wallpaper, "field 'llWallpaper'"), R.id.ll_wallpaper, "field 'llWallpaper'");
    target.imgWallpaper = finder.castView((View) finder.findRequiredView(source, R.id.img_blur, "field 'imgWallpaper'"), R.id.img_blur, "field 'imgWallpaper'");
    target.tabLayout = finder.castView((View) finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'"), R.id.tab_layout, "field 'tabLayout'");
    target.recyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
    // progressBar is declared as plain View, so no castView step is needed.
    target.progressBar = (View) finder.findRequiredView(source, R.id.progress_wheel, "field 'progressBar'");
    target.llDialog = finder.castView((View) finder.findRequiredView(source, R.id.ll_dialog, "field 'llDialog'"), R.id.ll_dialog, "field 'llDialog'");
    target.imgThemePreview = finder.castView((View) finder.findRequiredView(source, R.id.img_theme_preview, "field 'imgThemePreview'"), R.id.img_theme_preview, "field 'imgThemePreview'");
    target.popupWindow = finder.castView((View) finder.findRequiredView(source, R.id.popupwindow, "field 'popupWindow'"), R.id.popupwindow, "field 'popupWindow'");
    target.llDialogDownloading = finder.castView((View) finder.findRequiredView(source, R.id.ll_dialog_downloading, "field 'llDialogDownloading'"), R.id.ll_dialog_downloading, "field 'llDialogDownloading'");
    target.mProgressview = finder.castView((View) finder.findRequiredView(source, R.id.progressview, "field 'mProgressview'"), R.id.progressview, "field 'mProgressview'");
    target.tv_downloading = finder.castView((View) finder.findRequiredView(source, R.id.tv_downloading, "field 'tv_downloading'"), R.id.tv_downloading, "field 'tv_downloading'");
    target.ivClosed = finder.castView((View) finder.findRequiredView(source, R.id.iv_closed, "field 'ivClosed'"), R.id.iv_closed, "field 'ivClosed'");
    target.img_dialog = finder.castView((View) finder.findRequiredView(source, R.id.img_dialog, "field 'img_dialog'"), R.id.img_dialog, "field 'img_dialog'");
    target.btnApply = finder.castView((View) finder.findRequiredView(source, R.id.btn_apply, "field 'btnApply'"), R.id.btn_apply, "field 'btnApply'");
    target.btnCancle = finder.castView((View) finder.findRequiredView(source, R.id.btn_cancle, "field 'btnCancle'"), R.id.btn_cancle, "field 'btnCancle'");
    target.adView_downloading = finder.castView((View) finder.findRequiredView(source, R.id.weather_ad, "field 'adView_downloading'"), R.id.weather_ad, "field 'adView_downloading'");
    target.dialog_ad_banner = finder.castView((View) finder.findRequiredView(source, R.id.dialog_ad_banner, "field 'dialog_ad_banner'"), R.id.dialog_ad_banner, "field 'dialog_ad_banner'");
    // Unlike the earlier clickable views, btn_refresh forwards to onRefreshClick rather than
    // onClick.
    view = finder.findRequiredView(source, R.id.btn_refresh, "field 'btnRefresh'");
    target.btnRefresh = finder.castView(view, R.id.btn_refresh, "field 'btnRefresh'");
    unbinder.btnRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRefreshClick();
      }
    });
    // viewLoadMore is also a plain View and takes no listener.
    target.viewLoadMore = (View) finder.findRequiredView(source, R.id.tv_load_more, "field 'viewLoadMore'");
    // findOptionalView returns null when the layout has no img_title_bar_close. In that case no
    // listener is set and imgTitleBarCloseView stays null. No target field is assigned for this
    // id.
    view = finder.findOptionalView(source, R.id.img_title_bar_close, null);
    if (view != null) {
      unbinder.imgTitleBarCloseView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onBarCloseClick();
        }
      });
    }
    // The caller keeps this unbinder; the target's fields stay valid until it is unbound.
    return unbinder;
  }

  protected WallpaperLockerView$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new WallpaperLockerView$$ViewBinder.InnerUnbinder(target);
  }

  /**
   * Holds the target plus every view that received a click listener, so unbind can detach those
   * listeners without new lookups.
   */
  protected static class InnerUnbinder<T extends WallpaperLockerView> implements Unbinder {
    private T target;

    View ivSupplyCustomView;

    View rlCameraView;

    View rlPictureView;

    View tvCancelView;

    View llTransparentView;

    View btnRefreshView;

    View imgTitleBarCloseView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Setting target to null after the first pass is what makes a second unbind() throw
     * IllegalStateException instead of clearing twice.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Relies on bind having completed: the six required listener views are non-null only after a
     * successful bind. Each listener is cleared before its field is nulled, and every assigned
     * field ends up null.
     */
    protected void unbind(T target) {
      ivSupplyCustomView.setOnClickListener(null);
      target.ivSupplyCustom = null;
      rlCameraView.setOnClickListener(null);
      target.rlCamera = null;
      rlPictureView.setOnClickListener(null);
      target.rlPicture = null;
      tvCancelView.setOnClickListener(null);
      target.tvCancel = null;
      target.flDownload = null;
      llTransparentView.setOnClickListener(null);
      target.llTransparent = null;
      target.llWallpaper = null;
      target.imgWallpaper = null;
      target.tabLayout = null;
      target.recyclerView = null;
      target.progressBar = null;
      target.llDialog = null;
      target.imgThemePreview = null;
      target.popupWindow = null;
      target.llDialogDownloading = null;
      target.mProgressview = null;
      target.tv_downloading = null;
      target.ivClosed = null;
      target.img_dialog = null;
      target.btnApply = null;
      target.btnCancle = null;
      target.adView_downloading = null;
      target.dialog_ad_banner = null;
      btnRefreshView.setOnClickListener(null);
      target.btnRefresh = null;
      target.viewLoadMore = null;
      // The optional close view may never have been found, so it is null-checked; it has no target
      // field to clear.
      if (imgTitleBarCloseView != null) {
        imgTitleBarCloseView.setOnClickListener(null);
      }
    }
  }
}
