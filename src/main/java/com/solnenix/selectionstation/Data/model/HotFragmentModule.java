package com.solnenix.selectionstation.Data.model;

/**
 * One row of a home game list: name, icon and the game page.
 */
public class HotFragmentModule {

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
