/*
 * Binds the hourly row holder's three views (time text, weather image, and tvA) to its fields by
 * resource id, and returns an unbinder that later clears them. bind creates the unbinder before
 * looking up each view, so the unbinder holds the same target the fields were written to.
 * InnerUnbinder keeps that target until unbind runs once.
 */
package com.brironix.weather.view.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brironix.weather.R;

public class HourItemWeatherHolder$$ViewBinder<T extends HourItemWeatherHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder only keeps a reference to the target here; no view is touched until unbind
        // is called.
        Unbinder unbinder = createUnbinder(target);
        // findRequiredView fails with the field description when the id is absent from the source,
        // then castView converts the result to the field's declared type.
        target.tvTime = finder.castView(finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
        target.imgWeather = finder.castView(finder.findRequiredView(source, R.id.img_weather, "field 'imgWeather'"), R.id.img_weather, "field 'imgWeather'");
        target.tvA = finder.castView(finder.findRequiredView(source, R.id.tv_a, "field 'tvA'"), R.id.tv_a, "field 'tvA'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target){
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends HourItemWeatherHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind call throws, because the first one drops the target reference.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Nulls every bound field so the holder stops pointing at its views.
         */
        protected void unbind(T target) {
            target.tvTime = null;
            target.imgWeather = null;
            target.tvA = null;
        }
    }

}
