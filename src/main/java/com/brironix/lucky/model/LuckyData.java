package com.brironix.lucky.model;

/**
 * The lottery's answer for one user: draws left today and, after a draw, the prize index won.
 */
public class LuckyData {

    private int remaining;
    private int prize;

    public int getRemaining() {
        return remaining;
    }

    public int getPrize() {
        return prize;
    }
}
