/*
 * Sorts daily models earliest first by subtracting their timestamps and casting the result to int.
 */
package com.brironix.weather.channelapi.model;

import java.util.Comparator;

public class GoRunLocalTimeComparator implements Comparator<GoRunLocalDailyDataModel> {
    @Override
    public int compare(GoRunLocalDailyDataModel first, GoRunLocalDailyDataModel second) {
        return (int)(first.getTimestamp() - second.getTimestamp());
    }
}
