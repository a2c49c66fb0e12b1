/*
 * Shows the hourly forecast card as a horizontal list of hour rows plus a temperature chart, both
 * fed from the same hour list. bindData re-renders only when the model object or the stored
 * temperature unit has changed. It sizes the list on newer platforms, hands the hours to the inner
 * adapter, and passes the unit and the data to the chart. onDestroy empties the adapter and drops
 * its context and inflater, so bindData should not be called after it.
 */
package com.brironix.weather.view.adapter.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.brironix.config.AppSettings;
import com.brironix.weather.R;
import com.brironix.weather.api.model.WeatherHoursModel;
import com.brironix.weather.api.model.WeatherModel;
import com.brironix.weather.base.utils.CommonUtils;
import com.brironix.weather.base.utils.TimeFormatUtils;
import com.brironix.weather.view.widget.WeatherHoursChartView;

import java.util.List;

public class HoursWeatherHolder extends AbsWeatherItemHolder {

    HourWeatherAdapter hourWeatherAdapter;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.view_hours_chart)
    WeatherHoursChartView chartView;



    /**
     * Starts at -1 so the first bindData call always passes the unit check.
     */
    private int lastestTempUnit = -1;

    private WeatherHoursModel hoursModel;

    public HoursWeatherHolder(View itemView) {
        super(itemView);
        // Any failure while setting up the list leaves the holder in place with a partly
        // configured list.
        try{
            invisibleViews();
            hourWeatherAdapter = new HourWeatherAdapter(itemView.getContext());

            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setNestedScrollingEnabled(true);
            recyclerView.setLayoutFrozen(false);
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // Every hour cell gets a 16 dp bottom gap and no side gaps.
                    int offset = CommonUtils.dpToPx(view.getContext(), 16);
                    outRect.set(0, 0, 0, offset);
                }
            });
                recyclerView.setAdapter(hourWeatherAdapter);
        }catch(Exception e){
            // setup failures are ignored
        }
    }

    /**
     * Clears the adapter's data and references before the base class tears down.
     */
    @Override
    public void onDestroy() {
        if(hourWeatherAdapter != null){
            hourWeatherAdapter.destroy();
        }
        super.onDestroy();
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
     * Does nothing when the model is null. Example: the same model with an unchanged unit skips
     * the redraw, while switching the unit redraws even for the same model.
     */
    public void bindData(WeatherHoursModel weatherHoursModel){
        try{
            showViews();
            // Compares the model by reference, so a new object with equal content still triggers a
            // redraw.
            if(lastestTempUnit != AppSettings.getTempUnit() || this.hoursModel != weatherHoursModel) {
                if (weatherHoursModel != null) {
                    // The unit is stored before the redraw, so a later exception leaves it updated
                    // while hoursModel keeps the old value.
                    lastestTempUnit = AppSettings.getTempUnit();
                    if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.N) {
                        //当android版本 >= 7.0（Api24）时动态设置RecyclerView的宽度
                        int width = counterRecyclerWidth(weatherHoursModel.getHourWeatherList().size());
                        ViewGroup.LayoutParams RecyclerParams = recyclerView.getLayoutParams();
                        RecyclerParams.width = width;
                        recyclerView.setLayoutParams(RecyclerParams);
                    }
                    hourWeatherAdapter.setData(weatherHoursModel.getHourWeatherList());

                    // Only unit value 1 maps to 1 for the chart; every other setting maps to 0.
                    chartView.setTempUnit(AppSettings.getTempUnit() == 1 ? 1 : 0);
                    chartView.setData(weatherHoursModel.getHourWeatherList());

                    // Saved last, so a redraw that throws part way does not record the model as
                    // shown.
                    this.hoursModel = weatherHoursModel;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns the number of hours times 58 dp in pixels, which gives each hour a fixed slot.
     * Example: 24 hours gives 24 times the pixel width of 58 dp, and 0 hours gives a width of 0.
     */
    private int counterRecyclerWidth(int hourCount) {
        return hourCount == 0? 0 : CommonUtils.dpToPx(itemView.getContext(), 58) * hourCount;
    }

    private static class HourWeatherAdapter extends RecyclerView.Adapter<HourItemWeatherHolder>{

        private LayoutInflater layoutInflater;

        private List<WeatherModel> data;

        private Context context;

        private HourWeatherAdapter(Context context){
            this.layoutInflater = LayoutInflater.from(context);
            this.context = context;
        }

        /**
         * Keeps the list that is passed in rather than a copy and refreshes every row.
         */
        public void setData(List<WeatherModel> data){
            this.data = data;
            notifyDataSetChanged();
        }

        @Override
        public HourItemWeatherHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new HourItemWeatherHolder(layoutInflater.inflate(R.layout.item_hour_weather, parent, false));
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(final HourItemWeatherHolder holder, final int position) {
            final WeatherModel weatherModel = data.get(position);
            //时间格式化
            String timeFormat;
            // In 12-hour mode the time is shown with "h:mm" and the AM/PM marker goes in tvA.
            // Otherwise tvA is hidden.
            if(TimeFormatUtils.is12HourFormat()){
                timeFormat="h:mm";
                holder.tvA.setVisibility(View.VISIBLE);
                holder.tvA.setText(TimeFormatUtils.format(weatherModel.getDt(), "a", weatherModel.getTimeZoneModel()));
            }else {
                timeFormat="HH:mm";
                holder.tvA.setVisibility(View.GONE);
            }
            // Always formatted as 24-hour, so midnight is found the same way whatever display
            // format is chosen.
            String dateString = TimeFormatUtils.format(weatherModel.getDt(), "HH:mm", weatherModel.getTimeZoneModel());

            // The first row never shows the tomorrow label, even if it falls at midnight. A later
            // row at midnight shows the label in place of its time and hides the AM/PM marker.
            if(position > 0 && "00:00".equalsIgnoreCase(dateString)){
                holder.tvTime.setText(R.string.tomorrow);
                holder.tvA.setVisibility(View.GONE);
            }else{
                holder.tvTime.setText(TimeFormatUtils.format(weatherModel.getDt(), timeFormat, weatherModel.getTimeZoneModel()));
            }
            // Loads the icon through Glide with the adapter's stored context, which destroy later
            // nulls.
            Glide.with(context).load(weatherModel.getWeatherIcon()).fitCenter().into(holder.imgWeather);
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so onBindViewHolder is not reached before setData or
            // after destroy.
            return data == null? 0 : data.size();
        }

        /**
         * Empties the list and notifies before dropping the context and inflater, so the
         * RecyclerView sees zero items and creates no new rows.
         */
        public void destroy(){
            data = null;
            notifyDataSetChanged();

            context = null;
            layoutInflater = null;

        }
    }

    private static class PrecipAdapter extends RecyclerView.Adapter<PrecipAdapter.PrecipHolder>{

        @Override
        public PrecipHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        public void onBindViewHolder(PrecipHolder holder, int position) {

        }

        @Override
        public int getItemCount() {
            return 0;
        }

        static class PrecipHolder extends RecyclerView.ViewHolder{

            public PrecipHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
