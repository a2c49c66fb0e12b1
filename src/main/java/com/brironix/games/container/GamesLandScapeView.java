package com.brironix.games.container;

import android.content.Context;
import android.util.AttributeSet;

import com.brironix.games.base.GameConfig;

/**
 * Plays a landscape game, turned a quarter when the phone stays upright (isRotation).
 */
public class GamesLandScapeView extends GamesPortraitView {

    public GamesLandScapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void toOpen(GameConfig config, boolean isRotation) {
        setRotation(isRotation ? 90 : 0);
        super.toOpen(config, isRotation);
    }
}
