/*
 * Binds a LockHotWidgetView's four view fields to views found by id in the given source, and puts
 * a debounced click listener on the retry view that calls the view's onClickRetry. bind returns an
 * InnerUnbinder that keeps its own reference to the retry view, so unbind can remove that listener
 * and null the four fields. The unbinder clears its target after the first unbind, so a second
 * call throws.
 */
package com.brironix.locker.view;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brironix.weather.R;
import com.brironix.weather.view.widget.RobotoTextView;

public class LockHotWidgetView$$ViewBinder<T extends LockHotWidgetView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is absent, and the description string names the field in
    // that error, so the layout must contain every id bound here.
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'swipeRefresh'");
    target.swipeRefresh = finder.castView(view, R.id.swipeRefresh, "field 'swipeRefresh'");
    view = finder.findRequiredView(source, R.id.retry_view, "field 'retryView' and method 'onClickRetry'");
    target.retryView = finder.castView(view, R.id.retry_view, "field 'retryView'");
    // The unbinder keeps the same view that receives the listener, so unbind can detach it without
    // going through the target's field.
    unbinder.retryView = view;
    // DebouncingOnClickListener drops clicks that follow a handled click too quickly, so rapid
    // taps on retry do not start several loads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickRetry(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.view_fail, "field 'viewFail'");
    target.viewFail = finder.castView(view, R.id.view_fail, "field 'viewFail'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends LockHotWidgetView> implements Unbinder {
    private T target;

    View retryView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled right after the first unbind, so this check turns a repeated unbind into
      // an IllegalStateException rather than a null dereference.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.recyclerview = null;
      target.swipeRefresh = null;
      // The listener is removed through the unbinder's own reference before the target field is
      // cleared.
      retryView.setOnClickListener(null);
      target.retryView = null;
      target.viewFail = null;
    }
  }
}
