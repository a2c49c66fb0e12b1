/*
 * Opens a URL with a view intent; the new-task flag lets a non-activity context start it, and the
 * call throws if no app can handle the URL.
 */
package com.brironix.games.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class MarketHelper {

    public static void openToMarket(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
