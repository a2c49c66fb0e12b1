/*
 * Wraps a RadarFragmentWindyTV as an RxJava Action1 that casts each emitted object to EventCodes
 * and passes it, with the fragment, to the fragment's static handler.
 */
package com.brironix.weather.view.fragment;

import com.brironix.weather.base.bus.EventCodes;

import rx.functions.Action1;

final class RadarWindyTvCallback implements Action1 {
  private final RadarFragmentWindyTV tv;

  private RadarWindyTvCallback(RadarFragmentWindyTV tv) {
    this.tv = tv;
  }

  @Override
  public void call(Object event) {
    // An event of any other type fails here with ClassCastException.
    RadarFragmentWindyTV.handleEvent(tv, (EventCodes) event);
  }

  public static Action1 create(RadarFragmentWindyTV tv) {
    return new RadarWindyTvCallback(tv);
  }
}
