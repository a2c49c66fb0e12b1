package com.brironix.rxkit;

import rx.Observable;

/**
 * Small Rx helpers shared by the bus and the services.
 */
public class RxUtils
{

  /**
   * Buffers events for slow subscribers, so a burst of posts does not fail them.
   */
  public static < T > Observable< T > wrap(Observable< T > observable)
  {
	return observable.onBackpressureBuffer();
  }
}
