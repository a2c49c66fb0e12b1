/*
 * Wires the game-list banner holder's AdView and FrameLayout to their layout ids and hands back an
 * unbinder for releasing them. Each lookup is required, so a layout lacking either id makes bind
 * fail instead of leaving a null field. The unbinder holds the holder only until its first unbind.
 */
package com.brironix.weather.view.adapter.holder;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brironix.adcommon.view.AdView;
import com.brironix.weather.R;

public class AdBannerHolderForGameList$$ViewBinder<T extends AdBannerHolderForGameList> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ad_banner, "field 'bannerView'");
    target.bannerView = finder.castView(view, R.id.ad_banner, "field 'bannerView'");
    view = finder.findRequiredView(source, R.id.adview_parent, "field 'adview_parent'");
    target.adview_parent = finder.castView(view, R.id.adview_parent, "field 'adview_parent'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return an unbinder whose unbind(T) clears further fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AdBannerHolderForGameList> implements Unbinder {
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
      target.bannerView = null;
      target.adview_parent = null;
    }
  }
}
