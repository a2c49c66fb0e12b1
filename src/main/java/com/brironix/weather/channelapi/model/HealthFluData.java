package com.brironix.weather.channelapi.model;

/**
 * Part of the health reply; the app reads no field of it.
 */
public class HealthFluData {
}
