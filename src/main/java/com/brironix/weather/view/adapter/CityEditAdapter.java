/*
 * Binds the saved cities to rows that show the city name. A row tap reports the city to
 * OnClickListener, and its delete button reports it to OnOptListener. The adapter does not change
 * the list itself; the owner passes a new list to setCities.
 */
package com.brironix.weather.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brironix.weather.R;
import com.brironix.weather.api.model.WeatherPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved cities on the edit-locations screen: a row tap opens the city, its delete button
 * removes it.
 */
public class CityEditAdapter extends RecyclerView.Adapter<CityEditAdapter.Holder> {

    /**
     * Starts empty, so getItemCount is 0 before setCities.
     */
    private List<WeatherPager> cities = new ArrayList<>();
    private OnOptListener optListener;
    private OnClickListener clickListener;

    public CityEditAdapter(OnOptListener optListener, OnClickListener clickListener) {
        this.optListener = optListener;
        this.clickListener = clickListener;
    }

    public void setCities(List<WeatherPager> cities) {
        // The list is held by reference, and changes made to it later show after the next notify.
        this.cities = cities;
        // Full refresh; there is no per-item animation.
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city_edit, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        WeatherPager pager = cities.get(position);
        holder.name.setText(pager.getCity());
        // The lambdas capture the bound pager, not the position.
        holder.itemView.setOnClickListener(v -> clickListener.onClickItem(pager));
        holder.delete.setOnClickListener(v -> optListener.onDeleteItem(pager));
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final View delete;

        Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_city_name);
            delete = itemView.findViewById(R.id.btn_delete);
        }
    }

    public interface OnOptListener {
        void onDeleteItem(WeatherPager pager);
    }

    public interface OnClickListener {
        void onClickItem(WeatherPager pager);
    }
}
