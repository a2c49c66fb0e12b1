/*
 * Binds LockCameraView's fields to the children of its inflated layout and attaches click
 * handlers. bind() looks up each view by id, casts it to the field's type and stores it. The seven
 * clickable views all forward to the single target.onClick(View), which tells them apart by id.
 * The returned InnerUnbinder keeps its own references to those seven views, so unbind() can detach
 * their listeners and null every field; it can run once per bind.
 */
package com.brironix.locker.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brironix.weather.R;

public class LockCameraView$$ViewBinder<T extends LockCameraView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each findRequiredView fails with an error naming the quoted field and method when the id is
    // absent, so all twelve views must exist in the layout.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    // castView checks the found view against the field's declared type and names the field if they
    // don't match.
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    unbinder.ivBackView = view;
    // The debouncing listener lets one click through and ignores more until a reset it posts to
    // the main thread has run, so rapid repeated taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_done, "field 'tvDone' and method 'onClick'");
    target.tvDone = finder.castView(view, R.id.tv_done, "field 'tvDone'");
    unbinder.tvDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This and the next three views get no listener, so the unbinder keeps no reference to them;
    // only their fields are cleared.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
    target.progressbar = finder.castView(view, R.id.progressbar, "field 'progressbar'");
    view = finder.findRequiredView(source, R.id.iv_wallpaper, "field 'ivWallpaper'");
    target.ivWallpaper = finder.castView(view, R.id.iv_wallpaper, "field 'ivWallpaper'");
    view = finder.findRequiredView(source, R.id.rl_camera, "field 'rlCamera'");
    target.rlCamera = finder.castView(view, R.id.rl_camera, "field 'rlCamera'");
    view = finder.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'onClick'");
    target.tvReset = finder.castView(view, R.id.tv_reset, "field 'tvReset'");
    unbinder.tvResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.left_rotate, "field 'leftRotate' and method 'onClick'");
    target.leftRotate = finder.castView(view, R.id.left_rotate, "field 'leftRotate'");
    unbinder.leftRotateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.right_rotate, "field 'rightRotate' and method 'onClick'");
    target.rightRotate = finder.castView(view, R.id.right_rotate, "field 'rightRotate'");
    unbinder.rightRotateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.up_reversal, "field 'upReversal' and method 'onClick'");
    target.upReversal = finder.castView(view, R.id.up_reversal, "field 'upReversal'");
    unbinder.upReversalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.left_reversal, "field 'leftReversal' and method 'onClick'");
    target.leftReversal = finder.castView(view, R.id.left_reversal, "field 'leftReversal'");
    unbinder.leftReversalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_contral, "field 'llContral'");
    target.llContral = finder.castView(view, R.id.ll_contral, "field 'llContral'");
    return unbinder;
  }

  /**
   * Overridable factory for the unbinder that bind() returns.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends LockCameraView> implements Unbinder {
    private T target;

    /**
     * These are the views whose click listeners unbind() must detach; each is set in bind().
     */
    View ivBackView;

    View tvDoneView;

    View tvResetView;

    View leftRotateView;

    View rightRotateView;

    View upReversalView;

    View leftReversalView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a repeated call throws instead of reaching the
      // views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Each listener is cleared through the unbinder's own view reference before the matching
      // field is nulled, so the views stop calling back into the target.
      ivBackView.setOnClickListener(null);
      target.ivBack = null;
      tvDoneView.setOnClickListener(null);
      target.tvDone = null;
      target.toolbar = null;
      target.progressbar = null;
      target.ivWallpaper = null;
      target.rlCamera = null;
      tvResetView.setOnClickListener(null);
      target.tvReset = null;
      leftRotateView.setOnClickListener(null);
      target.leftRotate = null;
      rightRotateView.setOnClickListener(null);
      target.rightRotate = null;
      upReversalView.setOnClickListener(null);
      target.upReversal = null;
      leftReversalView.setOnClickListener(null);
      target.leftReversal = null;
      target.llContral = null;
    }
  }
}
