/*
 * Rebuilds each request with two headers. X-Package carries the package name read once at
 * construction. Accept-Language is read from the default locale on every call, so a locale change
 * applies to the next request. header() replaces any value already present.
 */
package com.brironix.weather.api;

import android.content.Context;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Adds the app's common headers (package, language) to every request.
 */
public class HeaderInterceptor implements Interceptor {
	private final String packageName;

	public HeaderInterceptor(Context context) {
		packageName = context.getPackageName();
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		return chain.proceed(chain.request().newBuilder()
				.header("X-Package", packageName)
				.header("Accept-Language", Locale.getDefault().getLanguage())
				.build());
	}
}
