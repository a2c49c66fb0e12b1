/*
 * Wires DownloadWidgetView to its inflated layout. bind() looks up each required child by id,
 * stores it in the target's fields, and attaches the apply click and mark touch handlers. It
 * returns an InnerUnbinder that later detaches those handlers and nulls the fields; unbind() may
 * run once per bind, and a second call throws.
 */
package com.brironix.locker.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brironix.adcommon.view.AdView;
import com.brironix.weather.R;

public class DownloadWidgetView$$ViewBinder<T extends DownloadWidgetView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent, so every
    // view looked up here must exist in the layout.
    view = finder.findRequiredView(source, R.id.fragment_popup_icon, "field 'mIcon'");
    target.mIcon = finder.castView(view, R.id.fragment_popup_icon, "field 'mIcon'");
    view = finder.findRequiredView(source, R.id.fragment_popup_ad, "field 'adview'");
    target.adview = finder.castView(view, R.id.fragment_popup_ad, "field 'adview'");
    view = finder.findRequiredView(source, R.id.fragment_popup_container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.fragment_popup_container, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.fragment_popup_container_parent, "field 'fragment_popup_container_parent'");
    target.fragment_popup_container_parent = finder.castView(view, R.id.fragment_popup_container_parent, "field 'fragment_popup_container_parent'");
    view = finder.findRequiredView(source, R.id.fragment_popup_down, "field 'mDown'");
    target.mDown = finder.castView(view, R.id.fragment_popup_down, "field 'mDown'");
    // The unbinder keeps its own reference, so it can clear the listener without reading the
    // target's field.
    unbinder.downView = view;
    // The debouncing listener lets one click through and drops further clicks until a reset it
    // posts to the main thread has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApplyClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ly_download, "field 'lyDownloadContainer'");
    target.lyDownloadContainer = view;
    // view_mark has no field; only its touch handler is bound, and the unbinder keeps the view to
    // detach it.
    view = finder.findRequiredView(source, R.id.view_mark, "method 'onMarkClick'");
    unbinder.markView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // onMarkClick's return value decides whether the touch event is consumed.
        return target.onMarkClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DownloadWidgetView> implements Unbinder {
    private T target;

    View downView;

    View markView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a repeated call throws instead of touching the
      // views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mIcon = null;
      target.adview = null;
      target.mContainer = null;
      target.fragment_popup_container_parent = null;
      downView.setOnClickListener(null);
      target.mDown = null;
      target.lyDownloadContainer = null;
      markView.setOnTouchListener(null);
    }
  }
}
