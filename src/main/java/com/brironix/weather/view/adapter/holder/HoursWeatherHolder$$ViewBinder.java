/*
 * Binds HoursWeatherHolder's horizontal list and hourly chart to its fields by resource id, and
 * returns an unbinder that clears both. The unbinder is created first, holding the target, and a
 * single unbind call nulls the fields and drops that reference.
 */
package com.brironix.weather.view.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brironix.weather.R;
import com.brironix.weather.view.widget.WeatherHoursChartView;

public class HoursWeatherHolder$$ViewBinder<T extends HoursWeatherHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The target passed here is the one the returned unbinder clears later.
        Unbinder unbinder = createUnbinder(target);
        // Both lookups are required, so a layout missing either id makes the bind fail.
        target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
        target.chartView = finder.castView(finder.findRequiredView(source, R.id.view_hours_chart, "field 'chartView'"), R.id.view_hours_chart, "field 'chartView'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target){
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends HoursWeatherHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Guards against unbinding twice, since the target is nulled after the first call.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.recyclerView = null;
            target.chartView = null;
        }
    }
}
