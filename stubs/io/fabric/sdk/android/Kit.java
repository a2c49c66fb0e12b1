package io.fabric.sdk.android;

/**
 * Stand-in for Fabric's Kit (crash reporting / analytics SDK, not served here).
 */
public abstract class Kit {
}
