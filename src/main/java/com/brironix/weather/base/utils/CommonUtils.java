/*
 * Static helpers that work on a given Context and share no state. They cover dp and sp to pixel
 * conversion from the display metrics, the device and package identity, locale country matching
 * and network checks through NetworkUtils. They also start intents for the market page, the
 * app-details settings screen and a system download.
 */
package com.brironix.weather.base.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import java.util.Locale;

public class CommonUtils
{

  public static int dpToPx(Context context, float dp)
  {
	// Adding 0.5 before the int cast rounds to nearest: 10 dp at density 2.625 gives 26.25 + 0.5 =
	// 26.75, which casts to 26.
	return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
  }

  public static int spToPx(Context context, float sp)
  {
	// scaledDensity includes the user's font-size setting, so the same sp value gives more pixels
	// when fonts are enlarged.
	return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
  }

  public static int getScreenWidth(Context context)
  {
	return context.getResources().getDisplayMetrics().widthPixels;
  }

  public static String getDeviceId(Context context)
  {
	return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
  }

  public static int getVersionCode(Context context)
  {
	try
	{
	  return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
	}
	catch (PackageManager.NameNotFoundException e)
	{
	  // An unknown package name yields 0, and getAppVersion then returns "0".
	  return 0;
	}
  }

  public static String getAppVersion(Context context)
  {
	return String.valueOf(getVersionCode(context));
  }

  /** Whether the country (ISO code or English name) is the locale's. */
  public static boolean isCountry(Locale locale, String country)
  {
	// Either form matches, with case ignored: a locale for country US matches both "us" and
	// "united states".
	return locale.getCountry().equalsIgnoreCase(country) || locale.getDisplayCountry(Locale.ENGLISH).equalsIgnoreCase(country);
  }

  public static boolean isNetworkAvailable(Context context)
  {
	return NetworkUtils.isConnected(context);
  }

  /** Background refreshes and pushes need the network. */
  public static boolean canRefresh(Context context)
  {
	return NetworkUtils.isConnected(context);
  }

  public static void openMarket(Context context, String packageName)
  {
	// NEW_TASK lets a non-Activity context start the view. If no app handles market: URIs,
	// startActivity throws ActivityNotFoundException.
	context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
		.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
  }

  public static void openAppSettings(Activity activity)
  {
	activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
		Uri.fromParts("package", activity.getPackageName(), null)));
  }

  public static void startDownload(String url, Context context)
  {
	DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
	// The notification stays after completion. The id that enqueue returns is not kept, so the
	// caller cannot query the download later.
	request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
	((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
  }
}
