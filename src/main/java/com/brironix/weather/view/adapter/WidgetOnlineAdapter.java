/*
 * Shows the online widget catalogue in a RecyclerView grid, with image, title, member badge,
 * hot/new tag and a download, update or open button picked from the widget state. update replaces
 * all rows from a WidgetsList and keeps that wrapper, while addList appends beans and animates the
 * change through DiffUtil. A click reads the state at click time: 0 shows a download dialog whose
 * confirm hands the wrapper and bean to the AdapterListener, 2 opens TipsActivity, 3 launches the
 * installed package. The context must be a WidgetActivity for the download dialog.
 */
package com.brironix.weather.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brironix.weather.R;
import com.brironix.weather.api.model.WidgetsBean;
import com.brironix.weather.api.model.WidgetsList;
import com.brironix.weather.base.utils.Analytics;
import com.brironix.weather.base.utils.CommonUtils;
import com.brironix.weather.view.acitivity.TipsActivity;
import com.brironix.weather.view.acitivity.WidgetActivity;
import com.brironix.weather.view.dialog.DownLoadFragment;
import com.brironix.weather.view.dialog.tips.BaseTipDialogFragment;
import com.brironix.weather.view.dialog.tips.TipDialogHelper;

import java.util.ArrayList;
import java.util.List;

public class WidgetOnlineAdapter extends RecyclerView.Adapter<WidgetOnlineAdapter.WidgetHolder> {
    private Context mContext;
    /**
     * Rows shown; starts empty, then becomes the list from update or addList.
     */
    private List<WidgetsBean> mList;
    private LayoutInflater inflate;
    /**
     * Wrapper from the last non-null update, passed back unchanged in onDownloadWidget; stays null
     * if update was never called.
     */
    private WidgetsList list;
    /**
     * Receives download confirmations; cleared on detach and in onDestroy, after which
     * confirmations do nothing.
     */
    private AdapterListener listener;

    public WidgetOnlineAdapter(Context context) {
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
        holder.iv_vip.setVisibility(widgetsBean.isMember() ? View.VISIBLE : View.GONE);
        holder.mTitle.setText(String.valueOf(widgetsBean.getTitle()));
        // Always shown for online rows, whatever the state.
        holder.ll_info.setVisibility(View.VISIBLE);
        // Each of states 0 to 3 shows at most one of the three buttons; other values leave the
        // recycled views as they were.
        switch (widgetsBean.getWidgetState()) {
            case 0:
                holder.mDown.setVisibility(View.VISIBLE);
                holder.mUpdate.setVisibility(View.GONE);
                holder.mOpen.setVisibility(View.GONE);
                break;
            case 1:
                holder.mDown.setVisibility(View.GONE);
                holder.mUpdate.setVisibility(View.VISIBLE);
                holder.mOpen.setVisibility(View.GONE);
                break;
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
        // The label is cleared before loading so a recycled row does not keep showing the previous
        // row's tag while the new one loads.
        if (!TextUtils.isEmpty(widgetsBean.getTagIcon())) {
            holder.mNewsLabel.setImageBitmap(null);
            DrawableRequestBuilder<String> tagRequest = Glide.with(mContext).load(widgetsBean.getTagIcon()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL);
            if (widgetsBean.ishot() || widgetsBean.isNew()) {
                // Hot wins over new for the placeholder when both flags are set.
                tagRequest.placeholder(widgetsBean.ishot() ? R.mipmap.widget_hot : R.mipmap.widget_new);
            }
            tagRequest.into(holder.mNewsLabel);
        } else {
            if (widgetsBean.ishot()) {
                holder.mNewsLabel.setImageResource(R.mipmap.widget_hot);
            } else if (widgetsBean.isNew()) {
                holder.mNewsLabel.setImageResource(R.mipmap.widget_new);
            } else {
                holder.mNewsLabel.setImageBitmap(null);
            }
        }
        Glide.with(mContext).load(widgetsBean.getImage()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.widget_default).error(R.mipmap.widget_default).crossFade().into(holder.mIcon);

        // The lambda reads the state when clicked, not when bound; state 1 and any unlisted state
        // match no case and do nothing.
        holder.itemView.setOnClickListener(v -> {
            switch (widgetsBean.getWidgetState()) {
                case 0:
                    Analytics.logEvent("Widget页面--点击Widget次数");
                    // The download label and the bean reach DownLoadFragment through the bundle
                    // under INTENT_KEY_DOWN.
                    widgetsBean.setDialogString(mContext.getString(R.string.download));
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("INTENT_KEY_DOWN", widgetsBean);
                    // The cast requires the context to be a WidgetActivity; any other context
                    // throws ClassCastException.
                    TipDialogHelper.showTipDialog(((WidgetActivity) mContext).getSupportFragmentManager(),
                            DownLoadFragment.class,
                            new BaseTipDialogFragment.EmptyTipDismissListener() {
                                @Override
                                public void onClickConfirm() {
                                    // With no listener the confirm does nothing, not even the
                                    // analytics event.
                                    if (listener != null) {
                                        Analytics.logEvent("天气插件推荐", "点击", "第一梯队");
                                        listener.onDownloadWidget(list, widgetsBean);
                                    }
                                }
                            }, bundle);
                    break;
                case 2:
                    Intent intent = new Intent(mContext, TipsActivity.class);
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
                    Analytics.logEvent("点击内置widget进入引导页次数");
                    break;
                case 3:
                    PackageManager packageManager = mContext.getPackageManager();
                    // Reuses the intent variable declared in case 2, since all cases share one
                    // scope; null means no launchable package, so nothing starts.
                    intent = packageManager.getLaunchIntentForPackage(widgetsBean.getPackageX());
                    if (intent != null) {
                        mContext.startActivity(intent);
                        Analytics.logEvent("Widget 打开");
                    }
                    break;
            }

        });
    }

    /**
     * Refreshes every row without animation; a null argument is ignored, keeping the current rows
     * and wrapper.
     */
    public void update(WidgetsList list) {
        if (list != null) {
            this.list = list;
            mList = list.unWrap();
            notifyDataSetChanged();
        }
    }

    /**
     * Appends beans without touching the stored wrapper. The old rows are copied before addAll
     * because mList changes in place and the diff needs the before state; when mList is null, the
     * caller's list is taken as is. With 4 rows and 2 new beans equal to none of them, the old
     * size is 4, the new size 6, and DiffUtil dispatches insertions at positions 4 and 5.
     */
    public void addList(List<WidgetsBean> beans) {
        List<WidgetsBean> data;
        if (mList == null) {
            mList = beans;
            data = new ArrayList<>();
        } else {
            data = new ArrayList<>(mList);
            mList.addAll(beans);
        }
        // true asks DiffUtil to detect moves as well.
        DiffUtil.calculateDiff(new DiffCallback(data, mList), true).dispatchUpdatesTo(this);
    }

    public void setListener(AdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Once detached, no download confirmation reaches the old listener.
        this.listener = null;
    }

    @Override
    public int getItemCount() {
        // Guards against a null wrapper result from update.
        return null == mList ? 0 : mList.size();
    }

    /**
     * Clears the listener and the context; binding and clicks read mContext, so call this only
     * once the list is no longer shown.
     */
    public void onDestroy() {
        listener = null;
        if (mContext != null) {
            mContext = null;
        }
    }

    /**
     * Non-static so the constructor can read the adapter's mContext for the screen width.
     */
    public class WidgetHolder extends RecyclerView.ViewHolder {
        private ImageView iv_vip;
        private ImageView mIcon;
        private TextView mTitle;
        private ImageView mNewsLabel;
        private View mUpdate;
        private View mDown;
        private View mOpen;
        private LinearLayout ll_info;

        public WidgetHolder(View itemView) {
            super(itemView);
            mIcon = itemView.findViewById(R.id.fragment_item_img);
            iv_vip = itemView.findViewById(R.id.iv_vip);
            mTitle = itemView.findViewById(R.id.fragment_widget_title);
            mDown = itemView.findViewById(R.id.fragment_item_down);
            mUpdate = itemView.findViewById(R.id.fragment_item_update);
            mOpen = itemView.findViewById(R.id.fragment_item_open);
            mNewsLabel = itemView.findViewById(R.id.fragment_item_label);
            ll_info = itemView.findViewById(R.id.ll_info);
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

    /**
     * Compares the rows before and after addList.
     */
    public static class DiffCallback extends DiffUtil.Callback {

        private List<WidgetsBean> oldData;
        private List<WidgetsBean> newData;

        public DiffCallback(List<WidgetsBean> oldData, List<WidgetsBean> newData) {
            this.oldData = oldData;
            this.newData = newData;
        }

        @Override
        public int getOldListSize() {
            return oldData == null ? 0 : oldData.size();
        }

        @Override
        public int getNewListSize() {
            return newData == null ? 0 : newData.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Identity is WidgetsBean.equals; a null list reports size 0, so these lookups are not
            // reached for it.
            return oldData.get(oldItemPosition).equals(newData.get(newItemPosition));
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // Always true, so DiffUtil reports only inserts, removes and moves for addList, never
            // a content change for a matched item.
            return true;
        }
    }

    /**
     * Called only from the download dialog's confirm, with the stored wrapper and the clicked
     * bean.
     */
    public interface AdapterListener {
        void onDownloadWidget(WidgetsList list, WidgetsBean widgetsBean);
    }
}
