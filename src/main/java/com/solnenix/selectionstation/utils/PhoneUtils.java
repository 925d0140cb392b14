/*
 * Reports the Android release string of the running device.
 */
package com.solnenix.selectionstation.utils;

import android.os.Build;

public class PhoneUtils {

    /**
     * Android release, e.g. "15".
     */
    public static String getSystemVer() {
        return Build.VERSION.RELEASE;
    }
}
