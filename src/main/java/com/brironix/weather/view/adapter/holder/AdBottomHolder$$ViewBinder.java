/*
 * Connects AdBottomHolder's adView and adview_parent fields to the ad_weather and adview_parent
 * ids and returns an unbinder that later clears both. Both lookups are required, so a layout
 * missing either id makes bind throw instead of leaving a field null.
 */
package com.brironix.weather.view.adapter.holder;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brironix.adcommon.view.AdView;
import com.brironix.weather.R;

public class AdBottomHolder$$ViewBinder<T extends AdBottomHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ad_weather, "field 'adView'");
    target.adView = finder.castView(view, R.id.ad_weather, "field 'adView'");
    view = finder.findRequiredView(source, R.id.adview_parent, "field 'adview_parent'");
    target.adview_parent = finder.castView(view, R.id.adview_parent, "field 'adview_parent'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AdBottomHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder already used, so a second unbind throws rather than
      // passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.adView = null;
      // Clearing the fields drops the holder's references to the views found by bind.
      target.adview_parent = null;
    }
  }
}
