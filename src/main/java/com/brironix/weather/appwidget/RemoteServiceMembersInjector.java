/*
 * Dagger members injector that sets the api field of a WeatherRemoteService to a WeatherApi2 taken
 * from its provider. injectMembers casts its argument and delegates to injectProvider, which
 * rejects null.
 */
package com.brironix.weather.appwidget;

import com.brironix.weather.api.WeatherApi2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RemoteServiceMembersInjector implements MembersInjector {
    private final Provider<WeatherApi2> provider;

    @Override
    public void injectMembers(Object instance) {
        this.injectProvider((WeatherRemoteService) instance);
    }

    public RemoteServiceMembersInjector(Provider<WeatherApi2> provider) {
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<WeatherRemoteService> create(Provider<WeatherApi2> provider) {
        return new RemoteServiceMembersInjector(provider);
    }

    public void injectProvider(WeatherRemoteService instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // provider.get() runs once per injection, so whether services share one WeatherApi2
            // depends on the provider's scope.
            instance.api = this.provider.get();
        }
    }

    public static void injectField(WeatherRemoteService instance, Provider<WeatherApi2> provider) {
        // Does the same assignment from any provider, without the null check; a null instance
        // fails here with NullPointerException.
        instance.api = provider.get();
    }
}
