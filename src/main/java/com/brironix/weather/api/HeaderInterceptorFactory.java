/*
 * Dagger factory that builds a new HeaderInterceptor on each get call, reading the Context from
 * its provider at that moment rather than when the factory is constructed.
 */
package com.brironix.weather.api;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HeaderInterceptorFactory implements Factory<HeaderInterceptor> {
	private final Provider<Context> context;
	@Override
	public HeaderInterceptor get() {
		return createInterceptor();
	}
	public HeaderInterceptorFactory(Provider<Context> context) {
		// The check runs only when assertions are enabled; otherwise a null provider fails later,
		// inside createInterceptor.
		assert context != null;
		this.context = context;
	}
	public HeaderInterceptor createInterceptor() {
		return new HeaderInterceptor(context.get());
	}
	public static Factory<HeaderInterceptor> create(Provider<Context> context) {
		return new HeaderInterceptorFactory(context);
	}
}
