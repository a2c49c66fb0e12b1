package com.brironix.weather.view.acitivity;

import rx.functions.Action1;

/**
 * Drops the bus errors of WidgetActivity.
 */
final class WidgetErrorAction {

    static Action1<Throwable> create() {
        return WidgetActivity::ignoreError;
    }
}
