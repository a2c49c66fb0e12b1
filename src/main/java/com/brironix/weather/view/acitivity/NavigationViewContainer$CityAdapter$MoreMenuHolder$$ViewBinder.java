/*
 * Looks up the toggle row holder's label and arrow image by id through ButterKnife's Finder,
 * stores them in the holder, and returns an unbinder that nulls both fields again. The arrow lives
 * in a field named tvArrow, but castView takes its type from the field, so it is cast to
 * ImageView.
 */
package com.brironix.weather.view.acitivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brironix.weather.R;

public class NavigationViewContainer$CityAdapter$MoreMenuHolder$$ViewBinder<T extends NavigationViewContainer.CityAdapter.MoreMenuHolder>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        MoreMenuHolderUnbinder<T> unbinder = createUnbinder(target);
        target.tvMore = finder.castView(finder.findRequiredView(source, R.id.tv_more, "field 'tvMore'"),
                R.id.tv_more, "field 'tvMore'");
        target.tvArrow = finder.castView(
                finder.findRequiredView(source, R.id.img_arraw, "field 'tvArrow'"),
                R.id.img_arraw, "field 'tvArrow'");
        return unbinder;
    }

    protected MoreMenuHolderUnbinder<T> createUnbinder(T target) {
        return new MoreMenuHolderUnbinder<>(target);
    }

    /**
     * Holds the holder only between bind and the first unbind; after that target is null.
     */
    protected static class MoreMenuHolderUnbinder<T extends NavigationViewContainer.CityAdapter.MoreMenuHolder>
            implements Unbinder {
        private T target;

        protected MoreMenuHolderUnbinder(T target) {
            this.target = target;
        }

        /**
         * The method is final, so subclasses can widen clearBindings but cannot skip the one-shot
         * check. A second call throws, because target is nulled after the first clear.
         */
        @Override
        public final void unbind() {
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            clearBindings(target);

            target = null;
        }

        protected void clearBindings(T target) {
            target.tvMore = null;
            target.tvArrow = null;
        }
    }
}
