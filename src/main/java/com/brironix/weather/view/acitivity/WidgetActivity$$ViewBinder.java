/*
 * ButterKnife view binder for WidgetActivity. bind looks up the tab layout and view pager as
 * required views and connects the optional back button to target.Back() through a debouncing click
 * listener. It returns an unbinder that remembers the back view. The first unbind clears both view
 * fields and the back button's listener; a second call throws IllegalStateException.
 */
package com.brironix.weather.view.acitivity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brironix.weather.R;
import com.brironix.weather.view.widget.tablayout.TabLayoutPlus;

public class WidgetActivity$$ViewBinder<T extends WidgetActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    WidgetUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A missing required view makes ButterKnife throw, and the quoted field name goes into the
    // error message.
    view = finder.findRequiredView(source, R.id.fragment_widget_tab, "field 'mTab'");
    target.mTab = finder.castView(view, R.id.fragment_widget_tab, "field 'mTab'");
    view = finder.findRequiredView(source, R.id.fragment_widget_viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.fragment_widget_viewPager, "field 'mViewPager'");
    // The back button is optional, so a layout without iv_back still binds and no click listener
    // is set.
    view = finder.findOptionalView(source, R.id.iv_back, null);
    if (view != null) {
      unbinder.backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.Back();
        }
      });
    }
    return unbinder;
  }

  protected WidgetUnbinder<T> createUnbinder(T target) {
    return new WidgetUnbinder<>(target);
  }

  protected static class WidgetUnbinder<T extends WidgetActivity> implements Unbinder {
    private T target;

    View backView;

    protected WidgetUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first unbind, so this check rejects any repeated call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      T target = this.target;
      unbindViews(target);

      this.target = null;
    }

    protected void unbindViews(T target) {
      target.mTab = null;
      target.mViewPager = null;

      // backView stays null when bind found no back button, and then there is no listener to
      // clear.
      if (backView != null) {
        backView.setOnClickListener(null);
      }
    }
  }
}
