package com.brironix.weather.api.model;

/**
 * Server reply wrapper: a status code (0 = ok) and the data.
 */
public class WrapData<E> {
    private int code;
    private E data;

    public int getCode() {
        return code;
    }

    public E getData() {
        return data;
    }
}
