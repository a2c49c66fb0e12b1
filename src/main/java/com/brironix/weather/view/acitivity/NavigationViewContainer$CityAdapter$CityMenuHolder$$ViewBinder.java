/*
 * Looks up a city row holder's name label and divider views by id through ButterKnife's Finder,
 * stores them in the holder's fields, and returns an unbinder that later nulls both fields.
 * Binding must come before unbinding, and the unbinder keeps the holder only until its first
 * unbind.
 */
package com.brironix.weather.view.acitivity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brironix.weather.R;

public class NavigationViewContainer$CityAdapter$CityMenuHolder$$ViewBinder<T extends NavigationViewContainer.CityAdapter.CityMenuHolder>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is built from the target before any view is looked up, and the same object
        // is returned at the end.
        CityMenuHolderUnbinder<T> unbinder = createUnbinder(target);
        // castView casts the found view to the field's TextView type; the quoted field name is
        // passed along as the description of what is being bound.
        target.tvCityName = finder.castView(finder.findRequiredView(source, R.id.tv_city_name,
                "field 'tvCityName'"), R.id.tv_city_name, "field 'tvCityName'");
        target.line = finder.findRequiredView(source, R.id.line, "field 'line'");
        return unbinder;
    }

    protected CityMenuHolderUnbinder<T> createUnbinder(T target) {
        return new CityMenuHolderUnbinder<>(target);
    }

    protected static class CityMenuHolderUnbinder<T extends NavigationViewContainer.CityAdapter.CityMenuHolder>
            implements Unbinder {
        private T target;

        protected CityMenuHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Unbinding works once: target is nulled after clearing, so a second call finds null
            // and throws.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            clearBindings(target);

            target = null;
        }

        protected void clearBindings(T target) {
            target.tvCityName = null;
            target.line = null;
        }
    }
}
