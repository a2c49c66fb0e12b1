/*
 * Wires the location-permission dialog's optional OK button to onOkClick through a debouncing
 * listener and returns an Unbinder that detaches it. No view fields are bound, so unbinding only
 * clears that listener.
 */
package com.brironix.weather.view.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brironix.weather.R;

public class LocationPermissionsDialog$$ViewBinder<T extends LocationPermissionsDialog> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        LocationPermissionsUnbinder<T> unbinder = createUnbinder(target);
        // Optional lookup. When the layout has no OK button, no listener is set and unbind skips
        // it.
        View btn_ok = (View) finder.findOptionalView(source, R.id.btn_ok, null);
        if (btn_ok != null) {
            unbinder.okButton = btn_ok;
            btn_ok.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onOkClick();
                }
            });
        }
        return unbinder;
    }

    /**
     * Subclasses of the binder can override this to supply their own unbinder.
     */
    protected LocationPermissionsUnbinder<T> createUnbinder(T target) {
        return new LocationPermissionsUnbinder<>(target);
    }

    protected static class LocationPermissionsUnbinder<T extends LocationPermissionsDialog> implements Unbinder {
        View okButton;
        private T target;

        protected LocationPermissionsUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is cleared after the first unbind, so calling it twice throws.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbindViews(this.target);
            this.target = null;
        }

        protected void unbindViews(T target) {
            if (this.okButton != null) {
                this.okButton.setOnClickListener(null);
            }
        }
    }
}
