/*
 * Generic member injector for RingtoneService that sets only the rxBus field from its provider.
 * Injection throws NullPointerException for a null instance, and create is the static factory.
 */
package com.brironix.alarmclock.ringtone.playback;

import dagger.MembersInjector;

import com.brironix.alarmclock.Alarm;
import com.brironix.weather.base.bus.RxBus;

import javax.inject.Provider;

public final class RingtoneServiceInjector<T extends Alarm> implements MembersInjector<RingtoneService<T>> {
    private final Provider<RxBus> provider;

    public RingtoneServiceInjector(Provider<RxBus> provider) {
        assert provider != null;
        this.provider = provider;
    }

    public static <T extends Alarm> MembersInjector<RingtoneService<T>> create(Provider<RxBus> rxBusProvider) {
        return new RingtoneServiceInjector<>(rxBusProvider);
    }

    @Override
    public void injectMembers(RingtoneService<T> instance) {
        injectFields(instance);
    }

    public void injectFields(
            RingtoneService<T> instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.rxBus = this.provider.get();
        }
    }

    /**
     * Sets rxBus straight from the given provider without the null check that injectFields
     * performs.
     */
    public static <T extends Alarm> void injectProvider(RingtoneService<T> instance,
                                                        Provider<RxBus> provider) {
        instance.rxBus = provider.get();
    }
}
