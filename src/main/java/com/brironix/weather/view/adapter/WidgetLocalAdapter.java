/*
 * Shows built-in widgets in a RecyclerView grid, each row with a Glide-loaded image and a title.
 * setData replaces the whole list and refreshes every row. onBindViewHolder first sets the button
 * visibility from the widget state, then chooses the click action from that visibility. A row
 * whose open button is showing launches the widget's package, and any other row opens
 * TipsActivity. The context must be an Activity, because the click path casts it to one.
 */
package com.brironix.weather.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brironix.weather.R;
import com.brironix.weather.api.model.WidgetsBean;
import com.brironix.weather.base.utils.Analytics;
import com.brironix.weather.base.utils.CommonUtils;
import com.brironix.weather.view.acitivity.TipsActivity;

import java.util.ArrayList;
import java.util.List;

public class WidgetLocalAdapter extends RecyclerView.Adapter<WidgetLocalAdapter.WidgetHolder> {
    /**
     * Used for inflating, image loading, screen width and starting activities; onDestroy sets it
     * to null.
     */
    private Context mContext;
    /**
     * Starts empty, so getItemCount and binding work before setData; setData stores the caller's
     * list itself rather than a copy.
     */
    private List<WidgetsBean> mList;
    private LayoutInflater inflate;

    public WidgetLocalAdapter(Context context) {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        this.mContext = context;
        inflate = LayoutInflater.from(mContext);
    }

    @Override
    public WidgetHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflate.inflate(R.layout.fragment_widget_item, parent, false);
        return new WidgetHolder(itemView);
    }

    @Override
    public void onBindViewHolder(WidgetHolder holder, int position) {
        WidgetsBean widgetsBean = mList.get(position);
        // Only states 2 and 3 change the buttons; for any other state the recycled views keep
        // their previous visibility, and that visibility decides the click action below.
        switch (widgetsBean.getWidgetState()) {
            case 2:
                holder.mDown.setVisibility(View.GONE);
                holder.mUpdate.setVisibility(View.GONE);
                holder.mOpen.setVisibility(View.GONE);
                break;
            case 3:
                holder.mDown.setVisibility(View.GONE);
                holder.mUpdate.setVisibility(View.GONE);
                holder.mOpen.setVisibility(View.VISIBLE);
                break;
             default:
                 break;
        }

        // The default image shows while loading and on failure, and results are cached on disk.
        Glide.with(mContext).load(widgetsBean.getImage()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.widget_default).error(R.mipmap.widget_default).crossFade().into(holder.mIcon);
        holder.mTitle.setText(String.valueOf(widgetsBean.getTitle()));

        // State 3 makes the open button visible and so launches the widget's app; state 2 hides it
        // and so opens the guide screen.
        if (holder.mOpen.getVisibility() == View.VISIBLE) {
            holder.itemView.setOnClickListener(v -> {
                PackageManager packageManager = mContext.getPackageManager();
                Intent intent = new Intent();
                // getLaunchIntentForPackage returns null when the package is not installed or has
                // no launch activity, and then the click does nothing.
                intent = packageManager.getLaunchIntentForPackage(widgetsBean.getPackageX());
                if (intent != null) {
                    mContext.startActivity(intent);
                    Analytics.logEvent("Widget 打开");
                }
            });
        } else {
            holder.itemView.setOnClickListener(view -> {
                Intent intent = new Intent(mContext, TipsActivity.class);
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
                Analytics.logEvent("点击内置widget进入引导页次数");
            });
        }
    }

    public void setData(List<WidgetsBean> data) {
        this.mList = data;
        WidgetLocalAdapter.this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Guards against a null list passed to setData.
        return null == mList ? 0 : mList.size();
    }

    /**
     * Drops the context reference; binding and clicks read mContext, so call this only once the
     * list is no longer shown.
     */
    public void onDestroy() {
        if (mContext != null) {
            mContext = null;
        }
    }

    /**
     * Non-static so the constructor can read the adapter's mContext for the screen width.
     */
    public class WidgetHolder extends RecyclerView.ViewHolder {
        private ImageView mIcon;
        private TextView mTitle;
        private ImageView mLabel;
        private View mUpdate;
        private View mDown;
        private View mOpen;

        public WidgetHolder(View itemView) {
            super(itemView);
            mIcon = itemView.findViewById(R.id.fragment_item_img);
            mTitle = itemView.findViewById(R.id.fragment_widget_title);
            mDown = itemView.findViewById(R.id.fragment_item_down);
            mUpdate = itemView.findViewById(R.id.fragment_item_update);
            mOpen = itemView.findViewById(R.id.fragment_item_open);
            mLabel = (ImageView) itemView.findViewById(R.id.fragment_item_img);

            // Two columns; the image height is 0.73 of its width
            int imageWidth = (CommonUtils.getScreenWidth(mContext) - 30) / 2;
            // With a screen width of 1080, the image is (1080 - 30) / 2 = 525 wide and (int) (525
            // * 0.73f) = 383 high.
            ViewGroup.LayoutParams params = mIcon.getLayoutParams();
            params.width = imageWidth;
            params.height = (int) (imageWidth * 0.73f);
            mIcon.setLayoutParams(params);
        }
    }
}
