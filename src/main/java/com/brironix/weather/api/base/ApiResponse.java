package com.brironix.weather.api.base;

/**
 * A server reply that may be cached; provideDataVaildTime() is how long, in ms.
 */
public abstract class ApiResponse {
    public abstract long provideDataVaildTime();
}
