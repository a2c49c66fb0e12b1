package com.brironix.weather.api.model;

/**
 * Server reply; the app reads no field of it.
 */
public class WeatherReportModel {
}
