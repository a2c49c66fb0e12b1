package com.crashlytics.android.answers;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for Fabric Answers (analytics, not served here).
 */
public class Answers extends Kit {
}
