/*
 * Sorts daily models by score, highest first: comparing a score of 7 with a score of 4 gives 4 - 7
 * = -3, so the 7 comes first.
 */
package com.brironix.weather.channelapi.model;

import java.util.Comparator;

public class GoRunLocalComparator implements Comparator<GoRunLocalDailyDataModel>{

    @Override
    public int compare(GoRunLocalDailyDataModel first, GoRunLocalDailyDataModel second) {
        return second.getScore() - first.getScore();
    }
}
