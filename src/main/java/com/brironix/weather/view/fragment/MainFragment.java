/*
 * Runs the main weather screen: a swipeable pager of city pages with a location title, a loading
 * indicator, a locker switch row, a rotating radar image and buttons that post events or open the
 * weather camera. Dependencies are injected in onCreate. onViewCreated then sets up the pager,
 * registers the fragment with the presenter and subscribes to the event bus. handleEvent maps the
 * bus's integer codes onto pager changes, stored settings and presenter calls. The presenter calls
 * back through the WeatherView methods to fill the pager, show or hide loading, and show dialogs
 * or snackbars. Opening the camera needs both camera and storage permissions, which are checked
 * first and requested when missing. onDestroy releases the tracker and the presenter and sets the
 * flag that delayed UI callbacks check.
 */
package com.brironix.weather.view.fragment;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.dinus.com.loadingdrawable.LoadingView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.jakewharton.rxbinding.support.v4.view.RxViewPager;
import com.brironix.camera.WeatherCameraActivity;
import com.brironix.camera.WeatherInfoBean;
import com.brironix.config.AppSettings;
import com.brironix.weather.api.AlarmEventTracker;
import com.brironix.games.view.LockViewPager;
import com.brironix.weather.R;
import com.brironix.weather.api.model.WeatherModel;
import com.brironix.weather.api.model.WeatherPager;
import com.brironix.weather.api.model.WeatherSetModel;
import com.brironix.weather.api.model.WidgetStatistic;
import com.brironix.weather.base.BaseFragment;
import com.brironix.weather.base.bus.EventCodes;
import com.brironix.weather.base.bus.RxBus;
import com.brironix.weather.base.utils.Analytics;
import com.brironix.weather.base.utils.CommonUtils;
import com.brironix.weather.base.utils.PreferenceUtils;
import com.brironix.weather.base.utils.TimeFormatUtils;
import com.brironix.weather.di.components.DaggerFragmentComponent;
import com.brironix.weather.di.modules.FragmentModule;
import com.brironix.weather.presenter.MainPresenter;
import com.brironix.weather.view.WeatherView;
import com.brironix.weather.view.acitivity.EditLocationsActivity;
import com.brironix.weather.view.adapter.MainPagerAdapter;
import com.brironix.weather.view.dialog.LocationPermissionsDialog;
import com.brironix.weather.view.dialog.WeatherShareFragment;
import com.brironix.weather.view.dialog.tips.BaseTipDialogFragment;
import com.brironix.weather.view.dialog.tips.TipDialogHelper;
import com.brironix.weather.view.widget.ZoomOutPageTransformer;
import com.trello.rxlifecycle.FragmentEvent;

import java.util.List;

import javax.inject.Inject;

public class MainFragment extends BaseFragment implements WeatherView {
    @Inject
    MainPresenter presenter;

    @Inject
    RxBus eventBus;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.view_pager)
    LockViewPager viewPager;

    @BindView(R.id.img_add_city)
    View imgAddCity;

    @BindView(R.id.tv_location)
    TextView tvLocation;

    @BindView(R.id.view_loading)
    LoadingView loadingView;
    @BindView(R.id.btn_home)
    View btnHome;
    @BindView(R.id.ly_locker)
    View lyLocker;
    @BindView(R.id.loc_switch_locker)
    SwitchCompat switchLocker;
    @BindView(R.id.iv_radar_bg)
    ImageView ivRadarBg;
    private ObjectAnimator radarAnimator;
    /**
     * Set in onDestroy and checked by showPagers and by the delayed loading callbacks, which are
     * posted to a view and can still run after the fragment is destroyed.
     */
    private boolean destroyed;
    private MainPagerAdapter pagerAdapter;

    private ValueAnimator valueAnimator;
    @Inject
    AlarmEventTracker weatherManager;
    private WeatherShareFragment shareFragment;
    /**
     * Passed to requestPermissions; onRequestPermissionsResult handles only this code and passes
     * any other code to the superclass.
     */
    private static final int REQUEST_PERMISSION_CODE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen here, before onViewCreated, because that method calls the
        // injected presenter and event bus.
        initInjector();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar.setTitle("");
        pagerAdapter = new MainPagerAdapter(getActivity().getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tracker's current position in step with the page that is showing.
                if (weatherManager != null) {
                    weatherManager.setCurrentPosition(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The locker row is shown only while the locker is disabled; case 22 of handleEvent uses
        // this visibility to decide whether to refresh the switch.
        if (AppSettings.isLockerEnabled()) {
            lyLocker.setVisibility(View.GONE);
        } else {
            lyLocker.setVisibility(View.VISIBLE);
        }
        // pageSelections emits the current item when subscribed and again on each later selection,
        // so the title is set at once and then follows every swipe until the fragment is
        // destroyed.
        RxViewPager.pageSelections(viewPager)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(this::updateTitle);
        presenter.setView(this);
        subscribeEvents();
        initRadarAnimation();
    }

    private void updateTitle(Integer position) {
        // pagerAdapter is null after onDestroy, so a late emission leaves the title as it is.
        if (pagerAdapter != null) {
            CharSequence title = pagerAdapter.getPageTitle(position);
            tvLocation.setText(title);
        }
    }

    private void initRadarAnimation() {
        if (ivRadarBg != null) {
            // The radar background makes one full turn every 3500 ms at constant speed and repeats
            // without end; it is only set up here, and it runs from onResume until onPause.
            radarAnimator = ObjectAnimator.ofFloat(ivRadarBg, "rotation", 0f, 360f);
            radarAnimator.setInterpolator(new LinearInterpolator());
            radarAnimator.setRepeatCount(ValueAnimator.INFINITE);
            radarAnimator.setDuration(3500);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // radarAnimator stays null if ivRadarBg was null during setup, hence the check here and in
        // onPause.
        if (radarAnimator != null) {
            radarAnimator.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (radarAnimator != null) {
            radarAnimator.cancel();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (valueAnimator != null) {
            if (hidden) {
                valueAnimator.cancel();
            } else {
                valueAnimator.start();
            }
        }
    }

    private void subscribeEvents() {
        // Errors on the stream are swallowed, and the subscription lasts until the fragment's
        // DESTROY event.
        eventBus.observe(EventCodes.class)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(this::handleEvent, MainFragment::ignoreError);
    }

    private void handleEvent(EventCodes event) {
        // Catching here stops a failing case, such as an obj of an unexpected type, from reaching
        // the stream's error path, where Rx would end the subscription and no later events would
        // arrive.
        try {
            switch (event.what) {
                // Moves to the given pager's page after 200 ms, but only when that page is not
                // already showing.
                case 9:
                    if (event.obj != null) {
                        WeatherPager selectedPager = (WeatherPager) event.obj;
                        if (selectedPager != null) {
                            int selectedIndex = pagerAdapter.indexLists(selectedPager);
                            if (selectedIndex != viewPager.getCurrentItem()) {
                                viewPager.postDelayed(() -> goToPage(selectedIndex), 200);
                            }
                        }
                    }
                    break;
                case 16:
                    // A pager already in the adapter, say at index 3, is scrolled to; one that is
                    // not found (index below 0) is added and then shown as the last page. Code 512
                    // is posted in both cases, and also when obj is null.
                    WeatherPager weatherPager = (WeatherPager) event.obj;
                    if (weatherPager != null) {
                        int index = pagerAdapter.indexLists(weatherPager);
                        if (index >= 0) {
                            viewPager.postDelayed(() -> scrollToPage(index), 200);
                        } else {
                            pagerAdapter.addPager(weatherPager);
                            viewPager.postDelayed(this::scrollToLast, 200);
                        }
                    }
                    eventBus.post(new EventCodes(512));
                    break;
                case 17:
                    if (event.obj != null) {
                        WeatherModel weatherModel = (WeatherModel) event.obj;
                        presenter.updateLocation(weatherModel.getAdminArea(), weatherModel.getCity());
                        // The title is set from the model only while page 0 is showing, because
                        // other pages take their titles from the adapter.
                        if (viewPager.getCurrentItem() == 0) {
                            tvLocation.setText(weatherModel.getCity());
                        }
                        eventBus.post(new EventCodes(513, weatherModel));
                        // Making imgAddCity visible also enables onLocationClick, which opens the
                        // location editor only while this view is visible.
                        imgAddCity.setVisibility(View.VISIBLE);
                    }
                    break;
                case 18:
                    if (event != null) {
                        WeatherPager wp = (WeatherPager) event.obj;
                        if (wp != null) {
                            // When the removed pager is the current page, the stored city is reset
                            // and the pager goes back to page 0; the removal itself happens at
                            // once, before the delayed scroll runs.
                            if (pagerAdapter.indexLists(wp) == viewPager.getCurrentItem()) {
                                AppSettings.setSelectedCity(0, 0, null);
                                viewPager.postDelayed(this::scrollToFirst, 200);
                            }
                            pagerAdapter.removePager(wp);
                        }
                        eventBus.post(new EventCodes(512));
                    }
                    break;
                case 21:
                    hideLoading();
                    break;
                case 22:
                    if (switchLocker != null) {
                        // The switch is refreshed only while the locker row is visible, which
                        // onViewCreated arranged for when the locker was disabled.
                        if (lyLocker.getVisibility() == View.VISIBLE) {
                            switchLocker.setChecked(AppSettings.isLockerEnabled());
                            eventBus.post(new EventCodes(288, 279));
                        }
                    }
                    break;
                case 23:
                    WeatherPager pager = (WeatherPager) event.obj;
                    presenter.updatePager(pager);
                    break;
                case 24:
                    // There is no break: after the adapter is refreshed, this case falls through
                    // to case 25 and also returns to page 0.
                    pagerAdapter.notifyDataSetChanged();
                case 25://回归首页
                    viewPager.setCurrentItem(0);
                    break;
                case 515://切换Page
                    if (event.obj != null) {
                        int position = (Integer) event.obj;
                        viewPager.setCurrentItem(position);
                        // Page 0 clears the stored city; any other page stores its pager's
                        // latitude, longitude and city, and nothing is stored if the adapter or
                        // the pager is missing.
                        if (position == 0) {
                            AppSettings.setSelectedCity(0, 0, null);
                        } else {
                            if (pagerAdapter != null) {
                                WeatherPager pp = pagerAdapter.getWeatherPager(position);
                                if (pp != null) {
                                    AppSettings.setSelectedCity(pp.getLat(), pp.getLon(), pp.getCity());
                                }
                            }
                        }
                    }
                    break;
                case 823:
                    checkCameraPermission(getActivity());
                    break;
                case 849:
                    viewPager.lockPage(true);
                    break;
                case 850:
                    viewPager.lockPage(false);
                    break;
                case 865:
                    if (event.obj != null) {
                        WidgetStatistic statistic = (WidgetStatistic) event.obj;
                        if (presenter != null) {
                            presenter.reportWidgetStatistic(statistic);
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void scrollToPage(int pageIndex) {
        viewPager.setCurrentItem(pageIndex, true);
    }

    void scrollToLast() {
        // Passing the count, which is one past the last index, relies on ViewPager clamping the
        // item to count minus one, so with 4 pages index 3 is shown.
        viewPager.setCurrentItem(pagerAdapter.getCount(), true);
    }

    void scrollToFirst() {
        viewPager.setCurrentItem(0, true);
    }

    private void goToPage(int position) {
        viewPager.setCurrentItem(position, true);
    }

    private static void ignoreError(Throwable t) {

    }

    private void initInjector() {
        DaggerFragmentComponent.builder()
                .applicationComponent(getApplicationComponent())
                .fragmentModule(new FragmentModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void showPagers(List<WeatherPager> pagers) {
        // After onDestroy the adapter is null, so results that arrive late are dropped.
        if (!destroyed) {
            pagerAdapter.setPagers(pagers);
            // With a stored selected city and at least two pagers, page 1 is shown instead of page
            // 0; the adapter's full list is then posted on the bus with code 514.
            if (AppSettings.getSelectedCity() != null && pagers.size() > 1) {
                viewPager.setCurrentItem(1);
            }
            eventBus.post(new EventCodes(514, pagerAdapter.getPagers()));
        }
    }

    @Override
    public void showUpgradeDialog() {
        // The dialog is not cancelable, so it can only be closed with one of its two buttons, and
        // each button logs the choice.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                .setTitle(R.string.tips)
                .setMessage(R.string.update_version_message)
                .setCancelable(false)
                .setNegativeButton(R.string.update_later, MainFragment::onUpgradeCancel)
                .setPositiveButton(R.string.update_now, this::onUpgradeConfirm);
        builder.show();
    }

    private static void onUpgradeCancel(DialogInterface dialog, int which) {
        Analytics.logEvent("版本升级提示", "选择", "取消");
        dialog.cancel();
    }

    private void onUpgradeConfirm(DialogInterface dialog, int which) {
        // Opens the store page for this app's own package name before logging the choice and
        // closing the dialog.
        CommonUtils.openMarket(getContext(), getContext().getPackageName());
        Analytics.logEvent("版本升级提示", "选择", "升级");
        Analytics.logEvent("用户选择版本升级");
        dialog.cancel();
    }

    @Override
    public void showLoading() {
        // Showing waits 100 ms and hiding waits 300 ms; both delayed callbacks check destroyed
        // again because they may run after onDestroy.
        loadingView.postDelayed(this::showLoadingView, 100);
    }

    final void showLoadingView() {
        if (!destroyed) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        loadingView.postDelayed(this::hideLoadingView, 300);
    }

    final void hideLoadingView() {
        if (!destroyed) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(String error) {
        Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
        // Unlike hideLoading, this hides the indicator at once, with no delay and no destroyed
        // check.
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public Context context() {
        return getContext();
    }

    @Override
    public void exit() {
        getActivity().finish();
    }

    @Optional
    @OnClick(R.id.btn_home)
    void onClickHome() {
        eventBus.post(new EventCodes(518));
    }

    /**
     * Posts code 20 with the opposite of the current locker setting, for example false when the
     * locker is enabled now; the setting itself is not changed here.
     */
    @Optional
    @OnClick(R.id.ly_locker)
    void onSwitchLocker() {
        //切换锁屏状态
        eventBus.post(new EventCodes(20, !AppSettings.isLockerEnabled()));
    }

    @Optional
    @OnClick(R.id.ly_location)
    void onLocationClick() {
        // Opens the location editor only after case 17 of handleEvent has made imgAddCity visible.
        if (imgAddCity.getVisibility() == View.VISIBLE) {
            EditLocationsActivity.start(getActivity());
        }
    }

    @Optional
    @OnClick(R.id.btn_alarm)
    void onAlarmClick() {
        checkCameraPermission(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        weatherManager.release();
        presenter.destroy();
        // With presenter nulled, later callbacks such as the location dialog's listeners find null
        // and skip their call.
        presenter = null;
        destroyed = true;
        if (pagerAdapter != null) {
            pagerAdapter.clear();
            pagerAdapter = null;
        }
        if (valueAnimator != null) {

            valueAnimator.cancel();
            valueAnimator = null;
        }
    }

    @Optional
    @OnClick({R.id.btn_radar, R.id.btn_widget})
    void onRadarClick(View v) {
        // The radar and widget buttons share this handler; the clicked id chooses code 535 or code
        // 533, and any other id posts nothing.
        switch (v.getId()) {
            case R.id.btn_radar:
                RxBus.getInstance().post(new EventCodes(535));
                break;
            case R.id.btn_widget:
                RxBus.getInstance().post(new EventCodes(533));
                break;
            default:
                break;
        }
    }

    public void checkCameraPermission(Activity activity) {
        // The camera opens at once only when both camera and storage permissions are granted; if
        // either one is missing, both are requested together and the answer arrives in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            openWeatherCamera();
        } else {
            requestCameraPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    private void requestCameraPermissions(String cameraPermission, String sdPermission) {
        requestPermissions(new String[]{cameraPermission, sdPermission}, REQUEST_PERMISSION_CODE);
    }

    private void openWeatherCamera() {
        // Stays null when the adapter is gone or the lookup throws; the camera then opens without
        // weather extras.
        WeatherSetModel wsm = null;
        try {
            if (pagerAdapter != null) {
                WeatherPager pager = pagerAdapter.getWeatherPager(viewPager.getCurrentItem());
                wsm = weatherManager.getWeatherSet(pager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Intent intent = new Intent(getActivity(), WeatherCameraActivity.class);
            if (wsm != null && wsm.getWeatherModel() != null) {
                WeatherInfoBean weatherInfoBean = new WeatherInfoBean();
                // Any other unit sends the Fahrenheit reading instead; the (int) cast drops any
                // fractional part before the value is turned into text.
                if (AppSettings.getTemperatureUnit() == 0) { //0是摄氏度
                    weatherInfoBean.setSp_weather_camera_temp_data((int) wsm.getWeatherModel().getCurrentTemp() + "");
                } else {
                    weatherInfoBean.setSp_weather_camera_temp_data((int) wsm.getWeatherModel().getCurrentTempFah() + "");
                }
                weatherInfoBean.setSp_weather_camera_city_data(wsm.getWeatherModel().getCity() + "");
                weatherInfoBean.setSp_weather_camera_status_data(wsm.getWeatherModel().getWeatherDesc() + "");
                weatherInfoBean.setSp_weather_camera_status_newicon_path_data(wsm.getWeatherModel().getWeatherNewIconWidget() + "");
                weatherInfoBean.setSp_weather_camera_temp_unit_data(AppSettings.getTemperatureUnit() + "");
                //显示当天时间戳计算方式
                WeatherModel weatherModel = wsm.getWeatherModel();
                long forecastTimestamp = weatherModel.getDt();
                // Each date part is formatted from the same timestamp in the model's own time
                // zone, so the camera gets the city's local date rather than the device's date.
                String time_dd = TimeFormatUtils.format(forecastTimestamp, "dd", weatherModel.getTimeZoneModel());
                String time_mm = TimeFormatUtils.format(forecastTimestamp, "MM", weatherModel.getTimeZoneModel());
                String time_yyyy = TimeFormatUtils.format(forecastTimestamp, "yyyy", weatherModel.getTimeZoneModel());
                String time_ee = TimeFormatUtils.format(forecastTimestamp, "EE", weatherModel.getTimeZoneModel());
                //日
                weatherInfoBean.setSp_weather_camera_timeDay_data(time_dd + "");
                //月
                weatherInfoBean.setSp_weather_camera_timeMounth_data(time_mm + "");
                //年
                weatherInfoBean.setSp_weather_camera_timeYear_data(time_yyyy + "");
                //星期
                weatherInfoBean.setSp_weather_camera_timeWeek_data(time_ee + "");
                intent.putExtra("WeatherInfoBean", weatherInfoBean);
            }
            // The flag is written and the event logged before launch, and the intent is started
            // whether or not weather extras were added.
            PreferenceUtils.putBoolean(getActivity(), "enter_weather_camera", true);
            Analytics.logEvent("天气相机-进入相机界面");
            startActivity(intent);
            // Runs right after startActivity so that the custom enter and hold animations replace
            // the default transition.
            getActivity().overridePendingTransition(R.anim.slide_in_right_for_camera, R.anim.hold_for_camera);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSION_CODE: {
                // If request is cancelled, the result arrays are empty.
                int len = grantResults.length;

                // Only the last two results are read, and the request always lists camera and then
                // storage; with [GRANTED, DENIED], granted is false and the len == 2 branch
                // chooses a snackbar.
                boolean granted = len >= 2 && grantResults[len - 1] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[len - 2] == PackageManager.PERMISSION_GRANTED;
                if (granted) {
                    openWeatherCamera();
                } else if (len == 2) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                            Manifest.permission.CAMERA)) {
                        String rationale = getString(R.string.request_camera_for_camera_preview);
                        Runnable action = this::launchCamera;
                        showSnackbar(rationale, getString(R.string.setting), action);
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        String rationale = getString(R.string.request_sd_for_weathercam);
                        Runnable action = this::retryCamera;
                        showSnackbar(rationale, getString(R.string.setting), action);
                    } else {
                        String rationale = getString(R.string.permission_not_granted);
                        Runnable action = this::openSettings;
                        showSnackbar(rationale, getString(R.string.go_set_up), action);
                    }
                } else {
                    // Any other length, including the empty arrays of a cancelled request, also
                    // leads to the settings snackbar.
                    String rationale = getString(R.string.permission_not_granted);
                    Runnable action = this::openSettingsFromDialog;
                    showSnackbar(rationale, getString(R.string.go_set_up), action);
                }
            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * launchCamera and retryCamera both run the permission check again, which either opens the
     * camera or asks for the permissions again.
     */
    final void launchCamera() {
        checkCameraPermission(getActivity());
    }

    final void retryCamera() {
        checkCameraPermission(getActivity());
    }

    final void openSettingsFromDialog() {
        CommonUtils.openAppSettings(getActivity());
    }

    final void openSettings() {
        CommonUtils.openAppSettings(getActivity());
    }

    @Override
    public void showSnackbar(String message, String actionLabel, Runnable action) {
        Snackbar snackbar = Snackbar.make(rootView, message, Snackbar.LENGTH_LONG);
        // The action is attached only when a label is given, and runAction also skips a null
        // action.
        if (!TextUtils.isEmpty(actionLabel)) {
            snackbar.setAction(actionLabel, f -> runAction(action, f));
        }
        snackbar.show();
    }

    private static void runAction(Runnable action, View f) {
        if (action != null) {
            action.run();
        }
    }

    @Override
    public void showLocationPermissionDialog() {
        // Confirm, cancel and the retry callback all end in presenter.onLocationDialogClosed, each
        // one guarded because onDestroy nulls the presenter.
        TipDialogHelper.show(getFragmentManager(),
                LocationPermissionsDialog.class,
                new BaseTipDialogFragment.TipDismissListener() {
                    @Override
                    public void onClickConfirm() {
                        if (presenter != null) {
                            presenter.onLocationDialogClosed();
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (presenter != null) {
                            presenter.onLocationDialogClosed();
                        }
                    }
                },
                this::retryLocation);
    }

    final void retryLocation() {
        if (presenter != null) {
            presenter.onLocationDialogClosed();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
