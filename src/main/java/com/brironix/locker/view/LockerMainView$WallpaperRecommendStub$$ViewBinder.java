/*
 * Binds a LockerMainView.WallpaperRecommendStub's recommended-wallpaper image and its container,
 * routes image clicks to onWallpaperClick with the clicked view, and, when the layout has a
 * tv_logo, routes its clicks to onLogoClick. The returned unbinder records both clickable views so
 * unbind can detach their listeners and null the fields, once only.
 */
package com.brironix.locker.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brironix.weather.R;

public class LockerMainView$WallpaperRecommendStub$$ViewBinder<T extends LockerMainView.WallpaperRecommendStub> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = (View) finder.findRequiredView(source, R.id.img_wallpaper_recommend, "field 'imgWallpaper'");
    target.imgWallpaper = (ImageView) finder.castView(view, R.id.img_wallpaper_recommend, "field 'imgWallpaper'");
    unbinder.viewWallpaperRecommend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onWallpaperClick(view);
      }
    });
    target.lyWallpaperRecommend = (View) finder.findRequiredView(source, R.id.ly_wallpaper_recommend, "field 'lyWallpaperRecommend'");
    // tv_logo is optional: a layout without it binds normally and leaves viewLogo null, which
    // unbind checks before touching it.
    view = (View) finder.findOptionalView(source, R.id.tv_logo, null);
    if (view != null) {
      unbinder.viewLogo = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onLogoClick();
        }
      });
    }
    return unbinder;
  }
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }
  protected static class InnerUnbinder<T extends LockerMainView.WallpaperRecommendStub> implements Unbinder {
    private T target;
    /**
     * Always set by a bind that returned, since the image is a required lookup; unlike viewLogo it
     * needs no null check.
     */
    View viewWallpaperRecommend;
    View viewLogo;
    protected InnerUnbinder(T target) {
      this.target = target;
    }
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Removing the listener frees the anonymous handler that captured target, so the image view
      // stops holding the stub object.
      viewWallpaperRecommend.setOnClickListener(null);
      ((T) target).imgWallpaper = null;
      ((T) target).lyWallpaperRecommend = null;

      if (viewLogo != null) {
        viewLogo.setOnClickListener(null);
      }
    }
  }
}
