// Stand-in for this app's fork of BottomNavigationItem (com.ashokvarma.bottomnavigation), written from its callers.
package com.ashokvarma.bottomnavigation;

/**
 * One tab: active and inactive icon, title, title size in sp and title padding in dp.
 */
public class BottomNavigationItem {

    final int iconResource;
    final String title;
    int inactiveIconResource;
    int titleSize = 12;
    int[] padding = new int[4];

    public BottomNavigationItem(int iconResource, String title) {
        this.iconResource = iconResource;
        this.inactiveIconResource = iconResource;
        this.title = title;
    }

    public BottomNavigationItem setInactiveIconResource(int inactiveIconResource) {
        this.inactiveIconResource = inactiveIconResource;
        return this;
    }

    public BottomNavigationItem setTitleSize(int titleSize) {
        this.titleSize = titleSize;
        return this;
    }

    public BottomNavigationItem setSPadding(int left, int top, int right, int bottom) {
        this.padding = new int[]{left, top, right, bottom};
        return this;
    }
}
