/*
 * Carries one game's name, link, icon and category as strings, which no method changes after
 * construction.
 */
package com.VelnoBex.Models;

/**
 * One game of either list. Gson and the database fill it from the JSON keys gName, gLink, gIcon
 * and gCat.
 */
public class GameModel {
    private String gName, gLink, gIcon, gCat;

    /**
     * Left empty so that mappers working by reflection can create the object before filling its
     * fields.
     */
    public GameModel() {

    }

    public GameModel(String gName, String gLink, String gIcon, String gCat) {
        this.gName = gName;
        this.gLink = gLink;
        this.gIcon = gIcon;
        this.gCat = gCat;
    }

    public String getgName() {
        return gName;
    }

    public String getgLink() {
        return gLink;
    }

    public String getgIcon() {
        return gIcon;
    }

    public String getgCat() {
        return gCat;
    }
}
