package com.solnenix.selectionstation.Data.model;

/**
 * One recommended or recently played game: name, icon and the game page.
 */
public class BringInto {

    private String name;
    private String icon;
    private String url;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }
}
