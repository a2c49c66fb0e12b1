package com.brironix.adcommon;

/**
 * Stand-in for the ad layer's constants: only the one the app reads.
 */
public class Constants
{

  /** One day in milliseconds. */
  public static final long FROM_PLATFOM_TIME_ONE_DAY = 24 * 60 * 60 * 1000L;
}
