package com.brironix.weather.view.adapter.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.brironix.games.utils.BaseViewHolder;
import com.brironix.games.utils.CommonAdapter;
import com.brironix.weather.R;
import com.brironix.weather.base.utils.Analytics;
import com.brironix.weather.channelapi.ChannelDataManager;
import com.brironix.weather.channelapi.model.ApiParam;
import com.brironix.weather.channelapi.model.JapanPollen;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a horizontal list of Japanese pollen forecast entries for one place and keeps the card
 * hidden until data arrives. notifyData asks ChannelDataManager to load data for the given
 * ApiParam. The callback ignores answers for any parameter other than the latest one, copies a
 * non-empty result into the shared dataList and shows the views, and hides them when the result is
 * empty. PollenListAdapter reads that same list object.
 */
public class JapanPollenHolder extends AbsWeatherItemHolder{

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    private PollenListAdapter pollenListAdapter;

    private ChannelDataManager channelDataManager;

    /**
     * The adapter is given this list instance, so it is only ever cleared and refilled, never
     * replaced.
     */
    private List<JapanPollen> dataList = new ArrayList<>();

    private ApiParam apiParam;

    public JapanPollenHolder(View itemView) {
        super(itemView);
        try {
            // The card starts hidden and is shown only after a non-empty load.
            hideViews();

            channelDataManager = new ChannelDataManager(itemView.getContext());
            pollenListAdapter = new PollenListAdapter();
            recycler_view.setAdapter(pollenListAdapter);
            recycler_view.setLayoutManager(new LinearLayoutManager(itemView.getContext(),LinearLayoutManager.HORIZONTAL,false));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onAttached() {
        super.onAttached();
    }

    @Override
    protected void onDetached() {
        super.onDetached();
    }

    /**
     * Does nothing when the data manager failed to build or when apiParam is null. Each call
     * replaces the stored parameter, so only the latest request can update the views.
     */
    public void notifyData(final ApiParam apiParam) {
        this.apiParam = apiParam;
        if (channelDataManager != null) {
            if(apiParam != null) {
                channelDataManager.loadData(apiParam, new ChannelDataManager.DataCallback<JapanPollen>() {
                    @Override
                    public void onLoad(List<JapanPollen> data) {
                        // Compares by reference, so an answer for an earlier call is dropped even
                        // if its parameter has equal values.
                        if (JapanPollenHolder.this.apiParam != apiParam) {
                            return;
                        }
                        if (data.size() > 0) {
                            // Records a display event tagged with state and city, but only when
                            // there are entries to show.
                            Analytics.logEvent("日本7日花粉预告 展示成功统计", "城市", apiParam.getState()+"-"+apiParam.getCity());

                            dataList.clear();
                            dataList.addAll(data);
                            if(pollenListAdapter != null){
                                pollenListAdapter.notifyDataSetChanged();
                            }
                            showViews();
                        } else {
                            hideViews();
                        }
                    }

                    // A load error leaves the list and the visibility as they were.
                    @Override
                    public void onError(String errorMsg) {
                    }
                });
            }
        }
    }

    private class PollenListAdapter extends CommonAdapter<JapanPollen> {

        /**
         * Small and large icon addresses for the four pollen levels. In each level, either address
         * maps to the same local drawable.
         */
        private final static String VALUE_1 = "https://static.tenki.jp/images/icon/pollen/2017/icon-small-1.png";
        private final static String VALUE_2 = "https://static.tenki.jp/images/icon/pollen/2017/icon-small-2.png";
        private final static String VALUE_3 = "https://static.tenki.jp/images/icon/pollen/2017/icon-small-3.png";
        private final static String VALUE_4 = "https://static.tenki.jp/images/icon/pollen/2017/icon-small-4.png";

        private final static String VALUE_1_LARGE = "https://static.tenki.jp/images/icon/pollen/2017/icon-large-1.png";
        private final static String VALUE_2_LARGE = "https://static.tenki.jp/images/icon/pollen/2017/icon-large-2.png";
        private final static String VALUE_3_LARGE = "https://static.tenki.jp/images/icon/pollen/2017/icon-large-3.png";
        private final static String VALUE_4_LARGE = "https://static.tenki.jp/images/icon/pollen/2017/icon-large-4.png";

        PollenListAdapter() {
            // Passes the holder's dataList, which is filled later by the load callback.
            super(dataList, R.layout.item_japan_pollen);
        }

        @Override
        public void convert(BaseViewHolder holder, JapanPollen pollen, int position) {
            holder.setText(R.id.tv_date, pollen.getDate());
            holder.setText(R.id.tv_value, pollen.getData());
            ((ImageView) holder.getView(R.id.iv_icon)).setImageBitmap(null);
            if (VALUE_1.equals(pollen.getImg()) || VALUE_1_LARGE.equals(pollen.getImg())) {
                ((ImageView) holder.getView(R.id.iv_icon)).setImageResource(R.drawable.ic_pollen1);
            } else if (VALUE_2.equals(pollen.getImg()) || VALUE_2_LARGE.equals(pollen.getImg())) {
                ((ImageView) holder.getView(R.id.iv_icon)).setImageResource(R.drawable.ic_pollen2);
            } else if (VALUE_3.equals(pollen.getImg())|| VALUE_3_LARGE.equals(pollen.getImg())) {
                ((ImageView) holder.getView(R.id.iv_icon)).setImageResource(R.drawable.ic_pollen3);
            } else if (VALUE_4.equals(pollen.getImg()) || VALUE_4_LARGE.equals(pollen.getImg())) {
                ((ImageView) holder.getView(R.id.iv_icon)).setImageResource(R.drawable.ic_pollen4);
            }
        }


    }

}
