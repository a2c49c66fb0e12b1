/*
 * Binds WidgetFragment's tab layout and view pager to their views and, when the layout has an
 * iv_back view, wires that view to the fragment's Back method. bind fills the fragment's fields
 * and returns an unbinder that remembers the optional back view. unbind later nulls the fields and
 * detaches that listener, and may run only once.
 */
package com.brironix.weather.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brironix.weather.R;

public class WidgetFragment$$ViewBinder<T extends WidgetFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    WidgetFragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is absent, so the layout must contain both the tab and
    // the pager views.
    view = finder.findRequiredView(source, R.id.fragment_widget_tab, "field 'mTab'");
    target.mTab = finder.castView(view, R.id.fragment_widget_tab, "field 'mTab'");
    view = finder.findRequiredView(source, R.id.fragment_widget_viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.fragment_widget_viewPager, "field 'mViewPager'");
    // The back view is optional: when it is null, no listener is set and backButton stays null,
    // which releaseViews checks.
    view = finder.findOptionalView(source, R.id.iv_back, null);
    if (view != null) {
      unbinder.backButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.Back();
        }
      });
    }
    return unbinder;
  }

  protected WidgetFragmentUnbinder<T> createUnbinder(T target) {
    return new WidgetFragmentUnbinder<T>(target);
  }

  protected static class WidgetFragmentUnbinder<T extends WidgetFragment> implements Unbinder {
    private T target;

    View backButton;

    protected WidgetFragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails here, because the first one cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.mTab = null;
      target.mViewPager = null;
      if (backButton == null) {
      } else {
        backButton.setOnClickListener(null);
      }
    }
  }
}
