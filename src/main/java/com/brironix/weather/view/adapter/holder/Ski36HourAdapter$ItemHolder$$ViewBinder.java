/*
 * Connects the six text fields of a Ski36HourAdapter row holder to the views of its row layout
 * through Butter Knife, and undoes that connection on request. bind looks up each view by id in
 * the source, casts it to the field's type and stores it on the holder. It then returns an
 * InnerUnbinder that keeps the holder until unbind clears every field set here.
 */
package com.brironix.weather.view.adapter.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brironix.weather.R;
import com.brironix.weather.view.widget.RobotoTextView;

public class Ski36HourAdapter$ItemHolder$$ViewBinder<T extends Ski36HourAdapter.ItemHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first but returned only after all six fields are set, so a failed
    // lookup ends bind before the caller gets it.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup is required: if the id is absent, findRequiredView fails with the quoted field
    // description, so the row layout must contain all six ids.
    view = finder.findRequiredView(source, R.id.tv_week_day, "field 'tvWeekDay'");
    target.tvWeekDay = finder.castView(view, R.id.tv_week_day, "field 'tvWeekDay'");
    view = finder.findRequiredView(source, R.id.tv_day_time, "field 'tvDayTime'");
    target.tvDayTime = finder.castView(view, R.id.tv_day_time, "field 'tvDayTime'");
    view = finder.findRequiredView(source, R.id.tv_temp, "field 'tvTemp'");
    target.tvTemp = finder.castView(view, R.id.tv_temp, "field 'tvTemp'");
    view = finder.findRequiredView(source, R.id.tv_pop, "field 'tvPop'");
    target.tvPop = finder.castView(view, R.id.tv_pop, "field 'tvPop'");
    view = finder.findRequiredView(source, R.id.tv_wind_value, "field 'tvWindValue'");
    target.tvWindValue = finder.castView(view, R.id.tv_wind_value, "field 'tvWindValue'");
    view = finder.findRequiredView(source, R.id.tv_wind_dur, "field 'tvWindDur'");
    target.tvWindDur = finder.castView(view, R.id.tv_wind_dur, "field 'tvWindDur'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends Ski36HourAdapter.ItemHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because target is set to null after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvWeekDay = null;
      target.tvDayTime = null;
      target.tvTemp = null;
      target.tvPop = null;
      target.tvWindValue = null;
      target.tvWindDur = null;
    }
  }
}
