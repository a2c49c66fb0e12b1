/*
 * Maps a UV index to a string resource and a matching drawable using the same bands: (0,2], (2,5],
 * (5,7], (7,10] and above 10. For example, 2.5 falls in the 3–5 band.
 */
package com.brironix.weather.channelapi.gorun;

import com.brironix.weather.R;

public class UvIndexResources {
	public static int uvIndexTextRes(float uv) {
		if(uv > 0 && uv <= 2) {
			return R.string.uv_index_0_2;
		} else if(uv > 2 && uv <= 5) {
			return R.string.uv_index_3_5;
		} else if( uv > 5 && uv <= 7) {
			return R.string.uv_index_6_7;
		} else if( uv > 7 && uv <=10) {
			return R.string.uv_index_8_10;
		} else if (uv > 10) {
			return R.string.uv_index_11;
		} else {
			// Zero, negative and NaN inputs reach this branch and return 0, which is not a
			// resource id, so callers must check for it.
			return 0;
		}
	}
	
	public static int uvIndexIconRes(float uvIndex) {
		if(uvIndex > 0 && uvIndex <= 2) {
			return R.drawable.bg_uv_index_0_2;
		} else if(uvIndex > 2 && uvIndex <= 5) {
			return R.drawable.bg_uv_index_3_5;
		} else if( uvIndex > 5 && uvIndex <= 7) {
			return R.drawable.bg_uv_index_6_7;
		} else if( uvIndex > 7 && uvIndex <=10) {
			return R.drawable.bg_uv_index_8_10;
		} else if (uvIndex > 10) {
			return R.drawable.bg_uv_index_11;
		} else {
			return 0;
		}
	}
}
