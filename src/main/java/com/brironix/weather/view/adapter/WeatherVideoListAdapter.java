/*
 * Fills each video row with a Picasso-loaded thumbnail, the duration, the title and the publishing
 * time text, and prints any exception thrown while doing so.
 */
package com.brironix.weather.view.adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;

import com.brironix.games.utils.BaseViewHolder;
import com.brironix.games.utils.CommonAdapter;
import com.brironix.weather.R;
import com.brironix.weather.channelapi.model.WeatherVideoModel;
import com.squareup.picasso.Picasso;

import java.util.List;

public class WeatherVideoListAdapter extends CommonAdapter<WeatherVideoModel> {

    public WeatherVideoListAdapter(@NonNull List<WeatherVideoModel> list) {
        super(list, R.layout.item_weather_video_list);
    }

    @Override
    public void convert(BaseViewHolder holder, WeatherVideoModel weatherVideoModel, int position) {
        try {
            // With a thumbnail URL, Picasso loads it into the view.
            if (!TextUtils.isEmpty(weatherVideoModel.getThumb_image())) {
                Picasso.with(holder.getConvertView().getContext()).load(weatherVideoModel.getThumb_image()).into((ImageView) holder.getView(R.id.iv_thumbnail));
            } else {
                // Without a URL, any pending load is cancelled and the drawable is cleared, so a
                // recycled row does not show the previous video's image.
                ImageView thumbnail = (ImageView) holder.getView(R.id.iv_thumbnail);
                Picasso.with(holder.getConvertView().getContext()).cancelRequest(thumbnail);
                thumbnail.setImageDrawable(null);
            }
            // The text fields are set after the image in both branches, so a failing image call
            // skips them for that row.
            holder.setText(R.id.tv_duration, weatherVideoModel.getDuration());
            holder.setText(R.id.tv_title, weatherVideoModel.getTitle());
            holder.setText(R.id.tv_update_time, weatherVideoModel.getPublishingTimeString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
