package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for Crashlytics (crash reporting, not served here).
 */
public class Crashlytics extends Kit {
}
