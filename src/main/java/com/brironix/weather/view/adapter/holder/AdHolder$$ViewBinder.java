/*
 * Binds AdHolder's ad view, optional close label and ad parent by id, and returns an unbinder that
 * nulls all three. The ad view and parent are required lookups, while the close label is optional,
 * so layouts with and without it both bind.
 */
package com.brironix.weather.view.adapter.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brironix.adcommon.view.AdView;
import com.brironix.weather.R;

public class AdHolder$$ViewBinder<T extends AdHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ad_weather, "field 'adView'");
    target.adView = finder.castView(view, R.id.ad_weather, "field 'adView'");
    // An optional lookup with no description returns null for a layout without iv_closed_ad, and
    // casting null keeps the field null, which AdHolder's constructor checks.
    view = finder.findOptionalView(source, R.id.iv_closed_ad, null);
    target.iv_closed_ad = finder.castView(view, R.id.iv_closed_ad, "field 'iv_closed_ad'");
    view = finder.findRequiredView(source, R.id.adview_parent, "field 'adview_parent'");
    target.adview_parent = finder.castView(view, R.id.adview_parent, "field 'adview_parent'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AdHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.adView = null;
      target.iv_closed_ad = null;
      // All three fields end null, including iv_closed_ad when it was never found.
      target.adview_parent = null;
    }
  }
}
