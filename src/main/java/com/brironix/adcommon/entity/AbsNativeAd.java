/*
 * Base for native ads that keeps the id, listener and platform list, sorts ads by priority() and,
 * on destroy, unregisters the view before dropping the listener.
 */
package com.brironix.adcommon.entity;

import android.content.Context;

import com.brironix.adcommon.AdListener;
import com.brironix.adcommon.entity.config.PlatformBean;

import java.util.List;

public abstract class AbsNativeAd implements NativeAdInterf, Comparable<NativeAdInterf> {

    protected String id;
    protected AdListener listener;
    /**
     * Stays null until setPlatformBean is called.
     */
    protected List<PlatformBean> platformBean;

    public AbsNativeAd(Context ctx, String id) {
        this.id = id;
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }


    @Override
    public int compareTo(NativeAdInterf o) {
        // Sorts ascending, so priority 1 against 3 gives -2 and the lower value comes first.
        return priority() - o.priority();
    }

    @Override
    public void destroy() {
        unregisterView();
        // Cleared after unregisterView so no later callback reaches the old listener.
        listener = null;
    }


    @Override
    public String getId() {
        return id;
    }

    public List<PlatformBean> getPlatformBean() {
        return platformBean;
    }

    public void setPlatformBean(List<PlatformBean> platformBean) {
        this.platformBean = platformBean;
    }
}
