/*
 * Maps each weather card's view type to its holder class and layout, and fixes the card order.
 * Subclasses call register from registerHolderClass, which the constructor runs before it takes a
 * snapshot of view types sorted by order. Adapters then use getCount, getViewType and
 * createHolder. The holder is built by reflection through a constructor that takes a View.
 */
package com.brironix.weather.view.adapter;

import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brironix.weather.view.adapter.holder.AbsWeatherItemHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

/**
 * The cards of a weather list: each view type with its holder class and layout, in running order.
 */
public abstract class AbsWeatherListAdapterManager {

    /**
     * Pairs a holder class with the layout that createHolder inflates for it.
     */
    public static class HolderInfo {
        final Class<? extends AbsWeatherItemHolder> holderClass;
        final int layoutId;

        public HolderInfo(Class<? extends AbsWeatherItemHolder> holderClass, @LayoutRes int layoutId) {
            this.holderClass = holderClass;
            this.layoutId = layoutId;
        }
    }

    /**
     * Keys are order values, kept ascending by the TreeMap; registering a second view type with
     * the same order replaces the first.
     */
    private final TreeMap<Integer, Integer> typesByOrder = new TreeMap<>();
    /**
     * Maps each view type to its holder info; a repeated view type keeps the last info given.
     */
    private final TreeMap<Integer, HolderInfo> holders = new TreeMap<>();
    private List<Integer> viewTypes;

    /**
     * registerHolderClass runs inside this constructor, so subclass fields are not yet initialized
     * while it runs. viewTypes is taken once, so later register calls do not change getCount.
     */
    public AbsWeatherListAdapterManager() {
        registerHolderClass();
        viewTypes = new ArrayList<>(typesByOrder.values());
    }

    /**
     * The cache key is not used; this constructor behaves like the no-argument one.
     */
    public AbsWeatherListAdapterManager(String weatherCacheKey) {
        this();
    }

    protected abstract void registerHolderClass();

    /**
     * For example, register(5, a, 20) and then register(3, b, 10) gives viewTypes [3, 5], because
     * order 10 sorts first.
     */
    protected void register(int viewType, HolderInfo info, int order) {
        holders.put(viewType, info);
        typesByOrder.put(order, viewType);
    }

    /** True when the device's region is the locale's country. */
    protected boolean userIsCountry(Locale locale) {
        // Only the country parts are compared; language is ignored.
        return locale.getCountry().equals(Locale.getDefault().getCountry());
    }

    public boolean isContainHolder(int viewType) {
        return holders.containsKey(viewType);
    }

    public int getCount() {
        return viewTypes.size();
    }

    /**
     * Position is an index into the sorted snapshot, and a value outside 0 to getCount()-1 throws.
     */
    public int getViewType(int position) {
        return viewTypes.get(position);
    }

    /** Inflates the registered layout and builds the holder through its (View) constructor. */
    public AbsWeatherItemHolder createHolder(ViewGroup parent, int viewType) {
        // Call only with a type for which isContainHolder is true; otherwise info is null here.
        HolderInfo info = holders.get(viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(info.layoutId, parent, false);
        try {
            // The holder class needs a public constructor that takes a View; any reflection
            // failure is rethrown as IllegalStateException naming the class.
            return info.holderClass.getConstructor(View.class).newInstance(view);
        } catch (Exception e) {
            throw new IllegalStateException(info.holderClass.getName(), e);
        }
    }
}
