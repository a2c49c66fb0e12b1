package com.brironix.weather.view.acitivity;

import com.brironix.weather.base.bus.EventCodes;

import rx.functions.Action1;

/**
 * Hands the bus events to WidgetActivity.
 */
final class WidgetEventAction {

    static Action1<EventCodes> create(WidgetActivity activity) {
        return activity::handleEvent;
    }
}
