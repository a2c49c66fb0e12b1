/*
 * Every value goes through PreferenceUtils with the App instance as context, so callers need no
 * Context of their own. The private get and put overloads pick the stored type from the default or
 * value argument. Many public methods are aliases over one key, so writing through any alias
 * changes what all its readers return. The nested classes group settings by feature but use the
 * same helpers and store, and the ad getters read no storage at all.
 */
package com.brironix.config;

import android.content.Context;
import android.text.format.DateFormat;

import com.brironix.locker.prefs.LockerPrefKeys;
import com.brironix.weather.App;
import com.brironix.weather.R;
import com.brironix.weather.base.utils.CommonUtils;
import com.brironix.weather.base.utils.PreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's settings, kept in the default SharedPreferences. Where the code reads one setting
 * under several names, every name reads and writes the same key.
 */
public class AppSettings
{

  /**
   * Every member of LockerConfig is static, so calls through this field and calls on the class
   * reach the same code and keys.
   */
  public static final LockerConfig lockerConfig = new LockerConfig();

  /**
   * Every read and write uses this application instance, so these methods depend on
   * App.getInstance returning a live instance.
   */
  private static Context ctx()
  {
	return App.getInstance();
  }

  /**
   * The overload is chosen by the default's type: a boolean default reads a boolean key, an int
   * default an int key.
   */
  private static boolean get(String key, boolean def)
  {
	return PreferenceUtils.getBoolean(ctx(), key, def);
  }

  private static int get(String key, int def)
  {
	return PreferenceUtils.getInt(ctx(), key, def);
  }

  /**
   * This one-argument form returns null when the key is absent.
   */
  private static String get(String key)
  {
	return PreferenceUtils.getString(ctx(), key, null);
  }

  private static void put(String key, boolean value)
  {
	PreferenceUtils.putBoolean(ctx(), key, value);
  }

  private static void put(String key, int value)
  {
	PreferenceUtils.putInt(ctx(), key, value);
  }

  private static void put(String key, String value)
  {
	PreferenceUtils.putString(ctx(), key, value);
  }

  // Ads: no purchase or key makes the app ad-free; the ad options passed to AdView are this flag.
  public static boolean isAdFree()
  {
	// Every ad getter below delegates here, so each one returns false whatever is stored.
	return false;
  }

  public static boolean isAdClosed()
  {
	return isAdFree();
  }

  public static boolean getAdConfig()
  {
	return isAdFree();
  }

  public static boolean getLockerAdConfig()
  {
	return isAdFree();
  }

  public static boolean getAdPosition()
  {
	return isAdFree();
  }

  public static boolean getAdUnit()
  {
	return isAdFree();
  }

  public static boolean getWidgetDownloadAdOption()
  {
	return isAdFree();
  }

  public static boolean isLockerEnabled()
  {
	// Defaults to true, so the locker counts as on until something writes false.
	return get(LockerPrefKeys.KEY_LOCKER_ENABLED, true);
  }

  public static boolean isLockScreenEnabled()
  {
	return isLockerEnabled();
  }

  public static void setLockerEnabled(boolean enabled)
  {
	put(LockerPrefKeys.KEY_LOCKER_ENABLED, enabled);
  }

  public static void setCloseLockerConfirmed(boolean confirmed)
  {
	put("close_locker_confirmed", confirmed);
  }

  public static boolean isSysLockerEnabled()
  {
	return get("sys_locker_enabled", false);
  }

  public static void setSysLockerEnabled(boolean enabled)
  {
	put("sys_locker_enabled", enabled);
  }

  public static boolean isLockerWeatherEnabled()
  {
	// Reads the system-locker flag, so setSysLockerEnabled switches this too.
	return isSysLockerEnabled();
  }

  public static boolean isQuickToolsEnabled()
  {
	return get("quick_tools_enabled", false);
  }

  public static void setQuickToolsEnabled(boolean enabled)
  {
	put("quick_tools_enabled", enabled);
  }

  public static boolean isQuickToolsOpen()
  {
	return isQuickToolsEnabled();
  }

  public static boolean isQuickToolsClosed()
  {
	// The inverse of the same key: with nothing stored, the tools count as closed.
	return !isQuickToolsEnabled();
  }

  public static boolean isPushEnabled()
  {
	return get("push_enabled", true);
  }

  public static boolean isInformationPushEnabled()
  {
	// Shares "push_enabled", which defaults to true, with isPushEnabled and
	// FloatBallPreferences.isAlarmEnabled.
	return isPushEnabled();
  }

  public static void setInformationPushEnabled(boolean enabled)
  {
	put("push_enabled", enabled);
  }

  public static boolean isFloatBallEnabled()
  {
	return get("float_ball_enabled", false);
  }

  public static boolean isWeatherBallEnabled()
  {
	return isFloatBallEnabled();
  }

  public static void setWeatherBallEnabled(boolean enabled)
  {
	put("float_ball_enabled", enabled);
  }

  public static boolean isNotificationEnabled()
  {
	// Defaults to true; there is no setter at this level, but
	// FloatBallPreferences.setNotificationEnabled writes this key.
	return get("notification_enabled", true);
  }

  public static boolean isBriefingEnabled()
  {
	return get("briefing_enabled", false);
  }

  public static void setBriefingEnabled(boolean enabled)
  {
	put("briefing_enabled", enabled);
  }

  public static boolean isChargingProtectEnabled()
  {
	return get("charging_enabled", false);
  }

  public static boolean isChargingScreenEnabled()
  {
	return isChargingProtectEnabled();
  }

  public static void setChargingProtectEnabled(boolean enabled)
  {
	put("charging_enabled", enabled);
  }

  public static boolean isScreenOnRefreshEnabled()
  {
	return get("screen_on_refresh", true);
  }

  public static boolean isUpdateCheckEnabled()
  {
	return get("update_check", true);
  }

  /** 0 = Celsius, 1 = Fahrenheit. */
  public static int getTempUnit()
  {
	// Returns whatever int is stored, even a code other than 0 or 1.
	return get("temp_unit", 0);
  }

  public static int getTemperatureUnit()
  {
	return getTempUnit();
  }

  public static void setTempUnit(int unit)
  {
	put("temp_unit", unit);
  }

  /** 0 = km/h, 1 = mph, 2 = m/s. */
  public static int getWindSpeedUnit()
  {
	return get("wind_unit", 0);
  }

  public static void setWindSpeedUnit(int unit)
  {
	put("wind_unit", unit);
  }

  /** 0 = the located place, 1 = a saved city. */
  public static int getLocationMode()
  {
	return get("location_mode", 0);
  }

  public static int getDisplayLocationMode()
  {
	return getLocationMode();
  }

  public static int getLocationType()
  {
	return getLocationMode();
  }

  public static void setLocationMode(int mode)
  {
	put("location_mode", mode);
  }

  public static void setDisplayLocationMode(int mode)
  {
	setLocationMode(mode);
  }

  /** The app language's code from R.array.language_codes; "" = the system's. */
  public static String getLanguage()
  {
	// Uses "" as the default, not the null that get(key) returns, so a missing value reads as the
	// system language.
	return PreferenceUtils.getString(ctx(), "language", "");
  }

  public static void setLanguage(String code)
  {
	put("language", code);
  }

  /** 1 = 24-hour clock, 0 = 12-hour, as the system is set. */
  public static int getTimeFormat()
  {
	// Nothing is stored: the system's 24-hour setting is read on each call, so there is no setter.
	return DateFormat.is24HourFormat(ctx()) ? 1 : 0;
  }

  public static boolean isAnyWidgetEnabled()
  {
	// True if either widget flag is set; setSenseWidgetEnabled and setWidgetEnabled each control
	// one of them.
	return get("widget_sense", false) || get("widget_transparent", false);
  }

  public static boolean hasWidgets()
  {
	return isAnyWidgetEnabled();
  }

  public static boolean isWidgetEnabled()
  {
	return isAnyWidgetEnabled();
  }

  public static boolean isPeriodicRefreshEnabled()
  {
	return isAnyWidgetEnabled();
  }

  public static void setSenseWidgetEnabled(boolean enabled)
  {
	put("widget_sense", enabled);
  }

  public static void setWidgetEnabled(boolean enabled)
  {
	put("widget_transparent", enabled);
  }

  public static boolean isWidgetTipDisabled()
  {
	return get("widget_tip_disabled", false);
  }

  public static boolean isLockScreenTipPending()
  {
	return get("lock_screen_tip_pending", true);
  }

  public static boolean isLockScreenNew()
  {
	return isLockScreenTipPending();
  }

  public static void setLockScreenTipPending(boolean pending)
  {
	put("lock_screen_tip_pending", pending);
  }

  public static void setLockScreenNew(boolean pending)
  {
	setLockScreenTipPending(pending);
  }

  /** The city page the user last viewed; a null city means the located page. */
  public static void setSelectedCity(double lat, double lon, String city)
  {
	// Latitude and longitude are kept as floats, about 7 significant digits, so a read-back can
	// differ slightly from the double passed in. All three values go in one edit, and apply writes
	// them to disk in the background.
	PreferenceUtils.prefs(ctx()).edit().putFloat("selected_lat", (float) lat).putFloat("selected_lon", (float) lon)
		.putString("selected_city", city).apply();
  }

  public static void setCurrentLocation(double lat, double lon, String city)
  {
	setSelectedCity(lat, lon, city);
  }

  public static String getSelectedCity()
  {
	// Only the name can be read here; null also comes back when nothing has been saved.
	return get("selected_city");
  }

  public static void markLuckyEntry()
  {
	// Stores the current time in epoch milliseconds.
	PreferenceUtils.putLong(ctx(), "lucky_entry", System.currentTimeMillis());
  }

  public static void recordLuckyEntry()
  {
	markLuckyEntry();
  }

  public static int getLockerThemeId()
  {
	return get("locker_theme", 0);
  }

  public static int getCurrentThemeId()
  {
	return getLockerThemeId();
  }

  public static int getLockerThemeType()
  {
	return getLockerThemeId();
  }

  public static void setCurrentThemeId(int id)
  {
	put("locker_theme", id);
  }

  public static void setLockerThemeType(int id)
  {
	setCurrentThemeId(id);
  }

  public static boolean isThemeTipShown()
  {
	return get("theme_tip_shown", false);
  }

  public static void setThemeSwitchOpened(boolean opened)
  {
	// Writes the key that isThemeTipShown reads.
	put("theme_tip_shown", opened);
  }

  public static void clearGameRedMark()
  {
	put("game_red_mark", false);
  }

  public static boolean isBottomToolFlagEnabled()
  {
	return get("bottom_tool_flag", true);
  }

  /**
   * Groups several unrelated keys: the notification flag, auto refresh, the push flag, go-run
   * notifications and the notification style.
   */
  public static class FloatBallPreferences
  {

	public static boolean isNotificationEnabled()
	{
	  return AppSettings.isNotificationEnabled();
	}

	public static boolean isEnabled()
	{
	  // Reads the notification key, not "float_ball_enabled".
	  return AppSettings.isNotificationEnabled();
	}

	public static void setNotificationEnabled(boolean enabled)
	{
	  // Calls the outer class's private put, which a nested class can reach.
	  put("notification_enabled", enabled);
	}

	public static boolean isAutoRefreshEnabled()
	{
	  return get("auto_refresh", true);
	}

	public static boolean isRefreshEnabled()
	{
	  // Another name for "auto_refresh", which defaults to true.
	  return isAutoRefreshEnabled();
	}

	public static boolean isAlarmEnabled()
	{
	  // Follows "push_enabled" and has no key of its own.
	  return isInformationPushEnabled();
	}

	public static boolean isGoRunNotificationEnabled()
	{
	  return get("gorun_notification", true);
	}

	public static void setGoRunNotificationEnabled(boolean enabled)
	{
	  put("gorun_notification", enabled);
	}

	/** The id of the notification style in use. */
	public static int getAppliedStyleId()
	{
	  return get("notification_style", 0);
	}

	public static void setAppliedStyleId(int styleId)
	{
	  put("notification_style", styleId);
	}
  }

  public static class NotificationPrefs
  {

	public static boolean isEnabled()
	{
	  return AppSettings.isNotificationEnabled();
	}
  }

  /**
   * Holds counters, the recommended-wallpaper values and the four daily push slots.
   */
  public static class AppChannel
  {

	public static String getChannel()
	{
	  // A fixed value; nothing is read from storage.
	  return "default";
	}

	public static int getAlarmCount()
	{
	  return get("alarm_count", 0);
	}

	public static void setAlarmCount(int count)
	{
	  put("alarm_count", count);
	}

	public static int getLaunchCount()
	{
	  return get("launch_count", 0);
	}

	/** One more start of the app (MainActivity). */
	public static void addLaunch()
	{
	  // Reads and then writes in two separate calls; with nothing stored, the first call stores 1.
	  put("launch_count", getLaunchCount() + 1);
	}

	public static int getScore()
	{
	  // The score is simply the launch count.
	  return getLaunchCount();
	}

	public static void markRateClicked()
	{
	  put("rate_clicked", true);
	}

	public static void markRateDialogShown()
	{
	  // Stores the current time in epoch milliseconds.
	  PreferenceUtils.putLong(ctx(), "rate_dialog_shown", System.currentTimeMillis());
	}

	public static long getWallpaperVersion()
	{
	  // Kept as a long through putLong and getLong, with 0 when nothing is stored.
	  return PreferenceUtils.getLong(ctx(), "wallpaper_version", 0L);
	}

	public static void setWallpaperVersion(long version)
	{
	  PreferenceUtils.putLong(ctx(), "wallpaper_version", version);
	}

	public static String getWallpaperUrl()
	{
	  return get("recommend_wallpaper_url");
	}

	public static void setWallpaperUrl(String url)
	{
	  put("recommend_wallpaper_url", url);
	}

	// The four daily push slots: a slot is skipped once it has been shown today.
	private static String today()
	{
	  // An eight-digit year-month-day string in the device's default time zone; Locale.US keeps
	  // the digits Western.
	  return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
	}

	private static boolean shownToday(String slot)
	{
	  // A slot counts as shown only when its stored string equals today's; a missing value or an
	  // earlier day's string gives false, so every slot opens again at local midnight.
	  return today().equals(get(slot));
	}

	public static boolean skipAmPush()
	{
	  return shownToday("push_am");
	}

	public static void markAmPush()
	{
	  put("push_am", today());
	}

	public static boolean skipAmSecondPush()
	{
	  return shownToday("push_am_second");
	}

	public static void markAmSecondPush()
	{
	  put("push_am_second", today());
	}

	public static boolean skipPmFirstPush()
	{
	  return shownToday("push_pm_first");
	}

	public static void markPmFirstPush()
	{
	  put("push_pm_first", today());
	}

	public static boolean skipPmPush()
	{
	  return shownToday("push_pm");
	}

	public static void markPmPush()
	{
	  put("push_pm", today());
	}
  }

  /** Lock-screen settings; reached both as static calls and through the field lockerConfig. */
  public static class LockerConfig
  {

	/** 0 = slide up, 1 = slide right. */
	public static int getLockScreenPattern()
	{
	  // Shared by getPatternIndex and LockerPrefs.getUnlockPattern; setPatternIndex writes it.
	  return get("unlock_pattern", 0);
	}

	public static int getPatternIndex()
	{
	  return getLockScreenPattern();
	}

	public static void setPatternIndex(int index)
	{
	  put("unlock_pattern", index);
	}

	public static boolean isTemperatureSwitchOn()
	{
	  return get("temperature_switch", false);
	}

	public static boolean isWeatherTipEnabled()
	{
	  return get("locker_weather_tip", true);
	}

	public static boolean isGameTipEnabled()
	{
	  return get("locker_game_tip", true);
	}

	/** The lock-screen wallpaper, a file or content Uri; the default wallpaper until one is applied. */
	public static String getWallpaperUri()
	{
	  // The default is an android.resource Uri built from the package name and the drawable's id,
	  // and is used only while nothing is stored.
	  return PreferenceUtils.getString(ctx(), "locker_wallpaper", "android.resource://" + ctx().getPackageName() + "/" + R.drawable.locker_wallpaper_default);
	}

	public static String getWallpaperPath()
	{
	  return getWallpaperUri();
	}

	public static String getWallpaperUrl()
	{
	  return getWallpaperUri();
	}

	public static void setWallpaperUri(String uri)
	{
	  put("locker_wallpaper", uri);
	}

	public static void setWallpaperPath(String uri)
	{
	  setWallpaperUri(uri);
	}

	public static boolean isGestureUnlockEnabled()
	{
	  return get("gesture_unlock", false);
	}

	public static void setGestureUnlockEnabled(boolean enabled)
	{
	  put("gesture_unlock", enabled);
	}

	public static boolean isSoundEnabled()
	{
	  return get("locker_sound", true);
	}

	public static void setSoundEnabled(boolean enabled)
	{
	  put("locker_sound", enabled);
	}

	public static boolean isShowWeather()
	{
	  return get("locker_show_weather", true);
	}

	public static void setShowWeather(boolean show)
	{
	  put("locker_show_weather", show);
	}

	/** The unlock pattern as LockPatternTotalView encrypts it (set in PasswordActivity). */
	public static String getPassword()
	{
	  // Null until setPassword stores a value, which is returned exactly as it was stored.
	  return get("locker_password");
	}

	public static void setPassword(String password)
	{
	  put("locker_password", password);
	}

	/** The preview picture of the current lock-screen theme, as LockerThemeView draws it. */
	public static int getThemePreviewRes()
	{
	  // Array order maps theme id to picture: id 0 gives theme03, id 1 gives theme01 and id 3
	  // gives theme04.
	  int[] res = {R.drawable.bg_locker_theme03, R.drawable.bg_locker_theme01, R.drawable.bg_locker_theme02,
		  R.drawable.bg_locker_theme04, R.drawable.bg_locker_theme05, R.drawable.bg_locker_theme06, R.drawable.bg_locker_theme07};
	  // Any theme id outside 0 to 6 throws ArrayIndexOutOfBoundsException.
	  return res[getLockerThemeId()];
	}
  }

  /**
   * Delegates to LockerConfig, so both share the "unlock_pattern" key.
   */
  public static class LockerPrefs
  {

	public static int getUnlockPattern()
	{
	  return LockerConfig.getLockScreenPattern();
	}

	public static void setUnlockPattern(int pattern)
	{
	  LockerConfig.setPatternIndex(pattern);
	}
  }

  public static class VersionPrefs
  {

	/** The version code the app was first installed with, recorded on first read. */
	public static int getFirstVersionCode()
	{
	  // -1 stands for "not recorded yet".
	  int code = get("first_version_code", -1);
	  // Stores the current version code on the first read; later reads return that stored value
	  // even after an upgrade, and the assignment keeps the returned and stored values the same.
	  if (code < 0)
		put("first_version_code", code = CommonUtils.getVersionCode(ctx()));
	  return code;
	}
  }
}
