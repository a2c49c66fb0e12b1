/*
 * Looks up the four views of an hourly-row holder by id and assigns them to the holder's fields,
 * then returns an unbinder that clears those fields again.
 */
package com.brironix.weather.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brironix.weather.R;

public class WeatherLockHoursAdapter$Holder$$ViewBinder<T extends WeatherLockHoursAdapter.Holder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_hours_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_hours_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_hours_temp, "field 'tvtemp'");
    target.tvtemp = finder.castView(view, R.id.tv_hours_temp, "field 'tvtemp'");
    view = finder.findRequiredView(source, R.id.img_hours_icon, "field 'imgIcon'");
    target.imgIcon = finder.castView(view, R.id.img_hours_icon, "field 'imgIcon'");
    view = finder.findRequiredView(source, R.id.tv_a, "field 'tvA'");
    target.tvA = finder.castView(view, R.id.tv_a, "field 'tvA'");
    return unbinder;
  }

  /**
   * Protected, so a subclass binder can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends WeatherLockHoursAdapter.Holder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second call fails with IllegalStateException because target is set to null after the first
     * call.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears every field assigned in bind so the holder no longer refers to its views.
     */
    protected void unbind(T target) {
      target.tvTime = null;
      target.tvtemp = null;
      target.imgIcon = null;
      target.tvA = null;
    }
  }
}
