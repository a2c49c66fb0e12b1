package com.brironix.weather.channelapi.view;

/**
 * One "good time to run" entry: temperature text, time text, score 1-10.
 */
public class WeatherGoRunData {
    private final String tempText;
    private final String timeText;
    private final int score;

    public WeatherGoRunData(String tempText, String timeText, int score) {
        this.tempText = tempText;
        this.timeText = timeText;
        this.score = score;
    }
}
