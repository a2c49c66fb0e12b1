package com.brironix.weather.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 定义天气记录可能的来源类型。<br/>
 *
 */
public interface WeatherSourceType {

    @Retention(RetentionPolicy.SOURCE)
    @interface SourceMarker {
    }

    /**
     * These are plain ints. SourceMarker has SOURCE retention, so nothing checks at runtime that
     * setSourceType receives 0 to 3.
     */
    int SOURCE_LOCAL = 0;

    int SOURCE_NETWORK = 1;

    int SOURCE_CACHE = 2;

    int SOURCE_FALLBACK = 3;

    /**
     * Get current {@link SourceMarker}.
     *
     * @return source type.
     */
    int getSourceType();

    /**
     * Set current {@link SourceMarker}.
     */
    void setSourceType(int sourceType);
}
