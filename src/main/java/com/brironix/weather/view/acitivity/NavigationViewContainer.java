/*
 * Runs the app's navigation drawer: it fills the drawer header with a city list and mirrors stored
 * settings into switches and labels attached to the drawer's menu items. For most switch rows a
 * tap does not change the setting here; it posts an event code carrying the flipped value on the
 * shared RxBus. The public set, refresh and toggle methods are the ways to store a value and sync
 * its switch. City rows report taps through an OnCityClickListener, and all views are wired once
 * in the constructor, so every other method relies on the fields it sets.
 */
package com.brironix.weather.view.acitivity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brironix.config.AppSettings;
import com.brironix.locker.util.DensityUtil;
import com.brironix.quicktools.util.QuickToolsChecker;
import com.brironix.weather.R;
import com.brironix.weather.api.model.WeatherPager;
import com.brironix.weather.base.bus.EventCodes;
import com.brironix.weather.base.bus.RxBus;
import com.brironix.weather.base.utils.Analytics;
import com.brironix.weather.briefing.BriefingController;
import com.brironix.weather.notification.NotificationService;
import com.brironix.weather.receiver.PeriodicRefreshReceiver;

import java.util.List;

public class NavigationViewContainer {
    private final static int DEFAULT_CODE = 0x11;
    private MainActivity activity;
    private NavigationView navigationView;
    private DrawerLayout drawerLayout;
    private RecyclerView cityRecyclerView;
    private CityAdapter cityAdapter;
    private MenuItem quickToolsItem;
    private SwitchCompat lockScreenSwitch;
    private SwitchCompat notificationSwitch;
    private SwitchCompat informationPushSwitch;
    private SwitchCompat weatherBallSwitch;
    private SwitchCompat chargingProtectSwitch;
    private SwitchCompat quickToolsSwitch;
    private SwitchCompat briefingSwitch;
    private TextView alarmClockText;
    private TextView weatherCameraText;
    private TextView summaryText;
    /**
     * Shared bus instance; menu taps post EventCodes to it.
     */
    private RxBus eventBus = RxBus.getInstance();

    public NavigationViewContainer(MainActivity activity, NavigationView navigationView,
            DrawerLayout drawerLayout) {
        this.activity = activity;
        this.navigationView = navigationView;
        this.drawerLayout = drawerLayout;
        setupViews();
    }

    private void setupViews() {
        // 添加header scrollview中
        navigationView.inflateHeaderView(R.layout.header_drawer_menu);
        // getHeaderView(0) returns the first header, and the city list and edit button are looked
        // up inside it.
        View header = navigationView.getHeaderView(0);
        cityRecyclerView = ButterKnife.findById(header, R.id.recycler_view);
        cityRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter starts with no cities and reports zero rows until setCities is called.
        cityAdapter = new CityAdapter(activity);
        cityRecyclerView.setAdapter(cityAdapter);
        ButterKnife.findById(header, R.id.btn_edit_location).setOnClickListener(this::onEditLocationClick);
        Menu menu = navigationView.getMenu();

        // Each switch is the action view of its menu item. Either the item or its view may be
        // missing, so both are null-checked and the field stays null otherwise, which the refresh
        // methods check for.
        MenuItem item = menu.findItem(R.id.item_lock_screen);
        if (item != null) {
            lockScreenSwitch = (SwitchCompat) item.getActionView();
            if (lockScreenSwitch != null) {
                lockScreenSwitch.setChecked(AppSettings.isLockScreenEnabled());
            }
        }

        item = menu.findItem(R.id.item_notification);
        if (item != null) {
            notificationSwitch = (SwitchCompat) item.getActionView();
            if (notificationSwitch != null) {
                notificationSwitch.setChecked(AppSettings.FloatBallPreferences.isNotificationEnabled());
            }
        }
        item = menu.findItem(R.id.item_information_push);
        if (item != null) {
            informationPushSwitch = (SwitchCompat) item.getActionView();
            if (informationPushSwitch != null) {
                informationPushSwitch.setChecked(AppSettings.isInformationPushEnabled());
            }
        }
        item = menu.findItem(R.id.item_weather_ball);
        if (item != null) {
            weatherBallSwitch = (SwitchCompat) item.getActionView();
            if (weatherBallSwitch != null) {
                weatherBallSwitch.setChecked(AppSettings.isWeatherBallEnabled());
            }
        }

        quickToolsItem = menu.findItem(R.id.item_quick_tools);
        if (quickToolsItem != null) {
            // The quick tools row is hidden when QuickToolsChecker says so, but its switch is
            // still wired, so refreshQuickToolsSwitch keeps working if setQuickToolsVisible shows
            // the row later.
            quickToolsItem.setVisible(!QuickToolsChecker.shouldHide(activity));
            quickToolsSwitch = (SwitchCompat) quickToolsItem.getActionView();
            if (quickToolsSwitch != null) {
                quickToolsSwitch.setChecked(AppSettings.isQuickToolsEnabled());
            }
        }

        // alarm
        MenuItem alarmItem = menu.findItem(R.id.item_alarm_clock);
        MenuItem weatherCameraItem = menu.findItem(R.id.item_weather_camera);
        if (alarmItem != null) {
            alarmClockText = (TextView) alarmItem.getActionView();
            if (alarmClockText != null) {
                // The alarm count label is filled once here; updateAlarmCount refreshes it later.
                updateAlarmCount();
            }
        }
        if (weatherCameraItem != null) {
            weatherCameraText = (TextView) weatherCameraItem.getActionView();
            if (weatherCameraText != null) {
            }
        }

        item = menu.findItem(R.id.item_briefing_weather);
        if (item != null) {
            briefingSwitch = (SwitchCompat) item.getActionView();
            if (briefingSwitch != null) {
                briefingSwitch.setChecked(AppSettings.isBriefingEnabled());
            }
        }

        item = menu.findItem(R.id.item_charging_protect);
        if (item != null) {
            // The charging protect row shows only while both lock screen and charging protect are
            // off. Only in that case is its switch stored and set unchecked, so
            // toggleChargingProtect skips the switch if the row was hidden at setup.
            if (AppSettings.isLockScreenEnabled() || AppSettings.isChargingProtectEnabled()) {
                item.setVisible(false);
            } else {
                item.setVisible(true);
                chargingProtectSwitch = (SwitchCompat) item.getActionView();
                chargingProtectSwitch.setChecked(false);
            }
        }

        navigationView.setNavigationItemSelectedListener(this::onMenuItemSelected);
    }

    private void onEditLocationClick(View v) {
        EditLocationsActivity.start((Context) activity);
        drawerLayout.closeDrawers();
    }

    /**
     * Returns true for every item, so the navigation view treats each tap as handled. Switch rows
     * read the stored value and post its opposite, e.g. with lock screen on, code 20 goes out with
     * false.
     */
    private boolean onMenuItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.item_lock_screen:
                boolean checked = AppSettings.isLockScreenEnabled();
                eventBus.post(new EventCodes(20, !checked));
                break;
            case R.id.item_quick_tools:
                eventBus.post(new EventCodes(29, !AppSettings.isQuickToolsEnabled()));
                break;
            case R.id.item_notification:
                eventBus.post(new EventCodes(276,
                        !AppSettings.FloatBallPreferences.isNotificationEnabled()));
                break;

            case R.id.item_information_push:
                eventBus.post(new EventCodes(277,
                        !AppSettings.isInformationPushEnabled()));
                break;
            case R.id.item_weather_ball:
                eventBus.post(new EventCodes(26,
                        !AppSettings.isWeatherBallEnabled()));
                break;
            case R.id.item_charging_protect:
                // Posts its code with no value, unlike the switch rows above.
                eventBus.post(new EventCodes(279));
                break;
            case R.id.item_briefing_weather:
                // The old value is read first, because setBriefingEnabled overwrites it. Briefing
                // is handled in place: the setting is flipped, the switch updated, and the
                // controller stopped if it was on or started if it was off.
                boolean open = AppSettings.isBriefingEnabled();
                Analytics.logEvent("天气简报", "开关", !open);
                AppSettings.setBriefingEnabled(!open);
                briefingSwitch.setChecked(!open);
                if (open) {
                    BriefingController.stop(activity);
                } else {
                    BriefingController.start(activity);
                }
                break;
            case R.id.item_alarm_clock:
                // The alarm and camera rows post codes with no value and leave the drawer open.
                eventBus.post(new EventCodes(272));
                break;
            case R.id.item_weather_camera:
                eventBus.post(new EventCodes(823));
                break;
            case R.id.item_other_setting:
                OtherSettingActivity.startWithTransition(activity);
                Analytics.logEvent("打开其他设置");
                break;
            case R.id.item_rate_us:
                // Marks rating as clicked before launching the rating target, then closes the
                // drawer.
                AppSettings.AppChannel.markRateClicked();
                DensityUtil.launchRating(DensityUtil.getRatingTarget(activity), activity);
                Analytics.logEvent("侧边栏去评分");
                drawerLayout.closeDrawers();
                break;
            case R.id.item_privacy_policy:
                // Opens the policy page in whatever activity handles ACTION_VIEW. Any exception
                // from the launch, such as no matching activity, is caught, so the drawer still
                // closes.
                try {
                    Uri mUri = Uri.parse("http://policy.example/weather.html");
                    Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
                    activity.startActivity(mIntent);
                } catch (Exception e) {

                }
                drawerLayout.closeDrawers();
                break;
        }
        return true;
    }

    /**
     * Shows the stored alarm count, or a blank for zero or negative counts; e.g. 2 shows "2" and 0
     * shows nothing. Does nothing if the menu had no alarm label.
     */
    public void updateAlarmCount() {
        if (alarmClockText != null) {
            int count = AppSettings.AppChannel.getAlarmCount();
            alarmClockText.setText(count <= 0 ? "" : String.valueOf(AppSettings.AppChannel.getAlarmCount()));
        }

    }

    /**
     * The adapter keeps this list by reference and rebinds all rows at once.
     */
    public void setCities(List<WeatherPager> cities) {
        cityAdapter.setCities(cities);
    }

    /**
     * Drops the activity, drawer, navigation view and city listener, while the switch and adapter
     * fields are kept.
     */
    public void clearReferences() {
        cityClickListener = null;
        activity = null;
        navigationView = null;
        drawerLayout = null;
    }

    public void refreshLockScreenSwitch() {
        if (lockScreenSwitch != null) {
            lockScreenSwitch.setChecked(AppSettings.isLockScreenEnabled());
        }
    }

    public void refreshQuickToolsSwitch() {
        if (quickToolsSwitch != null) {
            quickToolsSwitch.setChecked(AppSettings.isQuickToolsEnabled());
        }
    }

    /**
     * Stores the value first, then syncs the switch, then asks NotificationService to open or
     * close the notification. Turning it on also schedules the periodic notification refresh;
     * turning it off does not cancel that here.
     */
    public void setNotificationEnabled(boolean checked) {
        AppSettings.FloatBallPreferences.setNotificationEnabled(checked);
        if (notificationSwitch != null) {
            notificationSwitch.setChecked(checked);
        }
        if (checked) { // 需要发通知，
            NotificationService.sendAction(activity,
                    "com.brironix.weather.notification.ACTION_OPEN_NOTIFICATION");
            PeriodicRefreshReceiver.scheduleNotificationRefresh(activity);
        } else {
            NotificationService.sendAction(activity,
                    "com.brironix.weather.notification.ACTION_CLOSE_NOTIFICATION");
        }
    }

    /**
     * Unlike setNotificationEnabled, this only moves the switch and stores nothing.
     */
    public void updateNotificationSwitch(boolean checked) {
        if (notificationSwitch != null) {
            notificationSwitch.setChecked(checked);
        }
    }

    /**
     * Stores the value and moves the switch, then schedules the daily push when it is on or
     * cancels all push alarms when it is off.
     */
    public void setInformationPushEnabled(boolean checked) {
        AppSettings.setInformationPushEnabled(checked);
        informationPushSwitch.setChecked(checked);
        if (checked) {
            // 注册定时推送
            PeriodicRefreshReceiver.scheduleDailyPush(activity, false);
        } else {
            PeriodicRefreshReceiver.cancelAllPushAlarms(activity);
        }
    }

    public void refreshWeatherBallSwitch() {
        if (weatherBallSwitch != null) {
            weatherBallSwitch.setChecked(AppSettings.isWeatherBallEnabled());
        }
    }

    public void refreshBriefingSwitch() {
        if (briefingSwitch != null) {
            briefingSwitch.setChecked(AppSettings.isBriefingEnabled());
        }
    }

    /**
     * Flips the stored charging protect setting and syncs the switch if the row was wired at
     * setup. An event is logged only when turning it on.
     */
    public void toggleChargingProtect() {
        boolean enable = AppSettings.isChargingProtectEnabled();
        AppSettings.setChargingProtectEnabled(!enable);
        if (chargingProtectSwitch != null) {
            chargingProtectSwitch.setChecked(!enable);
        }
        if (!enable) {
            Analytics.logEvent("添加充电保护");
        }
    }

    /**
     * A null or empty summary clears the label; with no label, nothing happens.
     */
    public void setSummaryText(String summary) {
        if (summaryText != null && !TextUtils.isEmpty(summary)) {
            summaryText.setText(summary);
        } else if (summaryText != null) {
            summaryText.setText(null);
        }
    }

    /**
     * Rebinds only row 0; other rows keep their current text.
     */
    public void refreshCityItem() {
        if (cityAdapter != null) {
            cityAdapter.notifyFirstItemChanged();
        }
    }

    public void setCityClickListener(OnCityClickListener listener) {
        this.cityClickListener = listener;
    }

    public void notifyCityListChanged() {
        if (cityAdapter != null) {
            cityAdapter.notifyDataSetChanged();
        }
    }

    public void setQuickToolsVisible(boolean visible) {
        if (quickToolsItem != null) {
            quickToolsItem.setVisible(visible);
        }
    }

    /**
     * Shows up to three cities directly. With more, the last row is a toggle that expands the list
     * to all cities or collapses it back to three.
     */
    class CityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_CITY = 0;
        private static final int TYPE_MORE = 1;

        private List<WeatherPager> cities;
        private LayoutInflater inflater;
        /**
         * Shared by every row: the toggle row flips it, and getItemCount and the toggle's label
         * follow it.
         */
        private boolean expanded = false;

        public CityAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemViewType(int position) {
            // With 5 cities the collapsed count is 4, so row 3 is the toggle; expanded, the count
            // is 6 and row 5 is the toggle. With 3 or fewer cities there is no toggle. cities is
            // not null here, because getItemCount returns 0 without a list and no row is asked
            // for.
            if (cities.size() > 3 && position == getItemCount() - 1) { // 最后一个
                                                                       //更多
                return TYPE_MORE;
            } else {
                return TYPE_CITY;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            switch (viewType) {
                case TYPE_CITY:
                    holder = new CityMenuHolder(inflater.inflate(R.layout.item_menu_city, parent,
                            false));
                    break;
                case TYPE_MORE:
                    holder = new MoreMenuHolder(inflater.inflate(R.layout.item_menu_city_more,
                            parent, false));
                    break;
                default:
                    holder = new CityMenuHolder(inflater.inflate(R.layout.item_menu_city, parent,
                            false));
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The type is recomputed from the position the same way onCreateViewHolder received
            // it, so each cast matches the holder created for that type.
            switch (getItemViewType(position)) {
                case TYPE_CITY:
                    ((CityMenuHolder) holder).bind(position);
                    break;
                case TYPE_MORE:
                    ((MoreMenuHolder) holder).bind(position);
                    break;
                default:
            }
        }

        public void setCities(List<WeatherPager> cities) {
            // expanded keeps its value across new lists.
            this.cities = cities;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            if (cities == null) {
                return 0;
            }
            if (cities.size() <= 3) {
                return cities.size();
            } else {
                // collapsed: three cities plus the toggle row; expanded: all cities plus the toggle row
                return expanded ? cities.size() + 1 : 4;
            }
        }

        class CityMenuHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_city_name)
            TextView tvCityName;
            @BindView(R.id.line)
            View line;

            public CityMenuHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            public void bind(int position) {
                WeatherPager weatherPager = cities.get(position);
                if (weatherPager.getType() != 1) {
                    String text = activity.getString(R.string.my_location);
                    if (!TextUtils.isEmpty(weatherPager.getCity())) {
                        text += " (" + weatherPager.getCity() + ")";
                    }
                    tvCityName.setText(text);
                } else {
                    tvCityName.setText(weatherPager.getCity());
                }

                // The divider is hidden only on the adapter's last row. When a toggle row exists
                // it is always last, so every city row keeps its divider.
                line.setVisibility(getItemCount() - 1 == position ? View.GONE : View.VISIBLE);
                // The click captures the position at bind time; each list change here goes through
                // notifyDataSetChanged, which rebinds the rows and refreshes it.
                itemView.setOnClickListener(v -> onCityClick(position, v));
            }

            /**
             * The position indexes the cities list directly, since the toggle row always comes
             * after the cities. The drawer closes even if no listener is set.
             */
            void onCityClick(int position, View view) {
                if (cityClickListener != null) {
                    cityClickListener.onCityClick(position);
                }
                drawerLayout.closeDrawers();
            }
        }

        class MoreMenuHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_more)
            TextView tvMore;
            @BindView(R.id.img_arraw)
            ImageView tvArrow;

            public MoreMenuHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            /**
             * Collapsed, the label shows the hidden count, e.g. 5 cities gives 5 - 3 = 2 in
             * show_more_format, with the arrow at 0 degrees. Expanded, it shows the collapse text
             * with the arrow turned 180 degrees.
             */
            public void bind(int position) {
                if (expanded) {
                    tvMore.setText(R.string.collapse);
                    tvArrow.setRotation(180);
                } else {
                    tvMore.setText(activity.getString(R.string.show_more_format,
                            (cities.size() - 3)));
                    tvArrow.setRotation(0);
                }
                itemView.setOnClickListener(this::onToggleClick);
            }

            /**
             * Flipping expanded changes getItemCount and where the toggle sits, so the whole list
             * is refreshed rather than one row.
             */
            private void onToggleClick(View view) {
                expanded = !expanded;
                notifyDataSetChanged();
            }
        }

        public void notifyFirstItemChanged() {
            notifyItemChanged(0);
        }
    }


    /**
     * Receives the tapped city's index in the list given to setCities.
     */
    public interface OnCityClickListener {
        void onCityClick(int position);
    }

    /**
     * Set by setCityClickListener and cleared by clearReferences; city taps skip it when it is
     * null.
     */
    private OnCityClickListener cityClickListener;
}
