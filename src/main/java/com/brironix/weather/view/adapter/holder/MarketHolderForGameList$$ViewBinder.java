/*
 * Binds and clears the single ButterKnife view field of MarketHolderForGameList. bind finds the
 * required view with id img, casts it to the field's type, and returns an unbinder holding the
 * target; that unbinder later nulls the field.
 */
package com.brironix.weather.view.adapter.holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brironix.weather.R;

public class MarketHolderForGameList$$ViewBinder<T extends MarketHolderForGameList> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.imageView = finder.castView(finder.findRequiredView(source, R.id.img, "field 'imageView'"), R.id.img, "field 'imageView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MarketHolderForGameList> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the first one clears the target reference after nulling
      // the field.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.imageView = null;
    }
  }
}
