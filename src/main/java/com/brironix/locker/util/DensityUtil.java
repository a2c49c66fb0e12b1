package com.brironix.locker.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Density conversion and store links for the lock screen and the rating prompts.
 */
public class DensityUtil {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, int dp) {
        return dpToPx(context, dp);
    }

    /** The package whose store page the rating opens: this app. */
    public static String getRatingTarget(Context context) {
        return context.getPackageName();
    }

    public static String getStoreUrl(Context context) {
        return "market://details?id=" + context.getPackageName();
    }

    public static void launchRating(String pkg, Context context) {
        openUrl("market://details?id=" + pkg, context);
    }

    public static void launchUpdate(String pkg, Context context) {
        openUrl("market://details?id=" + pkg, context);
    }

    public static void openUrl(String url, Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
