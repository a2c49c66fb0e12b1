package com.brironix.weather.api.model;

import java.util.List;

/**
 * Server reply wrapper whose data is a list.
 */
public class WrapDataList<E> extends WrapData<List<E>> {
}
