package com.solnenix.selectionstation.Data.model;

/**
 * One game of the search list: name and the game page.
 */
public class GameAllModule {

    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
