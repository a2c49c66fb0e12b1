package com.brironix.games.base;

/**
 * One game of the lock-screen games panel: type 2 opens its url in the store, others play the url
 * in the game container.
 */
public class GameConfig {
    private String name;
    private String url;
    private int type;
    private boolean landscape;
    private String iconRec;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }

    public boolean isLandscape() {
        return landscape;
    }

    public String getIconRec() {
        return iconRec;
    }
}
