/*
 * Fills each simple-news row from a NewsModel: the title, the creator, a timestamp formatted in
 * the time zone given at construction, and an optional thumbnail.
 */
package com.brironix.weather.view.adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.brironix.games.utils.BaseViewHolder;
import com.brironix.games.utils.CommonAdapter;
import com.brironix.weather.R;
import com.brironix.weather.api.model.TimeZoneModel;
import com.brironix.weather.base.utils.TimeFormatUtils;
import com.brironix.weather.channelapi.model.NewsModel;

import java.util.List;

public class WeatherNewsListAdapter extends CommonAdapter<com.brironix.weather.channelapi.model.NewsModel> {


    private TimeZoneModel timeZoneModel;

    public WeatherNewsListAdapter(@NonNull List<NewsModel> list,TimeZoneModel timeZoneModel) {
        super(list, R.layout.item_weather_simple_news);
        this.timeZoneModel = timeZoneModel;
    }


    @Override
    public void convert(BaseViewHolder holder, NewsModel newsModel, int position) {
        // Any exception raised while filling a row is printed and swallowed, so that row may be
        // left partly filled.
        try {
            holder.setText(R.id.tv_title, newsModel.getTitle());
            // The creator, not a date, goes into the tv_date view.
            holder.setText(R.id.tv_date, newsModel.getCreator());
            holder.setText(R.id.tv_time, TimeFormatUtils.formatTimestamp(newsModel.getTimestamp(),timeZoneModel));

            // A null or empty image URL hides the thumbnail. Otherwise the view is shown again and
            // Glide loads the image at 128×128, center-cropped, using bg_news_pic both while it
            // loads and if it fails.
            if (TextUtils.isEmpty(newsModel.getImageUrl())) {
                holder.setVisible(R.id.iv_thumbnail, false);
            } else {
                holder.setVisible(R.id.iv_thumbnail, true);
                //进行图片加载
                Glide.with(holder.itemView.getContext()).load(newsModel.getImageUrl()).override(128, 128).centerCrop().placeholder(R.drawable.bg_news_pic).error(R.drawable.bg_news_pic).into((ImageView) holder.getView(R.id.iv_thumbnail));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
