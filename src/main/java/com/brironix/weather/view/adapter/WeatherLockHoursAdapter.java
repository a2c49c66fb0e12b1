/*
 * RecyclerView adapter that shows one row per hourly WeatherModel, with its time, an AM/PM marker
 * in 12-hour mode, the temperature in the unit chosen by AppSettings, and an icon loaded by Glide.
 * ButterKnife fills the holder's view fields when the holder is created. A tap on a row passes the
 * view and its position to an optional listener.
 */
package com.brironix.weather.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.brironix.config.AppSettings;
import com.brironix.weather.R;
import com.brironix.weather.api.model.WeatherModel;
import com.brironix.weather.base.utils.TimeFormatUtils;

import java.util.List;
import java.util.Locale;

public class WeatherLockHoursAdapter extends RecyclerView.Adapter<WeatherLockHoursAdapter.Holder> {

    private Context context;
    LayoutInflater inflater;
    private List<WeatherModel> data;

    public WeatherLockHoursAdapter(Context context, List<WeatherModel> data) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.data = data;
    }

    /**
     * Keeps the caller's list reference rather than a copy, then redraws every row.
     */
    public void setData(List<WeatherModel> data) {
        this.data = data;
        notifyDataSetChanged();
    }


    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_weather_locker_hours, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        WeatherModel weatherModel = data.get(position);
        // TimeFormatUtils.is12HourFormat chooses both the time pattern here and, below, whether
        // the AM/PM field is shown.
        String timeFormat = TimeFormatUtils.is12HourFormat() ? "h:mm" : "HH:mm";
        holder.tvTime.setText(TimeFormatUtils.format(weatherModel.getDt(), timeFormat, weatherModel.getTimeZoneModel()));
        // The marker field must be hidden explicitly in 24-hour mode, because a recycled holder
        // can still be visible from an earlier bind.
        if (TimeFormatUtils.is12HourFormat()){
            holder.tvA.setText(TimeFormatUtils.format(weatherModel.getDt(), "a", weatherModel.getTimeZoneModel()));
            holder.tvA.setVisibility(TextView.VISIBLE);
        }else{
            holder.tvA.setVisibility(TextView.GONE);
        }

        //根据单位设置当前温度文本
        if (AppSettings.getTempUnit() == 0) {
            holder.tvtemp.setText(String.format(Locale.ENGLISH, "%d°", (int) weatherModel.getCurrentTemp()));
        } else {
            holder.tvtemp.setText(String.format(Locale.ENGLISH, "%d°", (int) weatherModel.getCurrentTempFah()));
        }
        Glide.with(context).load(weatherModel.getWeatherNewIcon()).into(holder.imgIcon);
        if (holder.itemView != null) {
            // A new listener is attached on each bind and captures the position from that bind. It
            // reads onItemClickListener only at click time, so a listener set after binding still
            // receives the click.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(holder.itemView,position);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // A null list yields no rows instead of failing.
        return data == null ? 0 : data.size();
    }


    static class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_hours_temp)
        TextView tvtemp;
        @BindView(R.id.img_hours_icon)
        ImageView imgIcon;
        @BindView(R.id.tv_hours_time)
        TextView tvTime;
        @BindView(R.id.tv_a)
        TextView tvA;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Optional; while it is null, row clicks are ignored.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(View view, int i);
    }

}
