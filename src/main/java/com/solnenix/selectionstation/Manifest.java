/*
 * Holds the custom JPush message permission string as a constant.
 */
package com.solnenix.selectionstation;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE="com.avgstar.box.permission.JPUSH_MESSAGE";
    }
}
