package com.brironix.weather.anim;

import com.brironix.weather.channelapi.gorun.GoRunUtils;

/**
 * Lottie asset paths of the cards.
 */
public class AnimationAssets {
    public static String getAirportAnimation() {
        return GoRunUtils.buildLottiePath("airport");
    }
}
