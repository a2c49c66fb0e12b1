/*
 * Binds and clears the three ButterKnife view fields of OpenWeatherMapHolder: the map container
 * cast to ViewGroup, the title kept as a plain View, and the radar ImageView. bind fails with the
 * library's required-view error when an id is missing. The returned unbinder nulls all three
 * fields once and throws on a second call.
 */
package com.brironix.weather.view.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brironix.weather.R;

public class OpenWeatherMapHolder$$ViewBinder<T extends OpenWeatherMapHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.container = finder.castView(finder.findRequiredView(source, R.id.web_container, "field 'container'"), R.id.web_container, "field 'container'");
    // No castView is needed here because the field's declared type is View.
    target.tvTitle = finder.findRequiredView(source, R.id.tv_map_title, "field 'tvTitle'");
    target.iv_anim_radar = finder.castView(finder.findRequiredView(source, R.id.iv_anim_radar, "field 'iv_anim_radar'"), R.id.iv_anim_radar, "field 'iv_anim_radar'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends OpenWeatherMapHolder> implements Unbinder {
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
      target.container = null;
      target.tvTitle = null;
      target.iv_anim_radar = null;
    }
  }
}
