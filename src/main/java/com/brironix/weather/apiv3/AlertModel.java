package com.brironix.weather.apiv3;

/**
 * One weather alert; the app reads no field of it.
 */
public class AlertModel {
}
