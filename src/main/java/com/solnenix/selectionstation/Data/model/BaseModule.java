package com.solnenix.selectionstation.Data.model;

import java.util.List;

/**
 * Reply of get_banner: status 1 on success and the banners.
 */
public class BaseModule {

    private int status;
    private List<BannerModule> data;

    public int getStatus() {
        return status;
    }

    public List<BannerModule> getData() {
        return data;
    }
}
