/*
 * Settings screen for temperature unit, wind-speed unit, language, the city whose weather is
 * shown, the lock-screen unlock pattern and the system-locker switch. onCreate binds the views and
 * then initViews fills each label from AppSettings, so the fields must be bound before initViews
 * runs. Each choice is written to AppSettings, mirrored into its label, posted on the RxBus, and
 * passed to WeatherRemoteService and the notification, float-ball and periodic-refresh helpers.
 * City selection goes through SetDisplayCityDialog, whose callbacks arrive in
 * onDisplayCitySelected. A city chosen in another screen comes back through onActivityResult and
 * is handled the same way.
 */
package com.brironix.weather.view.acitivity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.brironix.config.AppSettings;
import com.brironix.locker.service.LockerService;
import com.brironix.weather.R;
import com.brironix.weather.api.WeatherApi2;
import com.brironix.weather.api.model.WeatherPager;
import com.brironix.weather.appwidget.WeatherRemoteService;
import com.brironix.weather.base.BaseActivity;
import com.brironix.weather.base.bus.EventCodes;
import com.brironix.weather.base.bus.RxBus;
import com.brironix.weather.base.utils.Analytics;
import com.brironix.weather.notification.NotificationService;
import com.brironix.weather.receiver.PeriodicRefreshReceiver;
import com.brironix.weather.view.dialog.SetDisplayCityDialog;
import com.brironix.weather.view.floatball.FloatBallManager;
import com.brironix.weather.view.floatball.FloatWindowService;
import com.brironix.weather.view.widget.RobotoTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class OtherSettingActivity extends BaseActivity implements SetDisplayCityDialog.CityPickListener {

  @Inject public WeatherApi2 weatherRepository;
  @BindView(R.id.other_btn_back) ImageView btnBack;
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.tem_unit) RobotoTextView temUnit;
  @BindView(R.id.setting_tem) LinearLayout settingTem;
  @BindView(R.id.wind_speed_unit) RobotoTextView windSpeedUnit;
  @BindView(R.id.setting_wind_speed) LinearLayout settingWindSpeed;
  @BindView(R.id.display_location) RobotoTextView displayLocation;
  @BindView(R.id.setting_display_location) LinearLayout settingDisplayLocation;
  @BindView(R.id.display_language) RobotoTextView displayLanguage;
  @BindView(R.id.other_Line) LinearLayout otherLine;
  @BindView(R.id.switch_sys_locker) SwitchCompat switchSysLocker;
  @BindView(R.id.tv_unlock_pattern) TextView tvUnlockPattern;
  @BindView(R.id.tv_current_pattern) TextView tvCurrentPattern;

  public static final String FROM_FLOAT_BALL_ACTION = "FROM_FLOAT_BALL";
  public static final String FROM_WIDGET_ACTION = "FROM_WIDGET";
  public static final String EXTRA_KEY_IS_ON_LOCK = "KEY_IS_ON_LOCK";

  private SetDisplayCityDialog cityDialog;

  private AlertDialog tempUnitDialog;
  private AlertDialog windUnitDialog;
  private AlertDialog unlockPatternDialog;
  private ArrayList<WeatherPager> pagers;

  /**
   * One process-wide bus, so the events posted here reach any subscriber elsewhere in the app.
   */
  private RxBus eventBus = RxBus.getInstance();

  @Override protected void initializeInjector() {
    getActivityComponent().inject(this);
  }

  /**
   * FLAG_ACTIVITY_NEW_TASK lets a non-activity Context, such as a service, start this screen.
   */
  public static void start(Context context, boolean isOnLock) {
    Intent starter = new Intent(context, OtherSettingActivity.class);
    starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    starter.putExtra(EXTRA_KEY_IS_ON_LOCK, isOnLock);
    context.startActivity(starter);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // requestWindowFeature must run before setContentView, or Android throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    logEntrySource();
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.activity_other_setting);
    Analytics.logEvent("进入其他设置页面");
    // Binding has to happen before initViews, which dereferences the bound fields.
    ButterKnife.bind(this);
    initViews();
    // After a rotation the city dialog is the one the system restored, not a new one.
    cityDialog = (SetDisplayCityDialog) getSupportFragmentManager().findFragmentByTag("123");
  }

  private void logEntrySource() {
    Intent intent = getIntent();
    // An intent with an action is treated as coming from the float ball or widget, and the
    // lock-screen extra is checked only when there is no action.
    if (intent != null && intent.getAction() != null) {
      String action = intent.getAction();
      if (action.equals(FROM_FLOAT_BALL_ACTION)) {
        Analytics.logEvent("天气球-->进入其他设置页面");
      } else if (action.equals(FROM_WIDGET_ACTION)) {
        Analytics.logEvent("widget-->进入其他设置页面");
      }
    } else {
      Analytics.logEvent("首页-->进入其他设置页面");
      if (intent != null && intent.getBooleanExtra(EXTRA_KEY_IS_ON_LOCK, false)) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
      }
    }
  }

  private void initViews() {
    toolbar.setTitle("");
    // If installing the toolbar as the action bar fails, for any exception, the screen falls back
    // to its own back button.
    try {
      setSupportActionBar(toolbar);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    } catch (Exception ignore) {
      btnBack.setVisibility(View.VISIBLE);
      btnBack.setOnClickListener(this::onBackClicked);
    }

    // Stored 0 shows Celsius, and any other value shows Fahrenheit.
    temUnit.setText((AppSettings.getTempUnit() == 0 ? R.string.celsius : R.string.fahrenheit));
    // Only 0, 1 and 2 are handled; any other stored value leaves the label as the layout set it.
    switch (AppSettings.getWindSpeedUnit()) {
      case 0:
        windSpeedUnit.setText(R.string.kmh);
        break;
      case 1:
        windSpeedUnit.setText(R.string.mph);
        break;
      case 2:
        windSpeedUnit.setText(R.string.ms);
        break;
    }
    // Mode 1 shows the chosen pager's city. If that pager is gone the mode is reset to 0, so the
    // check below then shows the current-location city instead.
    if (AppSettings.getDisplayLocationMode() == 1) {
      WeatherPager defaultWeatherPager = weatherRepository.getDisplayPager();
      if (defaultWeatherPager != null) {
        displayLocation.setText(defaultWeatherPager.getCity());
      } else {
        AppSettings.setDisplayLocationMode(0);
      }
    }
    if (AppSettings.getDisplayLocationMode() == 0) {
      WeatherPager currLocWeather = weatherRepository.getCurrentLocationPager();
      if (currLocWeather != null) {
        displayLocation.setText(currLocWeather.getCity());
      }
    }
    tvUnlockPattern.setText(String.format("%s: ", getString(R.string.unlock_setting)));
    int pattern = AppSettings.LockerPrefs.getUnlockPattern();
    tvCurrentPattern.setText(pattern == 0 ? getString(R.string.slide_upward) : getString(R.string.right_slide));
    switchSysLocker.setChecked(AppSettings.isSysLockerEnabled());
  }

  /** The language row shows the kept language, also back from LanguageSettingActivity. */
  @Override protected void onResume() {
    // The stored code's position in language_codes picks the name at the same position in
    // language_names, so both arrays must stay parallel; e.g. a code at index 2 shows names[2].
    super.onResume();
    List<String> codes = Arrays.asList(getResources().getStringArray(R.array.language_codes));
    displayLanguage.setText(getResources().getStringArray(R.array.language_names)[codes.indexOf(AppSettings.getLanguage())]);
  }

  private void onBackClicked(View v) {
    finish();
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
      case R.id.home:
        finish();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request code 17 with a non-null result is acted on, and only while the city dialog is
    // still showing.
    if (resultCode == Activity.RESULT_OK && data != null) {
      WeatherPager result = data.getParcelableExtra("INTENT_KEY_DATA");
      if (requestCode == 17 && result != null
          && (cityDialog != null && !cityDialog.isHidden())) {
        WeatherPager currLocWeather = weatherRepository.getCurrentLocationPager();
        WeatherPager otherWeather = WeatherPager.getInvaildWeatherPager();
        otherWeather.setCity(getString(R.string.other_city));
        List<WeatherPager> localWeatherLocations = weatherRepository.getSavedPagers();
        // The list is rebuilt in the same order as in showCityDialog: current location if known,
        // then saved pagers, then the other-city entry last.
        pagers = new ArrayList<>();
        if (currLocWeather != null) {
          pagers.add(currLocWeather);
        }
        pagers.addAll(localWeatherLocations);
        pagers.add(otherWeather);
        cityDialog.setPagers(pagers);
        cityDialog.dismissAllowingStateLoss();
        // The returned pager is then handled exactly as if it had been picked in the dialog.
        onDisplayCitySelected(result);
      }
    }
  }

  /**
   * Every exit, including the toolbar home button and city selection, plays the
   * hold/slide-out-right animation.
   */
  @Override public void finish() {
    super.finish();
    overridePendingTransition(R.anim.hold, R.anim.slide_out_right);
  }

  public static void startWithTransition(Activity base) {
    Intent intent = new Intent(base, OtherSettingActivity.class);
    base.startActivity(intent);
    base.overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
  }

  @OnClick({ R.id.ly_select_temp_unit, R.id.ly_select_wind_unit, R.id.ly_select_language, R.id.ly_select_location })
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.ly_select_temp_unit:
        showTempUnitDialog();
        break;
      case R.id.ly_select_wind_unit:
        showWindUnitDialog();
        break;
      case R.id.ly_select_language:
        openLanguageSettings();
        break;
      case R.id.ly_select_location:
        showCityDialog();
        break;
    }
  }

  private void openLanguageSettings() {
    startActivity(new Intent(this, LanguageSettingActivity.class));
    overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
  }

  private void showTempUnitDialog() {
    // Each dialog is built once and reused, so its preselected item comes from the setting at
    // first build.
    if (tempUnitDialog == null) {
      tempUnitDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
          .setTitle(R.string.temperature_unit)
          .setSingleChoiceItems(R.array.array_temp_unit, AppSettings.getTempUnit(), this::onTempUnitChosen)
          .create();
    }
    tempUnitDialog.show();
  }

  /**
   * Maps the chosen index to a stored unit: 0 is Celsius, and any other index is stored as 1
   * (Fahrenheit).
   */
  final void onTempUnitChosen(DialogInterface dialog, int which) {
    temUnit.setText((which == 0 ? R.string.celsius : R.string.fahrenheit));
    AppSettings.setTempUnit(which == 0 ? 0 : 1);
    eventBus.post(new EventCodes(19));
    notifyUnitChanged();
    // The second argument differs by caller: 0 here, 1 for wind speed and 2 for location changes.
    WeatherRemoteService.sendConfigChanged(this, 0);
    dialog.dismiss();
  }

  private void showCityDialog() {
    // Skips when the activity is already being torn down, so no dialog is shown on it.
    if (isDestryed())
      return;
    WeatherPager currLocWeather = weatherRepository.getCurrentLocationPager();
    WeatherPager otherWeather = WeatherPager.getInvaildWeatherPager();
    otherWeather.setCity(getString(R.string.other_city));
    List<WeatherPager> localWeatherLocations = weatherRepository.getSavedPagers();
    pagers = new ArrayList<>();
    if (currLocWeather != null) {
      pagers.add(currLocWeather);
    }
    pagers.addAll(localWeatherLocations);
    pagers.add(otherWeather);
    // Showing a DialogFragment can throw, for example after the activity state is saved; the error
    // is printed and no dialog appears.
    try {
      cityDialog = new SetDisplayCityDialog();
      cityDialog.setPagers(pagers);
      cityDialog.setListener(this);
      // The tag must match the lookup in onCreate so that a restored dialog is found again.
      cityDialog.show(getSupportFragmentManager(), "123");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void showWindUnitDialog() {
    if (windUnitDialog == null) {
      windUnitDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
          .setTitle(R.string.wind_speed_unit)
          .setSingleChoiceItems(R.array.array_wind_unit, AppSettings.getWindSpeedUnit(), this::onWindUnitChosen)
          .create();
    }
    windUnitDialog.show();
  }

  /**
   * Index 0 gives km/h, 1 gives mph, and any other index gives m/s stored as 2; e.g. which=2 shows
   * R.string.ms and stores 2.
   */
  final void onWindUnitChosen(DialogInterface dialog, int which) {
    windSpeedUnit
        .setText((which == 0 ? R.string.kmh : (which == 1 ? R.string.mph : R.string.ms)));
    AppSettings.setWindSpeedUnit(which == 0 ? 0 : (which == 1 ? 1 : 2));
    eventBus.post(new EventCodes(19));
    WeatherRemoteService.sendConfigChanged(this, 1);
    dialog.dismiss();
  }

  private void openEditLocations() {
    EditLocationsActivity.start(this);
  }

  /**
   * The pager type picks the path: -1 opens location editing, 0 follows the current location, 1
   * pins this pager. Any other type, or null, does nothing.
   */
  @Override public void onDisplayCitySelected(WeatherPager pager) {
    if (pager != null) {
      switch (pager.getType()) {
        case -1:
          Analytics.logEvent("选择天气定位方式--新城市");
          openEditLocations();
          break;
        case 0:
          // Mode 0 clears the pinned pager, so initViews will show the current-location city next
          // time.
          AppSettings.setDisplayLocationMode(0);
          weatherRepository.clearDisplayPager();
          cityDialog.dismiss();
          eventBus.post(new EventCodes(9, pager));
          // finish() only schedules closing, so the notification and widget updates below still
          // run with this context.
          finish();
          notifyLocationChanged();
          Analytics.logEvent("选择天气定位方式--自动");
          WeatherRemoteService.sendConfigChanged(this, 2);
          RxBus.getInstance().post(new EventCodes(773));
          break;
        case 1:
          // The pinned pager is stored before the event is posted, so listeners reading the
          // repository see the new city.
          AppSettings.setDisplayLocationMode(1);
          weatherRepository.setDisplayPager(pager);
          cityDialog.dismiss();
          eventBus.post(new EventCodes(9, pager));
          Analytics.logEvent("选择天气定位方式--手动");
          finish();
          notifyLocationChanged();
          WeatherRemoteService.sendConfigChanged(this, 2);
          RxBus.getInstance().post(new EventCodes(773));
          break;

      }
    }
  }

  @Override public void onCancelClick(View v) {
    cityDialog.dismiss();
  }

  @Optional @OnClick(R.id.ly_switch_unlock_pattern) void onUnlockPatternClick() {
    String slideUpward = getString(R.string.slide_upward);
    String rightSlide = getString(R.string.right_slide);

    if (unlockPatternDialog == null) {
      unlockPatternDialog = new AlertDialog.Builder(this,R.style.MyAlertDialogStyle)
          .setTitle(R.string.unlock_setting)
          .setSingleChoiceItems(new String[] { slideUpward, rightSlide },
              AppSettings.LockerPrefs.getUnlockPattern(),
              this::onUnlockPatternChosen)
          .create();
    }

    unlockPatternDialog.show();
  }

  /**
   * The chosen index is stored as the pattern, where 0 means slide upward and 1 means slide right,
   * matching the label logic in initViews.
   */
  private void onUnlockPatternChosen(DialogInterface dialog, int which) {
    AppSettings.LockerPrefs.setUnlockPattern(which);
    Analytics.logEvent("锁屏", "选择方式", which == 0 ? "上滑" : "侧滑");
    // The extra event fires only for users whose first installed version code is 42 or lower and
    // who pick slide upward.
    if (which == 0 && AppSettings.VersionPrefs.getFirstVersionCode() <= 42)
      Analytics.logEvent("老用户选择上滑");
    tvCurrentPattern.setText(
        which == 0 ? getString(R.string.slide_upward) : getString(R.string.right_slide));
    dialog.dismiss();
  }

  /**
   * Toggles the stored flag and the switch together. Only when turning it off, i.e. the flag was
   * true, is the locker service told to hide its weather.
   */
  @Optional @OnClick(R.id.ly_sys_locker_setting) void onSysLockerSettingClick() {
    boolean isEnabled = AppSettings.isSysLockerEnabled();
    AppSettings.setSysLockerEnabled(!isEnabled);
    switchSysLocker.setChecked(!isEnabled);
    if (isEnabled) {
      LockerService.sendAction(this, "ACTION_SYSTEM_LOCKER_WEATHER_HIDE");
    }
  }

  /**
   * Each helper is touched only if its feature is enabled; here the float ball is refreshed in
   * place.
   */
  private void notifyUnitChanged() {
    if (AppSettings.NotificationPrefs.isEnabled()) {
      NotificationService.sendAction(this, "com.brironix.weather.notification.ACTION_SHOW_NOTIFICATION");
    }
    if (AppSettings.isFloatBallEnabled()) {
      FloatBallManager.getInstance().refresh(this);
    }
    if (AppSettings.isPeriodicRefreshEnabled()) {
      PeriodicRefreshReceiver.scheduleWidgetRefresh(this);
    }

  }

  /**
   * Same as notifyUnitChanged, except the float ball is refreshed by starting FloatWindowService
   * instead of calling FloatBallManager.
   */
  private void notifyLocationChanged() {
    if(AppSettings.NotificationPrefs.isEnabled()){
      NotificationService.sendAction(OtherSettingActivity.this,
          "com.brironix.weather.notification.ACTION_SHOW_NOTIFICATION");
    }
    if(AppSettings.isFloatBallEnabled()) {
      FloatWindowService.start(this);
    }
    if(AppSettings.isPeriodicRefreshEnabled()){
      PeriodicRefreshReceiver.scheduleWidgetRefresh(this);
    }
  }
}
