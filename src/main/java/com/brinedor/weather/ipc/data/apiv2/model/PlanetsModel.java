package com.brinedor.weather.ipc.data.apiv2.model;

/**
 * The IPC copy of the app's v2 PlanetsModel.
 */
public class PlanetsModel extends com.brironix.weather.apiv2.model.PlanetsModel {
}
