/*
 * Connects the weather ball tip fragment's cancel and apply buttons to its handlers when those
 * buttons exist in the layout. Both lookups are optional, so a missing id leaves that button
 * unbound and its field on the unbinder null. releaseViews checks each field before detaching.
 * unbind may run only once.
 */
package com.brironix.weather.view.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brironix.weather.R;

public class WeatherBallTipDialogFragment$$ViewBinder<T extends WeatherBallTipDialogFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    WeatherBallViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findOptionalView returns null for an absent id instead of failing, so a layout without this
    // button still binds.
    view = finder.findOptionalView(source, R.id.btn_cancel, null);
    if (view != null) {
      unbinder.cancelButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // The handler name is used exactly as the fragment declares it.
          target.onCancleClick();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.btn_apply, null);
    if (view != null) {
      unbinder.applyButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onApplyClick();
        }
      });
    }
    return unbinder;
  }

  protected WeatherBallViewUnbinder<T> createUnbinder(T target) {
    return new WeatherBallViewUnbinder<>(target);
  }

  protected static class WeatherBallViewUnbinder<T extends WeatherBallTipDialogFragment> implements Unbinder {
    private T target;

    View cancelButton;

    View applyButton;

    protected WeatherBallViewUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind throws, because target is cleared after the first release.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      // The null checks cover buttons that were absent when bind ran.
      if (cancelButton != null) cancelButton.setOnClickListener(null);
      if (applyButton != null) applyButton.setOnClickListener(null);
    }
  }
}
