/*
 * Holds three pollen readings as strings, one each for tree, grass and weed, through plain getters
 * and setters, without parsing or validation.
 */
package com.brironix.weather.channelapi.model;

public class AllergyPollenData {
    private String tree;
    private String grass;
    private String weed;

    public String getTree() {
        return tree;
    }

    public void setTree(String tree) {
        this.tree = tree;
    }

    public String getGrass() {
        return grass;
    }

    public void setGrass(String grass) {
        this.grass = grass;
    }

    public String getWeed() {
        return weed;
    }

    public void setWeed(String weed) {
        this.weed = weed;
    }
}
