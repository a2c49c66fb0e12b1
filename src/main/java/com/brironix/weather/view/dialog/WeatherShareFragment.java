package com.brironix.weather.view.dialog;

import android.support.v4.app.DialogFragment;

/**
 * Share sheet of the main screen (MainFragment only keeps a reference to it).
 */
public class WeatherShareFragment extends DialogFragment {
}
