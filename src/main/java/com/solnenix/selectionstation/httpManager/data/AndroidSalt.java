/*
 * Supplies a fixed salt string through one static accessor, which UrlParam.getAndroidSalt forwards
 * to.
 */
package com.solnenix.selectionstation.httpManager.data;

public class AndroidSalt {
    public static String getAndroidSalt(){
        return "ANDROID_SALT_PLACEHOLDER";
    }
}
