/*
 * Shows five weather-overlay templates as swipeable pages of a ViewPager, with a row of five dot
 * indicators, and fills them from one WeatherInfoBean. The constructor inflates the templates and
 * looks up their labels and icons. It then inflates the pager layout and attaches an adapter that
 * serves the templates in the order five, four, one, two, three. A main-thread Handler makes the
 * view updates: any message first moves the pager to currentItem, and message 100 also copies
 * temperature, city, status, icon and date fields into the templates. currentItem is shared by the
 * page listener, the timed task and the handler, and getViewFromViewPager and getTemplateKind
 * report which template is on screen.
 */
package com.brironix.camera.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brironix.camera.WeatherInfoBean;
import com.brironix.weather.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The pager and the dot row come from layout_slideshow, which initUI inflates into this frame; the
 * templates themselves live only inside the pager.
 */
public class SlideShowView extends FrameLayout {
    /**
     * Set at the end of the constructor, and only if initData and initUI both finish without
     * throwing.
     */
    private Context mContext;
    //轮播图图片数量
    private static final int IMAGE_COUNT = 5;
    //自动轮播的时间间隔 单位:秒
    private static final int TIME_INTERVAL = 5;
    //自动轮播启用开关
    private static final boolean isAutoPlay = false;
    //放轮播页面的View的list
    private List<View> imageViewsList;
    //放圆点的View的list
    private List<View> dotViewsList;

    /**
     * Found in initUI, so handleMessage, getViewFromViewPager and getTemplateKind rely on initUI
     * having run.
     */
    private ViewPager viewPager;
    private int[] imagesResIds;
    //当前轮播页
    private int currentItem = 0;

    /**
     * Null until setWeatherInfoBean is called; while it is null, message 100 hides the inner
     * layout of every template.
     */
    WeatherInfoBean weatherInfoBean;

    /**
     * Inflated without a parent in initData; the pager adapter adds each one as a page and removes
     * it again, so a template belongs to at most one parent at a time.
     */
    View template_one, template_two, template_three, template_four, template_five;

    /*first one*/
    RelativeLayout rl_template_one_rl, rl_template_one_rl_template_five;
    /**
     * Template one shows temperature with a degree sign, status text and city.
     */
    TextView tv_templateone_wendu, tv_templateone_status, tv_templateone_position;

    /*second*/
    LinearLayout rl_template_one_rl_template_two;
    /**
     * Template two shows the same three values as template one.
     */
    TextView tv_templatetwo_wendu_zhi, tv_templatetwo_position, tv_templatetwo_status;

    /*three*/
    LinearLayout rl_template_one_rl_template_three;
    /**
     * Template three also shows temperature, city and status.
     */
    TextView tv_templatethree_wendu_zhi, tv_templatethree_position, tv_templatethree_status;

    /*four*/
    LinearLayout rl_template_one_rl_template_four;
    /**
     * Template four shows the date parts from the bean plus the status icon, but no temperature or
     * city.
     */
    TextView tv_templatefour_day, tv_templatefour_month, tv_templatefour_weekday, tv_templatefour_year;
    /**
     * Receives the status icon through Glide in the handler.
     */
    ImageView iv_templatefour_status;
    /*five*/
    TextView tv_templatefive_wendu, tv_templatefive_position;
    /**
     * Template five shows temperature, city and the same status icon as template four.
     */
    ImageView iv_templatefive_status;

    //切换当前显示的图片
    private Handler handler = new Handler() {
        //线程得到信息时处理
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // This runs for every message, including the empty ones from SlideShowTask, so the
            // pager follows currentItem before any weather fill; a message whose what is 0 does
            // only this.
            viewPager.setCurrentItem(currentItem);

            switch (msg.what) {
                // Message 100 is sent 500 ms after initData and again on each setWeatherInfoBean
                // call; while weatherInfoBean is null every template is hidden.
                case 100: {
                    if (weatherInfoBean != null) {
                        String wendu = weatherInfoBean.getSp_weather_camera_temp_data();
                        String position = weatherInfoBean.getSp_weather_camera_city_data();
                        String status = weatherInfoBean.getSp_weather_camera_status_data();
                        String statusIcon = weatherInfoBean.getSp_weather_camera_status_newicon_path_data();
                        String temp_unit = weatherInfoBean.getSp_weather_camera_temp_unit_data();
                        // A blank or whitespace-only city hides the inner layout of all five
                        // templates, while a non-blank one makes the outer template views visible;
                        // the texts below are written in both cases.
                        if (position != null && position.trim().length() > 0) {
                            template_one.setVisibility(View.VISIBLE);
                            template_two.setVisibility(View.VISIBLE);
                            template_three.setVisibility(View.VISIBLE);
                            template_four.setVisibility(View.VISIBLE);
                            template_five.setVisibility(View.VISIBLE);
                        } else {
                            rl_template_one_rl.setVisibility(View.GONE);
                            rl_template_one_rl_template_two.setVisibility(View.GONE);
                            rl_template_one_rl_template_three.setVisibility(View.GONE);
                            rl_template_one_rl_template_four.setVisibility(View.GONE);
                            rl_template_one_rl_template_five.setVisibility(View.GONE);

                        }


                        // The degree sign is appended to the raw value, so a temperature of "23"
                        // shows as "23°".
                        tv_templateone_wendu.setText(wendu + "°");
                        tv_templatetwo_wendu_zhi.setText(wendu + "°");
                        tv_templatethree_wendu_zhi.setText(wendu + "°");
                        tv_templatefive_wendu.setText(wendu + "°");
                        if (temp_unit != null && temp_unit.trim().length() > 0 && Integer.parseInt(temp_unit) == 0) {
                        } else {
                        }

                        // City and status go only to the templates that have such labels, and
                        // template four has neither.
                        tv_templateone_position.setText(position);
                        tv_templatetwo_position.setText(position);
                        tv_templatethree_position.setText(position);
                        tv_templatefive_position.setText(position);
                        tv_templateone_status.setText(status);
                        tv_templatetwo_status.setText(status);
                        tv_templatethree_status.setText(status);

                        // Glide loads the icon path asynchronously with a cross-fade; the same
                        // path feeds both template four and template five.
                        Glide.with(getContext()).load(statusIcon).crossFade().into(iv_templatefour_status);
                        Glide.with(getContext()).load(statusIcon).crossFade().into(iv_templatefive_status);

                        //时间相关
                        String timeDay = weatherInfoBean.getSp_weather_camera_timeDay_data();
                        String timeMounth = weatherInfoBean.getSp_weather_camera_timeMounth_data();
                        String timeYear = weatherInfoBean.getSp_weather_camera_timeYear_data();
                        String timeWeek = weatherInfoBean.getSp_weather_camera_timeWeek_data();

                        // The date parts are shown exactly as the bean stores them, with no
                        // formatting here.
                        tv_templatefour_day.setText(timeDay);
                        tv_templatefour_month.setText(timeMounth);
                        tv_templatefour_weekday.setText(timeWeek);
                        tv_templatefour_year.setText(timeYear);
                    } else {
                        // 没有天气数据时隐藏所有模板
                        rl_template_one_rl.setVisibility(View.GONE);
                        rl_template_one_rl_template_two.setVisibility(View.GONE);
                        rl_template_one_rl_template_three.setVisibility(View.GONE);
                        rl_template_one_rl_template_four.setVisibility(View.GONE);
                        rl_template_one_rl_template_five.setVisibility(View.GONE);
                    }

                    break;
                }
                default:
                    break;
            }
        }

        ;
    };

    /**
     * Maps the page index back to its template using the order of imageViewsList from initData: 0
     * is five, 1 is four, 2 is one, 3 is two, 4 is three, and any other index falls back to five.
     * Reordering that list means changing this switch too.
     */
    public View getViewFromViewPager() {
        Log.e("SlideShowView", "getViewFromViewPager......." + viewPager.getCurrentItem());
        View view;
        switch (viewPager.getCurrentItem()) {
            case 4: {
                view = template_three;
                break;
            }
            case 3: {
                view = template_two;
                break;

            }
            case 2: {
                view = template_one;
                break;

            }
            case 1: {
                view = template_four;
                break;

            }
            case 0: {
                view = template_five;
                break;

            }
            default:
                view = template_five;
                break;
        }
        return view;
    }
    /**
     * Returns the raw page index from 0 to 4, not a template number; for example, 2 means template
     * one is showing.
     */
    public int getTemplateKind() {
        return viewPager.getCurrentItem();

    }

    public SlideShowView(Context context) {
        this(context, null);
    }

    public SlideShowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initData must run before initUI: it creates the empty dotViewsList that initUI fills and the
     * imageViewsList that the adapter serves. An exception in either step is caught and printed,
     * leaving the view partly built and mContext null.
     */
    public SlideShowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        try {
            initData(context);
            initUI(context);
            mContext = context;
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Created only by startPlay, so stopPlay needs an earlier startPlay call.
     */
    private ScheduledExecutorService scheduledExecutorService;

    /**
     * 开始轮播图切换
     */
    private void startPlay() {
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // The first tick comes after 1 second and then one every 4 seconds on a background thread;
        // each tick advances currentItem through SlideShowTask.
        scheduledExecutorService.scheduleAtFixedRate(new SlideShowTask(), 1, 4, TimeUnit.SECONDS);
    }

    /**
     * 停止轮播图切换
     */
    private void stopPlay() {
        scheduledExecutorService.shutdown();
    }

    /**
     * 初始化相关Data
     */
    private void initData(Context context) {
        // Each template is inflated with no root, so it has no parent until the adapter adds it to
        // the pager.
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        template_one = mLayoutInflater.inflate(R.layout.layout_template_one, null);
        template_two = mLayoutInflater.inflate(R.layout.layout_template_two, null);
        template_three = mLayoutInflater.inflate(R.layout.layout_template_three, null);
        template_four = mLayoutInflater.inflate(R.layout.layout_template_four, null);
        template_five = mLayoutInflater.inflate(R.layout.layout_template_five, null);

        rl_template_one_rl = (RelativeLayout) template_one.findViewById(R.id.rl_template_one_rl);
        rl_template_one_rl_template_two = (LinearLayout) template_two.findViewById(R.id.rl_template_one_rl_template_two);
        rl_template_one_rl_template_three = (LinearLayout) template_three.findViewById(R.id.rl_template_one_rl_template_three);
        rl_template_one_rl_template_four = (LinearLayout) template_four.findViewById(R.id.rl_template_one_rl_template_four);

        rl_template_one_rl_template_five = (RelativeLayout) template_five.findViewById(R.id.rl_template_one_rl_template_five);

        iv_templatefour_status = (ImageView) template_four.findViewById(R.id.iv_templatefour_status);
        iv_templatefive_status = (ImageView) template_five.findViewById(R.id.iv_templatefive_status);
        tv_templateone_wendu = (TextView) template_one.findViewById(R.id.tv_templateone_wendu);
        tv_templateone_status = (TextView) template_one.findViewById(R.id.tv_templateone_status);
        tv_templateone_position = (TextView) template_one.findViewById(R.id.tv_templateone_position);

        tv_templatetwo_wendu_zhi = (TextView) template_two.findViewById(R.id.tv_templatetwo_wendu_zhi);
        tv_templatetwo_position = (TextView) template_two.findViewById(R.id.tv_templatetwo_position);
        tv_templatetwo_status = (TextView) template_two.findViewById(R.id.tv_templatetwo_status);

        tv_templatethree_wendu_zhi = (TextView) template_three.findViewById(R.id.tv_templatethree_wendu_zhi);
        tv_templatethree_position = (TextView) template_three.findViewById(R.id.tv_templatethree_position);
        tv_templatethree_status = (TextView) template_three.findViewById(R.id.tv_templatethree_status);

        tv_templatefour_day = (TextView) template_four.findViewById(R.id.tv_templatefour_day);
        tv_templatefour_month = (TextView) template_four.findViewById(R.id.tv_templatefour_month);
        tv_templatefour_weekday = (TextView) template_four.findViewById(R.id.tv_templatefour_weekday);
        tv_templatefour_year = (TextView) template_four.findViewById(R.id.tv_templatefour_year);

        tv_templatefive_wendu = (TextView) template_five.findViewById(R.id.tv_templatefive_wendu);
        tv_templatefive_position = (TextView) template_five.findViewById(R.id.tv_templatefive_position);


        // Page order for the adapter, which getViewFromViewPager mirrors index by index.
        imageViewsList = new ArrayList<View>();
        imageViewsList.add(template_five);
        imageViewsList.add(template_four);
        imageViewsList.add(template_one);
        imageViewsList.add(template_two);
        imageViewsList.add(template_three);

        // Starts empty; initUI adds the five dot views in page order.
        dotViewsList = new ArrayList<View>();

        // The first fill is queued on the handler's looper and runs after the constructor returns,
        // by which time initUI has created viewPager.
        handler.sendEmptyMessageDelayed(100, 500);

    }

    /**
     * 初始化Views等UI
     */
    private void initUI(Context context) {
        // attachToRoot true makes the layout a child of this frame, so the findViewById calls
        // below can find the pager and the dots.
        LayoutInflater.from(context).inflate(R.layout.layout_slideshow, this, true);

        dotViewsList.add(findViewById(R.id.v_dot1));
        dotViewsList.add(findViewById(R.id.v_dot2));
        dotViewsList.add(findViewById(R.id.v_dot3));
        dotViewsList.add(findViewById(R.id.v_dot4));
        dotViewsList.add(findViewById(R.id.v_dot5));

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setFocusable(true);
        // The tag holds the selected page index; onPageSelected rewrites it on each page change.
        viewPager.setTag(0);
        viewPager.setAdapter(new MyPagerAdapter());
        viewPager.setOnPageChangeListener(new MyPageChangeListener());
    }

    public WeatherInfoBean getWeatherInfoBean() {
        return weatherInfoBean;
    }

    /**
     * The fill runs later on the handler's thread and reads the field then, so a newer bean set
     * before delivery wins; passing null hides the templates.
     */
    public void setWeatherInfoBean(WeatherInfoBean weatherInfoBean) {
        this.weatherInfoBean = weatherInfoBean;
        handler.sendEmptyMessage(100);
    }

    /**
     * 中间实现banner的功能，可以一直自行滚动播放，而且可以滑动控制。
     *
     * @ClassName: SlideShowTask
     */
    private class SlideShowTask implements Runnable {

        @Override
        public void run() {
            // Runs on the executor thread, so it only changes currentItem and leaves the page
            // change to the handler on the main thread.
            synchronized (viewPager) {
                // Wraps after the last page: with five pages, index 4 becomes 0; the obtained
                // message has what 0, so the handler only moves the pager.
                currentItem = (currentItem + 1) % imageViewsList.size();
                handler.obtainMessage().sendToTarget();
            }
        }
    }

    /**
     * ViewPager绑定数据和数据变化监听
     * 类名: MyPageChangeListener
     *
     */
    public class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * This field shadows the outer constant of the same name and changes only through
         * scroll-state callbacks.
         */
        boolean isAutoPlay = false;

        // 该方法是用来监视ViewPager的状态，当viewpage被滑动或者松开的时候，都会 触发该方法
        @Override
        public void onPageScrollStateChanged(int arg0) {
            // State 1 is the ViewPager dragging state and 2 is settling; the idle state 0 leaves
            // the flag as it is.
            switch (arg0) {
                case 1:// 手势滑动
                    isAutoPlay = false;
                    break;
                case 2:// 界面切换
                    isAutoPlay = true;
                    break;
            }
        }

        /**
         * 过程方法
         *
         * @param arg0 当前viewPage的Id
         * @param arg1 当前viewPage的百分比
         * @param arg2 如果按照PX来的话，但是左右滑动的距离不一样，ViewPage的意思就是，每滑动一个屏幕
         *             距离就重新为0，不会像一个整体的List一样，从单个的ViewPage而言 ，就是从0...max()..0
         */
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        /**
         * 该方法表示某个页面已经完全被显示，另一个页面已经完全滑出屏幕
         */
        @Override
        public void onPageSelected(int pos) {
            // Keeps currentItem in step with swipes, so the next timed tick moves on from the page
            // the user chose.
            currentItem = pos;
            for (int i = 0; i < dotViewsList.size(); i++) {
                // For example, pos 2 turns v_dot3 white and the other four black; this relies on
                // the dot count matching the page count of five.
                if (i == pos) { // 设置当前ViewPage页码的选中状态
                    ((View) dotViewsList.get(pos)).setBackgroundResource(R.drawable.dot_white);
                } else {
                    ((View) dotViewsList.get(i)).setBackgroundResource(R.drawable.dot_black);
                }
            }
            // Stored so the pager's tag always matches the selected page.
            viewPager.setTag(currentItem);// 保存当前选中的位置
        }

    }

    /**
     * ViewPagerAdapter，图片填充到ViewPager中
     *
     * @ClassName: MyPagerAdapter
     */
    private class MyPagerAdapter extends PagerAdapter {

        /**
         * Removes the same view instance that instantiateItem added for this position.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(imageViewsList.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(imageViewsList.get(position));
            // The view itself is the page key, which isViewFromObject compares by identity.
            return imageViewsList.get(position);
        }

        @Override
        public int getCount() {
            // Five pages, one for each template added in initData.
            return imageViewsList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // No state is saved, so the pager has nothing of the adapter's to restore.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }
    }

}
