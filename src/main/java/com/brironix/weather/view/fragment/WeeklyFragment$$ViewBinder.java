/*
 * Binds WeeklyFragment's recyclerView field to the required view with id recyclerView and returns
 * an unbinder that sets the field back to null.
 */
package com.brironix.weather.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brironix.weather.R;

public class WeeklyFragment$$ViewBinder<T extends WeeklyFragment> implements ViewBinder<T> {

  @Override public Unbinder bind(Finder finder, T target, Object source) {
    WeeklyFragmentUnbinder<T> unbinder = createUnbinder(target);
    // A missing or wrongly typed view makes the Finder report the description "field
    // 'recyclerView'".
    target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, 
        R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    return unbinder;
  }

  protected WeeklyFragmentUnbinder<T> createUnbinder(T target) {
    return new WeeklyFragmentUnbinder<>(target);
  }

  protected static class WeeklyFragmentUnbinder<T extends WeeklyFragment> implements Unbinder {
    private T target;

    protected WeeklyFragmentUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target means unbind already ran, so a second call throws IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * Subclasses override this to clear extra fields; unbind stays final.
     */
    protected void releaseViews(T target) {
      target.recyclerView = null;
    }
  }
}
