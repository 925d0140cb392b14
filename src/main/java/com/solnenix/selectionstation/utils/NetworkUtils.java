package com.solnenix.selectionstation.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * True when there is an active network that is connected.
     */
    public static boolean isAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * Lower-case type of the active network, e.g. "wifi" or "mobile"; "none" without one.
     */
    public static String getNetWorkTypeName(Context context) {
        try {
            NetworkInfo info = getActiveNetworkInfo(context);
            if (info != null && info.isConnected()) {
                return info.getTypeName().toLowerCase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "none";
    }
}
