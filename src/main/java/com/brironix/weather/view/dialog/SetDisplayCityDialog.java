/*
 * Lists WeatherPager entries by display name and sends the tapped entry, or a cancel click, to a
 * CityPickListener. On first creation the setters supply both the pagers and the listener.
 * onSaveInstanceState keeps the pager list, and onCreate restores it together with a listener
 * taken from the host activity.
 */
package com.brironix.weather.view.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brironix.weather.R;
import com.brironix.weather.api.model.WeatherPager;

import java.util.ArrayList;

/**
 * Lists the places the weather can be shown for; a tap hands the pager to the listener.
 */
public class SetDisplayCityDialog extends DialogFragment {
    private static final String KEY_PAGERS = "pagers";

    /**
     * Starts empty, so a dialog shown without setPagers lists no rows.
     */
    private ArrayList<WeatherPager> pagers = new ArrayList<>();
    private CityPickListener listener;

    public void setPagers(ArrayList<WeatherPager> pagers) {
        this.pagers = pagers;
    }

    public void setListener(CityPickListener listener) {
        this.listener = listener;
    }

    /**
     * A dialog that the system recreates (rotation) gets neither setter: its places come back from
     * the saved state, and the host activity is its listener.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            pagers = savedInstanceState.getParcelableArrayList(KEY_PAGERS);
            // The cast requires the host activity to implement CityPickListener; otherwise
            // recreation fails with a ClassCastException.
            listener = (CityPickListener) getActivity();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(KEY_PAGERS, pagers);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_set_display_city, container, false);
        ArrayList<String> names = new ArrayList<>();
        for (WeatherPager pager : pagers) {
            // Type 0 shows the my-location label followed by the city in parentheses, for example
            // "My location (Paris)"; every other type shows the city alone.
            names.add(pager.getType() == 0
                    ? getString(R.string.my_location) + " (" + pager.getCity() + ")" : pager.getCity());
        }
        ListView list = (ListView) view.findViewById(R.id.list_city);
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
        // position indexes pagers directly because names was built from it in the same order.
        list.setOnItemClickListener((p, v, position, id) -> listener.onDisplayCitySelected(pagers.get(position)));
        // Both handlers call the listener without a null check, so setListener must be called
        // before the dialog is first shown.
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> listener.onCancelClick(v));
        return view;
    }

    public interface CityPickListener {
        void onDisplayCitySelected(WeatherPager pager);

        void onCancelClick(View v);
    }
}
