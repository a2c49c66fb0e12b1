/*
 * Binds the wallpaper preview fragment's views to its fields and routes taps on the download
 * button to onApplyClick. It returns an unbinder that later clears those fields. bind asks
 * createUnbinder for the unbinder before any lookup. Each lookup then finds a required view by id,
 * casts it to the field's type and stores it on the target. The unbinder keeps the download button
 * so it can detach the listener, and it can release the bindings only once.
 */
package com.brironix.weather.view.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brironix.adcommon.view.AdView;
import com.brironix.lib.CircleIndicator;
import com.brironix.lib.WGallery;
import com.brironix.weather.R;

public class WallpaperPreviewFragment$$ViewBinder<T extends WallpaperPreviewFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is built before the lookups so the button view can be stored on it as soon as
    // its listener is attached.
    PreviewViewUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails when the id is absent from source, so every id bound here must be in
    // the inflated layout. castView checks the type, and the quoted text names the field in any
    // error.
    target.eco_gallery = (WGallery) finder.castView(finder.findRequiredView(source, R.id.eco_gallery, "field 'eco_gallery'"), R.id.eco_gallery, "field 'eco_gallery'");
    target.indicator = (CircleIndicator) finder.castView(finder.findRequiredView(source, R.id.indicator, "field 'indicator'"), R.id.indicator, "field 'indicator'");
    target.adview = (AdView) finder.castView(finder.findRequiredView(source, R.id.fragment_popup_ad, "field 'adview'"), R.id.fragment_popup_ad, "field 'adview'");
    target.mContainer = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.fragment_popup_container, "field 'mContainer'"), R.id.fragment_popup_container, "field 'mContainer'");
    target.fragment_popup_container_parent = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.fragment_popup_container_parent, "field 'fragment_popup_container_parent'"), R.id.fragment_popup_container_parent, "field 'fragment_popup_container_parent'");
    View view;
    view = finder.findRequiredView(source, R.id.fragment_popup_down, "field 'mDown'");
    target.mDown = (TextView) finder.castView(view, R.id.fragment_popup_down, "field 'mDown'");
    // The button is kept on the unbinder, not read back from the target, so releaseViews can still
    // reach it to remove the listener.
    unbinder.downButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      // The debouncing listener calls doClick, which passes the tapped view on to onApplyClick.
      @Override public void doClick(View p0) {
        target.onApplyClick(p0);
      }
    });
    return unbinder;
  }

  protected PreviewViewUnbinder<T> createUnbinder(T target) {
    return new PreviewViewUnbinder<>(target);
  }

  protected static class PreviewViewUnbinder<T extends WallpaperPreviewFragment> implements Unbinder {
    private T target;

    View downButton;

    protected PreviewViewUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Calling unbind a second time throws, because the first call sets target to null after
      // releasing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.eco_gallery = null;
      target.indicator = null;
      target.adview = null;
      target.mContainer = null;
      target.fragment_popup_container_parent = null;
      // downButton is assigned in bind before this unbinder is returned, so it is set by the time
      // unbind runs.
      downButton.setOnClickListener(null);
      target.mDown = null;
    }
  }
}
