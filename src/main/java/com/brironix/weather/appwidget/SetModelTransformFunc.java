/*
 * Stateless Func1 that passes each ipc WeatherSetModel to the static
 * WeatherRemoteService.isModelPresent and returns its result. get returns the one shared instance.
 */
package com.brironix.weather.appwidget;

import com.brinedor.weather.ipc.data.WeatherSetModel;

import rx.functions.Func1;

final class SetModelTransformFunc implements Func1 {
    private static final SetModelTransformFunc INSTANCE = new SetModelTransformFunc();

    private SetModelTransformFunc() {
    }

    public static Func1 get() {
        return INSTANCE;
    }

    @Override
    public Object call(Object model) {
        return WeatherRemoteService.isModelPresent((WeatherSetModel) model);
    }
}
