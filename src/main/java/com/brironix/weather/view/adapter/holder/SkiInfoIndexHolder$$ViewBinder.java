/*
 * Connects the eighteen bound fields of SkiInfoIndexHolder to views of its layout through Butter
 * Knife, and clears them again on unbind. bind finds each view by id inside the source, casts it
 * to the declared field type and assigns it, in the same order the fields are declared in the
 * holder. The returned InnerUnbinder keeps the holder until unbind, which nulls exactly those
 * eighteen fields so the holder no longer references the views.
 */
package com.brironix.weather.view.adapter.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brironix.weather.R;
import com.brironix.weather.channelapi.view.DashBoardView;
import com.brironix.weather.view.widget.RobotoTextView;

public class SkiInfoIndexHolder$$ViewBinder<T extends SkiInfoIndexHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before the lookups but returned only after all of them succeed; a
    // missing view ends bind before the caller receives it.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Every lookup is required: if an id is not found, findRequiredView fails with the quoted
    // field description, so the layout has to contain all eighteen ids.
    view = finder.findRequiredView(source, R.id.dashBoardView, "field 'dashBoardView'");
    // castView casts to the type of the target field, here DashBoardView; a view of another type
    // fails with the same field description.
    target.dashBoardView = finder.castView(view, R.id.dashBoardView, "field 'dashBoardView'");
    view = finder.findRequiredView(source, R.id.tv_gorun_value, "field 'tvGorunValue'");
    target.tvGorunValue = finder.castView(view, R.id.tv_gorun_value, "field 'tvGorunValue'");
    view = finder.findRequiredView(source, R.id.tv_gorun_value_total, "field 'tvGorunValueTotal'");
    target.tvGorunValueTotal = finder.castView(view, R.id.tv_gorun_value_total, "field 'tvGorunValueTotal'");
    view = finder.findRequiredView(source, R.id.ll_no_follow, "field 'llNoFollow'");
    target.llNoFollow = finder.castView(view, R.id.ll_no_follow, "field 'llNoFollow'");
    // The run, lift and snow groups each bind a DashBoardView dial followed by its value and total
    // text views.
    view = finder.findRequiredView(source, R.id.run_open, "field 'runOpen'");
    target.runOpen = finder.castView(view, R.id.run_open, "field 'runOpen'");
    view = finder.findRequiredView(source, R.id.tv_run, "field 'tvRun'");
    target.tvRun = finder.castView(view, R.id.tv_run, "field 'tvRun'");
    view = finder.findRequiredView(source, R.id.tv_run_total, "field 'tvRunTotal'");
    target.tvRunTotal = finder.castView(view, R.id.tv_run_total, "field 'tvRunTotal'");
    view = finder.findRequiredView(source, R.id.lift_open, "field 'liftOpen'");
    target.liftOpen = finder.castView(view, R.id.lift_open, "field 'liftOpen'");
    view = finder.findRequiredView(source, R.id.tv_lift, "field 'tvLift'");
    target.tvLift = finder.castView(view, R.id.tv_lift, "field 'tvLift'");
    view = finder.findRequiredView(source, R.id.tv_lift_total, "field 'tvLiftTotal'");
    target.tvLiftTotal = finder.castView(view, R.id.tv_lift_total, "field 'tvLiftTotal'");
    view = finder.findRequiredView(source, R.id.snow_open, "field 'snowOpen'");
    target.snowOpen = finder.castView(view, R.id.snow_open, "field 'snowOpen'");
    view = finder.findRequiredView(source, R.id.tv_snow, "field 'tvSnow'");
    target.tvSnow = finder.castView(view, R.id.tv_snow, "field 'tvSnow'");
    view = finder.findRequiredView(source, R.id.tv_snow_total, "field 'tvSnowTotal'");
    target.tvSnowTotal = finder.castView(view, R.id.tv_snow_total, "field 'tvSnowTotal'");
    // llFollow and llNoFollow are the two containers the holder switches between; both are bound
    // although the holder shows only one at a time.
    view = finder.findRequiredView(source, R.id.ll_follow, "field 'llFollow'");
    target.llFollow = finder.castView(view, R.id.ll_follow, "field 'llFollow'");
    view = finder.findRequiredView(source, R.id.tv_recommend_title, "field 'tvRecommendTitle'");
    target.tvRecommendTitle = finder.castView(view, R.id.tv_recommend_title, "field 'tvRecommendTitle'");
    view = finder.findRequiredView(source, R.id.ll_view, "field 'llView'");
    target.llView = finder.castView(view, R.id.ll_view, "field 'llView'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.tv_lift_desc, "field 'tvLiftDesc'");
    target.tvLiftDesc = finder.castView(view, R.id.tv_lift_desc, "field 'tvLiftDesc'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own InnerUnbinder subclass that clears further
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SkiInfoIndexHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Calling unbind twice throws, since target is set to null after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls exactly the fields bind assigned; a subclass overriding this should call super so
     * these fields are still cleared.
     */
    protected void unbind(T target) {
      target.dashBoardView = null;
      target.tvGorunValue = null;
      target.tvGorunValueTotal = null;
      target.llNoFollow = null;
      target.runOpen = null;
      target.tvRun = null;
      target.tvRunTotal = null;
      target.liftOpen = null;
      target.tvLift = null;
      target.tvLiftTotal = null;
      target.snowOpen = null;
      target.tvSnow = null;
      target.tvSnowTotal = null;
      target.llFollow = null;
      target.tvRecommendTitle = null;
      target.llView = null;
      target.tvDesc = null;
      target.tvLiftDesc = null;
    }
  }
}
