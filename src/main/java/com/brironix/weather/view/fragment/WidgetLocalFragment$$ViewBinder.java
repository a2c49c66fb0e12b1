/*
 * Binds WidgetLocalFragment's failure view, recycler and swipe-refresh layout from its view, all
 * as required views. No listeners are attached, so the returned unbinder only nulls those three
 * fields, and unbind may run once.
 */
package com.brironix.weather.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brironix.weather.R;

public class WidgetLocalFragment$$ViewBinder<T extends WidgetLocalFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    WidgetLocalFragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each required lookup throws when its id is missing, so bind stops at the first absent view
    // before the later fields are set.
    view = finder.findRequiredView(source, R.id.view_fail, "field 'view_fail'");
    target.view_fail = finder.castView(view, R.id.view_fail, "field 'view_fail'");
    view = finder.findRequiredView(source, R.id.fragment_widget_recycler, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.fragment_widget_recycler, "field 'mRecycler'");
    view = finder.findRequiredView(source, R.id.fragment_widget_swipeRefresh, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.fragment_widget_swipeRefresh, "field 'swipeRefreshLayout'");
    return unbinder;
  }

  protected WidgetLocalFragmentUnbinder<T> createUnbinder(T target) {
    return new WidgetLocalFragmentUnbinder<T>(target);
  }

  protected static class WidgetLocalFragmentUnbinder<T extends WidgetLocalFragment> implements Unbinder {
    private T target;

    protected WidgetLocalFragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: it is cleared after release, so a repeated unbind throws
      // here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.view_fail = null;
      target.mRecycler = null;
      target.swipeRefreshLayout = null;
    }
  }
}
