/*
 * Binds five MainActivity fields to views from its layout and clears them again. bind finds each
 * view by id as required and casts it to the field's type where needed. No click listeners are
 * attached, so the returned unbinder only has to null the fields. unbind works once; a second call
 * throws IllegalStateException.
 */
package com.brironix.weather.view.acitivity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brironix.weather.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    MainActivity$$ViewBinder.MainActivityUnbinder<T> unbinder = createUnbinder(target);
    target.viewPager = finder.castView(finder.findRequiredView(source, R.id.activity_main_viewPager, "field 'viewPager'"), R.id.activity_main_viewPager, "field 'viewPager'");
    target.navigationView = finder.castView(finder.findRequiredView(source, R.id.nav_view, "field 'navigationView'"), R.id.nav_view, "field 'navigationView'");
    target.drawerLayout = finder.castView(finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'"), R.id.drawer_layout, "field 'drawerLayout'");
    // mBg is a plain View, so no cast is needed.
    target.mBg = finder.findRequiredView(source, R.id.activity_main_bg, "field 'mBg'");
    target.viewContainer = finder.castView(finder.findRequiredView(source, R.id.view_container, "field 'viewContainer'"), R.id.view_container, "field 'viewContainer'");
    return unbinder;
  }

  protected MainActivity$$ViewBinder.MainActivityUnbinder<T> createUnbinder(T target) {
    return new MainActivity$$ViewBinder.MainActivityUnbinder<>(target);
  }

  /**
   * Holds the activity until unbind; afterwards null marks the bindings as cleared.
   */
  protected static class MainActivityUnbinder<T extends MainActivity> implements Unbinder {
    private T target;

    protected MainActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // clearViews runs before target is nulled, because it writes through the target.
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.viewPager = null;
      target.navigationView = null;
      target.drawerLayout = null;
      target.mBg = null;
      target.viewContainer = null;
    }
  }
}
