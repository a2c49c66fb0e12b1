/*
 * Binds the two views of a LockerMainView.SlideRightUnlock, a shimmering text view and an image
 * flag, and returns an unbinder that nulls them again; no click handlers are involved, so
 * unbinding only clears fields.
 */
package com.brironix.locker.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brironix.weather.R;
import com.romainpiel.shimmer.ShimmerTextView;

public class LockerMainView$SlideRightUnlock$$ViewBinder<T extends LockerMainView.SlideRightUnlock> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.tvSlideUnlock = (ShimmerTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_slide_unlock, "field 'tvSlideUnlock'"), R.id.tv_slide_unlock, "field 'tvSlideUnlock'");
    // ivBottomoolTFlag is cast to ImageView from iv_bottom_tool_flag; a different widget type
    // under that id makes bind fail.
    target.ivBottomoolTFlag = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_bottom_tool_flag, "field 'ivBottomoolTFlag'"), R.id.iv_bottom_tool_flag, "field 'ivBottomoolTFlag'");
    return unbinder;
  }
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }
  protected static class InnerUnbinder<T extends LockerMainView.SlideRightUnlock> implements Unbinder {
    private T target;
    protected InnerUnbinder(T target) {
      this.target = target;
    }
    @Override
    public final void unbind() {
      // target is the single-use marker: after the first unbind it is null and a second call
      // throws IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      ((T) target).tvSlideUnlock = null;
      ((T) target).ivBottomoolTFlag = null;
    }
  }
}
