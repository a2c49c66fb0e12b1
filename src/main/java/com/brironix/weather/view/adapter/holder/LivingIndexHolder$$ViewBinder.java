/*
 * Binds the views of a LivingIndexHolder to its layout through ButterKnife. bind looks up each
 * required view by id in the source, casts it to the field's type and assigns it. It then returns
 * an unbinder that holds the target. Calling unbind on that unbinder nulls the same fields, and a
 * second call throws because the first call cleared the target reference.
 */
package com.brironix.weather.view.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.airbnb.lottie.LottieAnimationView;
import com.brironix.weather.R;
import com.brironix.weather.view.widget.RobotoTextView;

public class LivingIndexHolder$$ViewBinder<T extends LivingIndexHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is made before any lookup, so a subclass can supply its own through
        // createUnbinder. If a required view is missing, the lookup throws, fields assigned
        // earlier stay set, and no unbinder is returned.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        // The field description is what appears in the error message if the id is missing or the
        // view has another type.
        target.ivNowIcon = (LottieAnimationView) finder.castView((View) finder.findRequiredView(source, R.id.iv_now_icon, "field 'ivNowIcon'"), R.id.iv_now_icon, "field 'ivNowIcon'");
        target.linWeatherAdContent = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.lin_weather_ad_content, "field 'linWeatherAdContent'"), R.id.lin_weather_ad_content, "field 'linWeatherAdContent'");
        target.ivDelay = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_delay, "field 'ivDelay'"), R.id.iv_delay, "field 'ivDelay'");
        target.tvDelay = (RobotoTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_delay, "field 'tvDelay'"), R.id.tv_delay, "field 'tvDelay'");
        target.tvTitle = (RobotoTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.tvAirportTemp = (RobotoTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_airport_temp, "field 'tvAirportTemp'"), R.id.tv_airport_temp, "field 'tvAirportTemp'");
        target.rlAirport = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_airport, "field 'rlAirport'"), R.id.rl_airport, "field 'rlAirport'");
        target.rlFollow = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_follow, "field 'rlFollow'"), R.id.rl_follow, "field 'rlFollow'");
        target.tvRecommendTitle = (RobotoTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_recommend_title, "field 'tvRecommendTitle'"), R.id.tv_recommend_title, "field 'tvRecommendTitle'");
        return unbinder;
    }

    /**
     * Protected hook: a subclass can return an InnerUnbinder subclass whose unbind(T) also clears
     * its own fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends LivingIndexHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // The target is nulled at the end of the first call, so any repeated call stops here.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Clears every view field that bind set, so the holder no longer references the layout's
         * views.
         */
        protected void unbind(T target) {
            target.ivNowIcon = null;
            target.linWeatherAdContent = null;
            target.ivDelay = null;
            target.tvDelay = null;
            target.tvTitle = null;
            target.tvAirportTemp = null;
            target.rlAirport = null;
            target.rlFollow = null;
            target.tvRecommendTitle = null;
        }
    }
}
