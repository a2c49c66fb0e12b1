/*
 * Shows a ski park's forecast periods as a plain list, one text row per period. Each row is
 * formatted through the ski_day_row string from the period's day label and four of its fields.
 * updateData swaps the whole list and refreshes every row.
 */
package com.brironix.weather.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brironix.weather.R;
import com.brironix.weather.api.model.PeriodsBean;

import java.util.List;

/**
 * One row per day of a ski park's weekly forecast.
 */
public class SkiSevenDaysAdapter extends RecyclerView.Adapter<SkiSevenDaysAdapter.DayHolder> {

    private final Context context;
    /**
     * Null until updateData is first called. getItemCount reports zero while it is null, so
     * onBindViewHolder never reads it in that state.
     */
    private List<PeriodsBean> periods;

    public SkiSevenDaysAdapter(Context context) {
        this.context = context;
    }

    public void updateData(List<PeriodsBean> periods) {
        this.periods = periods;
        notifyDataSetChanged();
    }

    @Override
    public DayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root of item_info_row must be a TextView, because the inflated view is cast
        // directly.
        return new DayHolder((TextView) LayoutInflater.from(context).inflate(R.layout.item_info_row, parent, false));
    }

    @Override
    public void onBindViewHolder(DayHolder holder, int position) {
        PeriodsBean day = periods.get(position);
        holder.text.setText(context.getString(R.string.ski_day_row, day.getStdayforcurrent(), day.getIt(), day.getPp(), day.getW(), day.getWd()));
    }

    @Override
    public int getItemCount() {
        return periods == null ? 0 : periods.size();
    }

    static class DayHolder extends RecyclerView.ViewHolder {
        final TextView text;

        DayHolder(TextView itemView) {
            super(itemView);
            text = itemView;
        }
    }
}
