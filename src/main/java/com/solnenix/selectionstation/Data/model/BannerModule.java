package com.solnenix.selectionstation.Data.model;

/**
 * One home banner: its title, picture and the page it opens.
 */
public class BannerModule {

    private String name;
    private String image;
    private String url;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
