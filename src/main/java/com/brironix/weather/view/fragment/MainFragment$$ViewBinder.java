/*
 * Binds a MainFragment's view fields and click handlers to views found by id in the given source,
 * and returns an unbinder that can undo that binding. bind fills the fields in a fixed order. It
 * attaches debounced click listeners that call the fragment's handler methods, and stores each
 * view that gets a listener in the unbinder. Required views come through findRequiredView, which
 * fails when the id is missing. The location, alarm, radar and widget buttons are optional and are
 * simply skipped when absent. unbind later nulls the fields and removes the stored listeners, and
 * it may run only once.
 */
package com.brironix.weather.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brironix.weather.R;

public class MainFragment$$ViewBinder<T extends com.brironix.weather.view.fragment.MainFragment>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created first so that each view given a click listener can be stored in
        // it as soon as the view is found.
        FragmentUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
        target.imgAddCity = finder.findRequiredView(source, R.id.img_add_city, "field 'imgAddCity'");
        view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
        target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
        view = finder.findRequiredView(source, R.id.view_loading, "field 'loadingView'");
        target.loadingView = finder.castView(view, R.id.view_loading, "field 'loadingView'");
        view = finder.findRequiredView(source, R.id.btn_home, "field 'btnHome'");
        // The chained assignment puts the same view in the fragment field and in the unbinder,
        // which needs it to remove the listener later; no cast is needed because the field is a
        // plain View.
        target.btnHome =
        unbinder.homeView = view;
        // A DebouncingOnClickListener drops a click that arrives while an earlier debounced click
        // is still pending, so a quick double tap calls onClickHome once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickHome();
            }
        });
        view = finder.findRequiredView(source, R.id.ly_locker, "field 'lyLocker'");
        target.lyLocker =
        unbinder.lockerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSwitchLocker();
            }
        });
        view = finder.findRequiredView(source, R.id.loc_switch_locker, "field 'switchLocker'");
        target.switchLocker = finder.castView(view, R.id.loc_switch_locker, "field 'switchLocker'");
        view = finder.findRequiredView(source, R.id.iv_radar_bg, "field 'ivRadarBg'");
        target.ivRadarBg = finder.castView(view, R.id.iv_radar_bg, "field 'ivRadarBg'");
        // This is an optional lookup: when the layout has no such id the view is null, no listener
        // is set and locationView stays null, which releaseViews checks for.
        view = finder.findOptionalView(source, R.id.ly_location, null);
        if (view != null) {
            unbinder.locationView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onLocationClick();
                }
            });
        }
        view = finder.findOptionalView(source, R.id.btn_alarm, null);
        if (view != null) {
            unbinder.alarmView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onAlarmClick();
                }
            });
        }
        view = finder.findOptionalView(source, R.id.btn_radar, null);
        if (view != null) {
            unbinder.radarView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onRadarClick(v);
                }
            });
        }
        view = finder.findOptionalView(source, R.id.btn_widget, null);
        if (view != null) {
            unbinder.widgetView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // The widget button shares onRadarClick with the radar button; that method
                    // tells the two apart by the clicked view's id.
                    target.onRadarClick(v);
                }
            });
        }
        return unbinder;
    }

    /** Creates the unbinder to use holding a reference to the target for later use. */
    protected FragmentUnbinder<T> createUnbinder(T target) {
        return new FragmentUnbinder<>(target);
    }

    /**
     * Keeps the target and every view that received a listener, because those listeners must be
     * removed on unbind even for views that have no fragment field.
     */
    protected static class FragmentUnbinder<T extends com.brironix.weather.view.fragment.MainFragment>
            implements Unbinder {
        View homeView;
        View lockerView;
        View locationView;
        View alarmView;
        View radarView;
        View widgetView;
        private T target;

        protected FragmentUnbinder(T target) {
            this.target = target;
        }

        /**
         * Views are released before target is nulled, so the fields are cleared only once; a
         * second call finds target null and throws.
         */
        @Override public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            releaseViews(target);
            target = null;
        }

        /** Clears the bound views and removes the click listeners. */
        protected void releaseViews(T target) {
            target.toolbar = null;
            target.viewPager = null;
            target.imgAddCity = null;
            target.tvLocation = null;
            target.loadingView = null;
            // homeView and lockerView come from required lookups, so after a successful bind they
            // are never null and need no check, unlike the four optional views below.
            homeView.setOnClickListener(null);
            target.btnHome = null;
            lockerView.setOnClickListener(null);
            target.lyLocker = null;
            target.switchLocker = null;
            target.ivRadarBg = null;
            if (locationView != null) {
                locationView.setOnClickListener(null);
            }
            if (alarmView != null) {
                alarmView.setOnClickListener(null);
            }
            if (radarView != null) {
                radarView.setOnClickListener(null);
            }
            if (widgetView != null) {
                widgetView.setOnClickListener(null);
            }
        }
    }
}
