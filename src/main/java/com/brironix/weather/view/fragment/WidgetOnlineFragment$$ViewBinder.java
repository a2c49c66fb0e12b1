/*
 * Binds WidgetOnlineFragment's swipe layout, failure view and recycler, and routes clicks on the
 * retry view to the fragment's onClick. The unbinder keeps the retry view, so unbind can null the
 * three fields and detach the listener. unbind may run once.
 */
package com.brironix.weather.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brironix.weather.R;

public class WidgetOnlineFragment$$ViewBinder<T extends WidgetOnlineFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    WidgetOnlineFragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.fragment_widget_swipeRefresh, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.fragment_widget_swipeRefresh, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.view_fail, "field 'view_fail'");
    target.view_fail = finder.castView(view, R.id.view_fail, "field 'view_fail'");
    view = finder.findRequiredView(source, R.id.fragment_widget_recycler, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.fragment_widget_recycler, "field 'mRecycler'");
    // retry_view is required, so bind throws without it. retryView is therefore never null when
    // releaseViews runs, and the listener removal needs no null check.
    view = (View) finder.findRequiredView(source, R.id.retry_view, "method 'onClick'");
    unbinder.retryView = view;
    // Butter Knife's debouncing listener drops a click that arrives while another is still
    // pending, so a fast double tap does not start two reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    return unbinder;
  }

  protected WidgetOnlineFragmentUnbinder<T> createUnbinder(T target) {
    return new WidgetOnlineFragmentUnbinder<T>(target);
  }

  protected static class WidgetOnlineFragmentUnbinder<T extends WidgetOnlineFragment> implements Unbinder {
    private T target;

    View retryView;

    protected WidgetOnlineFragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A repeated unbind throws, because the first one cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.swipeRefreshLayout = null;
      target.view_fail = null;
      target.mRecycler = null;
      retryView.setOnClickListener(null);
    }
  }
}
