/*
 * Member injector for AlarmRingtoneService that holds providers for the event bus and the tracker.
 * Each injection sets both fields from one get() call per provider and throws NullPointerException
 * for a null instance. create is a static factory. injectTracker sets only the tracker and does
 * not check the instance for null.
 */
package com.brironix.alarmclock.ringtone.playback;

import dagger.MembersInjector;

import com.brironix.weather.api.AlarmEventTracker;
import com.brironix.weather.base.bus.RxBus;

import javax.inject.Provider;

public final class AlarmRingtoneServiceInjector implements MembersInjector<AlarmRingtoneService> {
    private final Provider<RxBus> rxBusProvider;
    private final Provider<AlarmEventTracker> trackerProvider;

    /**
     * These asserts run only when assertions are enabled, so a null provider otherwise fails at
     * its first get().
     */
    public AlarmRingtoneServiceInjector(Provider<RxBus> rxBusProvider, Provider<AlarmEventTracker> trackerProvider) {
        assert rxBusProvider != null;
        this.rxBusProvider = rxBusProvider;
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
    }

    public static MembersInjector<AlarmRingtoneService> create(Provider<RxBus> rxBusProvider, Provider<AlarmEventTracker> trackerProvider) {
        return new AlarmRingtoneServiceInjector(rxBusProvider, trackerProvider);
    }

    @Override
    public void injectMembers(AlarmRingtoneService instance) {
        injectFields(instance);
    }

    public void injectFields(AlarmRingtoneService instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.rxBus = this.rxBusProvider.get();
            instance.tracker = this.trackerProvider.get();
        }
    }

    public static void injectTracker(AlarmRingtoneService instance, Provider<AlarmEventTracker> trackerProvider) {
        instance.tracker = trackerProvider.get();
    }
}
