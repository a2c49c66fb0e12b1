/*
 * Stateless Func1 that passes each ipc WeatherSetModel to the static
 * WeatherRemoteService.isModelPresent2 and returns its result. SetModelTransformFunc does the same
 * with isModelPresent.
 */
package com.brironix.weather.appwidget;

import com.brinedor.weather.ipc.data.WeatherSetModel;

import rx.functions.Func1;

final class SetModelSingletonFunc implements Func1 {
    private static final SetModelSingletonFunc INSTANCE = new SetModelSingletonFunc();

    private SetModelSingletonFunc() {
    }

    public static Func1 get() {
        return INSTANCE;
    }

    @Override
    public Object call(Object model) {
        return WeatherRemoteService.isModelPresent2((WeatherSetModel) model);
    }
}
