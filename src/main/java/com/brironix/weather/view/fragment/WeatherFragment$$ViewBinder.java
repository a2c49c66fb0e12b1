/*
 * Binds a WeatherFragment's view fields to views looked up in a source through a Finder, and
 * returns an unbinder that later clears them. bind fetches six required views, casting three of
 * them to their concrete types. If the select-city button exists, it gets a debounced click
 * listener that calls the fragment's onClickGoSelectCity. The unbinder keeps the target and that
 * button, so unbind can null the six fields and detach the listener.
 */
package com.brironix.weather.view.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brironix.weather.R;
import com.brironix.weather.view.widget.TextureVideoView;

public class WeatherFragment$$ViewBinder<T extends WeatherFragment> implements ViewBinder<T> {

  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so the optional button can be recorded on it once
    // found; createUnbinder is protected, so a subclass may override it to return a different
    // unbinder.
    WeatherFragmentUnbinder<T> unbinder = createUnbinder(target);
    // If the id is missing or the view has the wrong type, the Finder reports the quoted field
    // description.
    target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, 
        R.id.recyclerview, "field 'recyclerView'"), R.id.recyclerview, "field 'recyclerView'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, 
        R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'"), R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.lyError = (View) finder.findRequiredView(source, R.id.ly_error, "field 'lyError'");
    target.container = (View) finder.findRequiredView(source, R.id.container, "field 'container'");
    target.videoView = (TextureVideoView) finder.castView((View) finder.findRequiredView(source, 
        R.id.video_view, "field 'videoView'"), R.id.video_view, "field 'videoView'");
    target.toolbarShadow = (View) finder.findRequiredView(source, R.id.view_toolbar_shadow, "field 'toolbarShadow'");
    View view;
    // findOptionalView yields null when the layout lacks this id, so layouts without the button
    // still bind.
    view = (View) finder.findOptionalView(source, R.id.btn_go_select_city, null);
    if (view != null) {
      unbinder.goSelectCityButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickGoSelectCity();
        }
      });
    }
    return unbinder;
  }

  protected WeatherFragmentUnbinder<T> createUnbinder(T target) {
    return new WeatherFragmentUnbinder<>(target);
  }

  protected static class WeatherFragmentUnbinder<T extends WeatherFragment> implements Unbinder {
    private T target;

    /**
     * Set only when the button was found, so releaseViews clears a listener only if one was
     * attached.
     */
    View goSelectCityButton;

    protected WeatherFragmentUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target marks an unbinder that was already used. unbind is final, so subclasses
      // change what is cleared through releaseViews and cannot skip this guard.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.recyclerView = null;
      target.swipeRefreshLayout = null;
      target.lyError = null;
      target.container = null;
      target.videoView = null;
      target.toolbarShadow = null;

      if (goSelectCityButton != null) {
        goSelectCityButton.setOnClickListener(null);
      }
    }
  }
}
