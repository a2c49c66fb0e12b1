/*
 * Binds the exit-ad dialog's views and click handlers onto a fragment instance and returns an
 * Unbinder that reverses it. bind looks up the title, ad view and ad container as required views,
 * and the close-ad text and both buttons as optional ones. Each button found gets a debouncing
 * listener that calls the matching fragment method and is recorded on the unbinder. unbind nulls
 * the view fields and detaches those listeners, and it may run only once per bind.
 */
package com.brironix.weather.view.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brironix.adcommon.view.AdView;
import com.brironix.weather.R;

public class ExitAdDialogFragment$$ViewBinder<T extends ExitAdDialogFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created first so each button can be stored on it as soon as it is found.
        ExitAdUnbinder<T> unbinder = createUnbinder(target);
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tip_dialog_title, "field 'tvTitle'"), R.id.tv_tip_dialog_title, "field 'tvTitle'");
        target.adView = (AdView) finder.castView((View) finder.findRequiredView(source, R.id.ad_weather, "field 'adView'"), R.id.ad_weather, "field 'adView'");
        // Optional lookup with no description, so a layout without this view is allowed.
        target.iv_closed_ad = (TextView) finder.castView((View) finder.findOptionalView(source, R.id.iv_closed_ad, null), R.id.iv_closed_ad, "field 'iv_closed_ad'");
        target.adview_parent = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.adview_parent, "field 'adview_parent'"), R.id.adview_parent, "field 'adview_parent'");
        // The button is wired only when the inflated layout contains it.
        View btn_apply = (View) finder.findOptionalView(source, R.id.btn_apply, null);
        if (btn_apply != null) {
            // Kept so unbindViews can detach this listener later.
            unbinder.applyButton = btn_apply;
            // The debouncing listener ignores rapid repeat clicks, so onApplyClick is not run
            // twice by a double tap.
            btn_apply.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onApplyClick();
                }
            });
        }
        View btn_cancle = (View) finder.findOptionalView(source, R.id.btn_cancle, null);
        if (btn_cancle != null) {
            unbinder.cancelButton = btn_cancle;
            btn_cancle.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onCancelClick();
                }
            });
        }
        return unbinder;
    }

    /**
     * Subclasses of the binder can override this to supply their own unbinder.
     */
    protected ExitAdUnbinder<T> createUnbinder(T target) {
        return new ExitAdUnbinder<>(target);
    }

    /**
     * Holds the bound fragment plus the buttons that received listeners; a null button means it
     * was absent from the layout.
     */
    protected static class ExitAdUnbinder<T extends ExitAdDialogFragment> implements Unbinder {
        View applyButton;
        View cancelButton;
        private T target;

        protected ExitAdUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is cleared after the first unbind, so a second call fails here instead of
            // nulling fields twice.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbindViews(this.target);
            this.target = null;
        }

        protected void unbindViews(T target) {
            target.tvTitle = null;
            target.adView = null;
            target.iv_closed_ad = null;
            target.adview_parent = null;
            // Only buttons that were found in bind are touched; absent ones stay null and are
            // skipped.
            if (this.applyButton != null) {
                this.applyButton.setOnClickListener(null);
            }
            if (this.cancelButton != null) {
                this.cancelButton.setOnClickListener(null);
            }
        }
    }
}
