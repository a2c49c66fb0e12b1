package com.brironix.adcommon.entity.config;

/**
 * Stand-in for the ad layer's per-platform ad config; ads are not served, so it holds nothing.
 */
public class PlatformBean
{
}
