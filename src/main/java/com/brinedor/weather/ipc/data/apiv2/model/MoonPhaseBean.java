package com.brinedor.weather.ipc.data.apiv2.model;

/**
 * The IPC copy of the app's v2 MoonPhaseBean.
 */
public class MoonPhaseBean extends com.brironix.weather.apiv2.model.MoonPhaseBean {
}
