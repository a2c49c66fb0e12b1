/*
 * A ViewPager adapter base whose page objects are the page views themselves. It tracks the current
 * primary page, so that when the primary page changes, the old LockScreenBaseView gets
 * setUserVisibleHint(false) and the new one gets true.
 */
package com.brironix.locker.view;

import android.support.annotation.CallSuper;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class AbsLockPagerAdapter extends PagerAdapter {

    @Override
    public boolean isViewFromObject(View v, Object object) {
        // Identity comparison works only because subclasses' instantiateItem returns the page view
        // itself as the key object.
        return v == object;
    }

    private LockScreenBaseView currentView;

    // Tells the previous and the new primary page about their visibility change
    @Override
    @CallSuper
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (object != null){
            LockScreenBaseView baseView;
            // setPrimaryItem is called repeatedly for the same page, so the identity check fires
            // the hints only on an actual change; objects that are not LockScreenBaseView leave
            // currentView as it was.
            if ((object instanceof LockScreenBaseView) && currentView != (baseView = (LockScreenBaseView) object)){
                if (currentView != null){
                    currentView.setUserVisibleHint(false);
                }
                baseView.setUserVisibleHint(true);
                currentView = baseView;
            }
        }
    }

    @Override
    @CallSuper
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Super is not called, so subclasses must remove the view from the container themselves.
        // Clearing the reference stops a destroyed page from getting a later false hint.
        if (object == currentView)
            currentView = null;
    }
}
