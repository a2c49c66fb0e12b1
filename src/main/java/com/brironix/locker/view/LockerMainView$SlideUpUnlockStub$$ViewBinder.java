/*
 * Binds a LockerMainView.SlideUpUnlockStub's animated view and its ShimmerFrameLayout container
 * from a layout, and gives back an unbinder that clears both fields once.
 */
package com.brironix.locker.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brironix.weather.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public class LockerMainView$SlideUpUnlockStub$$ViewBinder<T extends LockerMainView.SlideUpUnlockStub> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // imgSlideAnimUp is a plain View, so it is only looked up, not cast; shimmerLayout is cast,
    // and bind fails if its id holds another widget type.
    target.imgSlideAnimUp = (View) finder.findRequiredView(source, R.id.img_slide_anim_up, "field 'imgSlideAnimUp'");
    target.shimmerLayout = (ShimmerFrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.shimmer_view_container, "field 'shimmerLayout'"), R.id.shimmer_view_container, "field 'shimmerLayout'");
    return unbinder;
  }
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }
  protected static class InnerUnbinder<T extends LockerMainView.SlideUpUnlockStub> implements Unbinder {
    private T target;
    protected InnerUnbinder(T target) {
      this.target = target;
    }
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Nulling target after unbind(T) makes any later call to unbind throw.
      target = null;
    }

    protected void unbind(T target) {
      ((T) target).imgSlideAnimUp = null;
      ((T) target).shimmerLayout = null;
    }
  }
}
