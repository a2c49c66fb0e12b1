/*
 * Shows the hot widgets of a WidgetsList as picture and title cells using fragment_widget_item.
 * setData replaces the list and redraws it. A tap selects the tapped position in the list and
 * hands the list to the listener. onDestroy clears the listener so later taps do nothing.
 */
package com.brironix.weather.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brironix.weather.R;
import com.brironix.weather.api.model.WidgetsList;

/**
 * The lock screen's hot-widget grid: picture and title of each widget; a tap selects it in the
 * list and hands the list on.
 */
public class LockWidgetAdapter extends RecyclerView.Adapter<LockWidgetAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(View v, int position, WidgetsList data);
    }

    private Context mContext;
    /**
     * Null until setData is called; getItemCount treats null as 0.
     */
    private WidgetsList data;
    private OnItemClickListener listener;

    public LockWidgetAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Despite its name, this only stores the listener.
     */
    public void onItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(WidgetsList data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.fragment_widget_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.title.setText(data.unWrap().get(position).getTitle());
        // Glide shows widget_default until the picture loads.
        Glide.with(mContext).load(data.unWrap().get(position).getImage()).centerCrop()
                .placeholder(R.mipmap.widget_default).into(holder.image);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, so it reflects any change since binding; the null
            // check covers taps after onDestroy.
            if (listener != null) listener.onItemClick(v, holder.getAdapterPosition(), data.select(holder.getAdapterPosition()));
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 when there is no data or no unwrapped list.
        return data == null || data.unWrap() == null ? 0 : data.unWrap().size();
    }

    /**
     * Dropping the listener releases the object that receives the clicks.
     */
    public void onDestroy() {
        listener = null;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;

        Holder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.fragment_item_img);
            title = (TextView) itemView.findViewById(R.id.fragment_widget_title);
            // The shared item layout's update and open controls are hidden in this grid.
            itemView.findViewById(R.id.fragment_item_update).setVisibility(View.GONE);
            itemView.findViewById(R.id.fragment_item_open).setVisibility(View.GONE);
        }
    }
}
