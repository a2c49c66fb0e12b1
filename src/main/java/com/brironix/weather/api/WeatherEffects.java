/*
 * Maps an integer weather effect code to two presentation bundles: a floating-ball style built
 * from a background image and an icon image, and a WeatherEffectModel built from a raw resource, a
 * color resource and an image. The codes are the int constants declared here, from 0 to 18. Both
 * lookups switch on the code and return null for any other value, and both build image paths
 * through small helpers that point into the app's packaged assets. Neither method caches; each
 * call allocates a new object.
 */
package com.brironix.weather.api;

import com.brironix.weather.R;
import com.brironix.weather.api.model.WeatherEffectModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class WeatherEffects {

	// Marks int values that are one of the effect constants below.
	@Retention(RetentionPolicy.SOURCE)
	public @interface EffectMarker {}

	/**
	 * Codes 0 to 9 come in day/night pairs, even for day and odd for night; from 10 on that
	 * pattern stops, so parity cannot tell day from night.
	 */
	public static final int CLEAR_DAY = 0;
	public static final int CLEAR_NIGHT = 1;

	public static final int PARTLY_SUNNY_DAY = 2;
	public static final int PARTLY_SUNNY_NIGHT = 3;

	public static final int CLOUDY_DAY = 4;
	public static final int CLOUDY_NIGHT = 5;

	public static final int MOSTLY_CLOUDY_DAY = 6;
	public static final int MOSTLY_CLOUDY_NIGHT = 7;

	public static final int FOG_DAY = 8;
	public static final int FOG_NIGHT = 9;

	public static final int HAZY_DAY = 10;

	public static final int RAIN_LIGHT_DAY = 11;

	/**
	 * Snow has only a day code; there is no night counterpart.
	 */
	public static final int SNOW_DAY = 12;

	public static final int TSTORMS_DAY = 13;

	public static final int RAIN_LIGHT_NIGHT = 14;

	public static final int TSTORMS_NIGHT = 15;

	public static final int HAZY_NIGHT = 16;

	public static final int HEAVYRAIN_DAY = 17;

	public static final int HEAVYRAIN_NIGHT = 18;

	public static FloatBallStyle floatBallStyle(@EffectMarker int effect) {
		// Stays null when no case matches, because the switch has no default branch.
		FloatBallStyle floatBallStyle = null;
		switch (effect) {
			case CLEAR_DAY:
				floatBallStyle = new FloatBallStyle(ballImageUrl("float_ball_bg_clear_day"),
						ballImageUrl("float_ball_icon_clear_day"));
				break;
			case CLEAR_NIGHT:
				floatBallStyle = new FloatBallStyle(ballImageUrl("float_ball_bg_clear_night"),
						ballImageUrl("float_ball_icon_clear_night"));
				break;
			// Partly sunny and cloudy codes reuse the clear background for their time of day and
			// differ only in icon.
			case PARTLY_SUNNY_DAY:
				floatBallStyle = new FloatBallStyle(ballImageUrl("float_ball_bg_clear_day"),
						ballImageUrl("float_ball_icon_few_clouds_day"));
				break;
			case PARTLY_SUNNY_NIGHT:
				floatBallStyle = new FloatBallStyle(ballImageUrl("float_ball_bg_clear_night"),
						ballImageUrl("float_ball_icon_few_clouds_night"));
				break;
			case CLOUDY_DAY:
				floatBallStyle = new FloatBallStyle(ballImageUrl("float_ball_bg_clear_day"),
						ballImageUrl("float_ball_icon_scattered_clouds_day"));
				break;
			case CLOUDY_NIGHT:
				floatBallStyle = new FloatBallStyle(ballImageUrl("float_ball_bg_clear_night"),
						ballImageUrl("float_ball_icon_scattered_clouds_night"));
				break;
			// Mostly cloudy and fog share the broken-clouds backgrounds, split by day and night,
			// while fog keeps one icon for both.
			case MOSTLY_CLOUDY_DAY:
				floatBallStyle = new FloatBallStyle(ballImageUrl("float_ball_bg_broken_clouds_day"),
						ballImageUrl("float_ball_icon_broken_clouds"));
				break;
			case MOSTLY_CLOUDY_NIGHT:
				floatBallStyle = new FloatBallStyle(ballImageUrl("float_ball_bg_broken_clouds_night"),
						ballImageUrl("float_ball_icon_broken_clouds"));
				break;
			case FOG_DAY:
				floatBallStyle = new FloatBallStyle(ballImageUrl("float_ball_bg_broken_clouds_day"),
						ballImageUrl("float_ball_icon_fog"));
				break;
			case FOG_NIGHT:
				floatBallStyle = new FloatBallStyle(ballImageUrl("float_ball_bg_broken_clouds_night"),
						ballImageUrl("float_ball_icon_fog"));
				break;
			// From here on the ball ignores day versus night: hazy, rain, snow and heavy rain all
			// use the rain background, and thunderstorm codes use their own.
			case HAZY_DAY:
				floatBallStyle = new FloatBallStyle(ballImageUrl("float_ball_bg_rain"),
						ballImageUrl("float_ball_icon_hazy"));
				break;
			case RAIN_LIGHT_DAY:
				floatBallStyle = new FloatBallStyle(ballImageUrl("float_ball_bg_rain"),
						ballImageUrl("float_ball_icon_rain"));
				break;
			case SNOW_DAY:
				floatBallStyle = new FloatBallStyle(ballImageUrl("float_ball_bg_rain"),
						ballImageUrl("float_ball_icon_snow"));
				break;
			case TSTORMS_DAY:
				floatBallStyle = new FloatBallStyle(ballImageUrl("float_ball_bg_thunderstorm"),
						ballImageUrl("float_ball_icon_thunderstorm"));
				break;
			case RAIN_LIGHT_NIGHT:
				floatBallStyle = new FloatBallStyle(ballImageUrl("float_ball_bg_rain"),
						ballImageUrl("float_ball_icon_rain"));
				break;
			case TSTORMS_NIGHT:
				floatBallStyle = new FloatBallStyle(ballImageUrl("float_ball_bg_thunderstorm"),
						ballImageUrl("float_ball_icon_thunderstorm"));
				break;
			case HAZY_NIGHT:
				floatBallStyle = new FloatBallStyle(ballImageUrl("float_ball_bg_rain"),
						ballImageUrl("float_ball_icon_hazy"));
				break;
			// Heavy rain gets the same ball as light rain; only the effect model tells them apart.
			case HEAVYRAIN_DAY:
				floatBallStyle = new FloatBallStyle(ballImageUrl("float_ball_bg_rain"),
						ballImageUrl("float_ball_icon_rain"));
				break;
			case HEAVYRAIN_NIGHT:
				floatBallStyle = new FloatBallStyle(ballImageUrl("float_ball_bg_rain"),
						ballImageUrl("float_ball_icon_rain"));
				break;
		}
		return floatBallStyle;
	}

	public static WeatherEffectModel weatherEffect(@EffectMarker int effect) {

		WeatherEffectModel weatherEffectModel = null;

		switch (effect) {
			case CLEAR_DAY:
				weatherEffectModel = new WeatherEffectModel(R.raw.clear_day,
						R.color.effect_bg_clear, effectVideoUrl("clear_day"));
				break;
			// Night codes 1, 3, 5, 7 and 9 all use effect_bg_night; the later night codes keep the
			// color of their weather instead.
			case CLEAR_NIGHT:
				weatherEffectModel = new WeatherEffectModel(R.raw.clear_night,
						R.color.effect_bg_night, effectVideoUrl("clear_night"));
				break;
			case PARTLY_SUNNY_DAY:
				weatherEffectModel = new WeatherEffectModel(R.raw.partlysunny_day,
						R.color.effect_bg_few_chouds, effectVideoUrl("partlysunny_day"));
				break;
			case PARTLY_SUNNY_NIGHT:
				weatherEffectModel = new WeatherEffectModel(R.raw.partlysunny_night,
						R.color.effect_bg_night, effectVideoUrl("partlysunny_night"));
				break;
			case CLOUDY_DAY:
				weatherEffectModel = new WeatherEffectModel(R.raw.cloudy_day,
						R.color.effect_bg_scattered_clouds, effectVideoUrl("cloudy_day"));
				break;
			case CLOUDY_NIGHT:
				weatherEffectModel = new WeatherEffectModel(R.raw.cloudy_night,
						R.color.effect_bg_night, effectVideoUrl("cloudy_night"));
				break;
			case MOSTLY_CLOUDY_DAY:
				weatherEffectModel = new WeatherEffectModel(R.raw.mostlycloudy_day,
						R.color.effect_bg_brocken_clouds, effectVideoUrl("mostlycloudy_day"));
				break;
			case MOSTLY_CLOUDY_NIGHT:
				weatherEffectModel = new WeatherEffectModel(R.raw.mostlycloudy_night,
						R.color.effect_bg_night, effectVideoUrl("mostlycloudy_night"));
				break;
			case FOG_DAY:
				weatherEffectModel = new WeatherEffectModel(R.raw.fog_day,
						R.color.effect_bg_fog, effectVideoUrl("fog_day"));
				break;
			case FOG_NIGHT:
				weatherEffectModel = new WeatherEffectModel(R.raw.fog_night,
						R.color.effect_bg_night, effectVideoUrl("fog_night"));
				break;
			case HAZY_DAY:
				weatherEffectModel = new WeatherEffectModel(R.raw.hazy_day,
						R.color.effect_bg_hazy, effectVideoUrl("hazy_day"));
				break;
			case RAIN_LIGHT_DAY:
				weatherEffectModel = new WeatherEffectModel(R.raw.rain_light_day,
						R.color.effect_bg_rain, effectVideoUrl("rain_light_day"));
				break;
			case SNOW_DAY:
				weatherEffectModel = new WeatherEffectModel(R.raw.snow_day,
						R.color.effect_bg_snow, effectVideoUrl("snow_day"));
				break;
			case TSTORMS_DAY:
				weatherEffectModel = new WeatherEffectModel(R.raw.tstorms_day,
						R.color.effect_bg_thunderstorm, effectVideoUrl("tstorms_day"));
				break;
			case RAIN_LIGHT_NIGHT:
				weatherEffectModel = new WeatherEffectModel(R.raw.rain_light_night,
						R.color.effect_bg_rain, effectVideoUrl("rain_light_night"));
				break;
			case TSTORMS_NIGHT:
				weatherEffectModel = new WeatherEffectModel(R.raw.tstorms_night,
						R.color.effect_bg_thunderstorm, effectVideoUrl("tstorms_night"));
				break;
			case HAZY_NIGHT:
				weatherEffectModel = new WeatherEffectModel(R.raw.hazy_night,
						R.color.effect_bg_hazy, effectVideoUrl("hazy_night"));
				break;
			// Heavy rain, day or night, uses the thunderstorm color rather than the rain one.
			case HEAVYRAIN_DAY:
				weatherEffectModel = new WeatherEffectModel(R.raw.heavyrain_day,
						R.color.effect_bg_thunderstorm, effectVideoUrl("heavyrain_day"));
				break;
			case HEAVYRAIN_NIGHT:
				weatherEffectModel = new WeatherEffectModel(R.raw.heavyrain_night,
						R.color.effect_bg_thunderstorm, effectVideoUrl("heavyrain_night"));
				break;
		}
		return weatherEffectModel;
	}

	private static String ballImageUrl(String assetName) {
		return "file:///android_asset/weather_ball/" + assetName + ".png";
	}

	/**
	 * Callers pass the bare name without extension; the result is a .jpg file URL in the assets'
	 * weather_effect folder.
	 */
	private static String effectVideoUrl(String file) {
		return "file:///android_asset/weather_effect/" + file + ".jpg";
	}
}
