/*
 * Shows a list of forecast periods as rows, one ItemHolder per PeriodsBean. The list stays null
 * until updateData gets a non-null one, so the adapter reports zero rows before that. Each bind
 * fills the six text views of a row from the period at that position.
 */
package com.brironix.weather.view.adapter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brironix.weather.R;
import com.brironix.weather.api.model.PeriodsBean;
import com.brironix.weather.view.widget.RobotoTextView;

import java.util.List;
import java.util.Locale;

public class Ski36HourAdapter extends RecyclerView.Adapter<Ski36HourAdapter.ItemHolder> {
    private Context context;
    private List<PeriodsBean> periodsBean;

    public Ski36HourAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Ski36HourAdapter.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.ski_36hourly_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // Positions at or past the current list size are skipped, and their views keep whatever
        // text they had.
        if (periodsBean != null && position < periodsBean.size()) {
            // Expects a day and a time separated by a space: for example "Mon 14:00" puts "MON" in
            // the week-day view and "14:00" in the time view.
            String[] time = periodsBean.get(position).getStdayforcurrent().split(" ");
            holder.tvWeekDay.setText(time[0].toUpperCase(Locale.ENGLISH));

            holder.tvDayTime.setText(time[1]);

            holder.tvPop.setText(String.valueOf(periodsBean.get(position).getPp()));
            holder.tvTemp.setText(String.valueOf(periodsBean.get(position).getIt()));
            holder.tvWindValue.setText(String.valueOf(periodsBean.get(position).getW()));
            // The wind direction is shown with a trailing slash.
            holder.tvWindDur.setText(periodsBean.get(position).getWd() + "/");


        }
    }

    @Override
    public int getItemCount() {
        return periodsBean == null ? 0 : periodsBean.size();
    }

    /**
     * A null list is ignored and the current rows stay; otherwise the given list itself is held,
     * not copied, and every row is redrawn.
     */
    public void updateData(List<PeriodsBean> periodsBean) {
        if (periodsBean != null) {
            this.periodsBean = periodsBean;
            notifyDataSetChanged();
        }

    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_week_day)
        RobotoTextView tvWeekDay;
        @BindView(R.id.tv_day_time)
        RobotoTextView tvDayTime;
        @BindView(R.id.tv_temp)
        RobotoTextView tvTemp;
        @BindView(R.id.tv_pop)
        RobotoTextView tvPop;
        @BindView(R.id.tv_wind_value)
        RobotoTextView tvWindValue;
        @BindView(R.id.tv_wind_dur)
        RobotoTextView tvWindDur;

        public ItemHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView, so they are usable as soon as the
            // constructor returns.
            ButterKnife.bind(this, itemView);
        }
    }
}
