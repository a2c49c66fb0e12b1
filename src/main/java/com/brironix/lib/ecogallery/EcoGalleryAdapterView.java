/*
 * Lets a selection listener receive the gallery typed as EcoGalleryAdapterView. The two platform
 * callbacks are default methods that cast the AdapterView parent and forward to the typed
 * overloads.
 */
package com.brironix.lib.ecogallery;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * The adapter-view side of EcoGallery: its selection listener is told the gallery itself.
 */
public interface EcoGalleryAdapterView<T extends Adapter> {

    interface OnItemSelectedListener extends AdapterView.OnItemSelectedListener {
        void onItemSelected(EcoGalleryAdapterView<?> parent, View view, int position, long id);

        void onNothingSelected(EcoGalleryAdapterView<?> parent);

        @Override
        default void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The cast throws ClassCastException if this listener is attached to an AdapterView
            // that does not implement this interface.
            onItemSelected((EcoGalleryAdapterView<?>) parent, view, position, id);
        }

        @Override
        default void onNothingSelected(AdapterView<?> parent) {
            onNothingSelected((EcoGalleryAdapterView<?>) parent);
        }
    }
}
