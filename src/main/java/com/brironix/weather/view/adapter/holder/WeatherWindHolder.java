/*
 * Formats one WeatherModel's wind into three text views. The speed conversion is chosen by the
 * unit setting, which is read again on every bind. The conversions and the force text come from
 * WindDirectionFormatter.
 */
package com.brironix.weather.view.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brironix.config.AppSettings;
import com.brironix.weather.R;
import com.brironix.weather.api.model.WeatherModel;
import com.brironix.weather.base.utils.WindDirectionFormatter;

/**
 * Wind card: direction, speed in the chosen unit (0 km/h, 1 mph, 2 m/s) and force.
 */
public class WeatherWindHolder extends AbsWeatherItemHolder {
    private final TextView tvDirection, tvSpeed, tvForce;

    public WeatherWindHolder(View itemView) {
        super(itemView);
        tvDirection = (TextView) itemView.findViewById(R.id.tv_wind_direction);
        tvSpeed = (TextView) itemView.findViewById(R.id.tv_wind_speed);
        tvForce = (TextView) itemView.findViewById(R.id.tv_wind_force);
    }

    public void bindData(WeatherModel weather) {
        if (weather == null) {
            return;
        }
        Context context = itemView.getContext();
        float speed = weather.getWindSpeed();
        tvDirection.setText(weather.getWindDegrees());
        switch (AppSettings.getWindSpeedUnit()) {
            case 1:
                tvSpeed.setText(context.getString(R.string.wind_speed_unit_mph_format, Math.round(WindDirectionFormatter.toMph(speed))));
                break;
            case 2:
                // Unit 2 uses the stored speed unconverted and only rounds it, for example 4.5
                // becomes 5.
                tvSpeed.setText(context.getString(R.string.wind_speed_unit_ms_format, Math.round(speed)));
                break;
            // Any value other than 1 or 2, including 0 and unknown values, falls through to km/h.
            default:
                tvSpeed.setText(context.getString(R.string.wind_speed_unit_kmh_format, Math.round(WindDirectionFormatter.toKmh(speed))));
        }
        // Force is computed from the unconverted stored speed, whatever unit is displayed.
        tvForce.setText(WindDirectionFormatter.getWindForce(context, speed));
    }
}
