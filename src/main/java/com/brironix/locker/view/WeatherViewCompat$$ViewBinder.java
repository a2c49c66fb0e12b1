/*
 * Connects the view fields of a WeatherViewCompat to the children found under a source view, and
 * clears them again later. bind looks up each required id through the Finder, casts it to the
 * field's type where the field is not a plain View, and stores it on the target. It then returns
 * an InnerUnbinder that holds the target. That unbinder's unbind nulls the same ten fields once
 * and rejects any later call.
 */
package com.brironix.locker.view;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brironix.weather.R;

public class WeatherViewCompat$$ViewBinder<T extends com.brironix.locker.view.WeatherViewCompat> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // createUnbinder is protected, so a subclass can supply its own InnerUnbinder that clears
    // extra fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView is given a description naming the field so that a missing id can be
    // reported; binding stops at the first id the layout lacks.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'mBackButton'");
    target.mBackButton = finder.castView(view, R.id.btn_back, "field 'mBackButton'");
    view = finder.findRequiredView(source, R.id.btn_setting, "field 'mSettingButton'");
    target.mSettingButton = finder.castView(view, R.id.btn_setting, "field 'mSettingButton'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'mLocationName'");
    target.mLocationName = finder.castView(view, R.id.tv_location, "field 'mLocationName'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.locate_error, "field 'mLocateError'");
    target.mLocateError = finder.castView(view, R.id.locate_error, "field 'mLocateError'");
    view = finder.findRequiredView(source, R.id.jump_to_set_city, "field 'mJumpToSetCity'");
    target.mJumpToSetCity = finder.castView(view, R.id.jump_to_set_city, "field 'mJumpToSetCity'");
    view = finder.findRequiredView(source, R.id.weather_background_image_view, "field 'imgEffect'");
    target.imgEffect = finder.castView(view, R.id.weather_background_image_view, "field 'imgEffect'");
    // toolbarShadow and viewBg are declared as plain View, so the found view is stored without a
    // cast.
    view = finder.findRequiredView(source, R.id.view_toolbar_shadow, "field 'toolbarShadow'");
    target.toolbarShadow = view;
    view = finder.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
    target.viewBg = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps the bound target only until unbind runs; afterwards the reference is dropped.
   */
  protected static class InnerUnbinder<T extends com.brironix.locker.view.WeatherViewCompat> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an earlier unbind, so a second call throws instead of quietly doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Overridable step that nulls every field that bind assigned; the final unbind above wraps it
     * with the already-cleared check.
     */
    protected void unbind(T target) {
      target.mBackButton = null;
      target.mSettingButton = null;
      target.mLocationName = null;
      target.mRecyclerView = null;
      target.mSwipeRefreshLayout = null;
      target.mLocateError = null;
      target.mJumpToSetCity = null;
      target.imgEffect = null;
      target.toolbarShadow = null;
      target.viewBg = null;
    }
  }
}
