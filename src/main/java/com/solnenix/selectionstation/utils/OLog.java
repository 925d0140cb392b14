/*
 * Thin wrappers over android.util.Log that forward each level (d, i, w, e, v) only while
 * MyApplication.isRelease is false, so release builds emit nothing through this class. Each if
 * guards just the single Log call below it.
 */
package com.solnenix.selectionstation.utils;

import android.util.Log;

import com.solnenix.selectionstation.MyApplication;

public class OLog {

    public static void d(String tag,String log){
        if(!MyApplication.isRelease)
        Log.d(tag,log);
    }

    public static void i(String tag,String log){
        if(!MyApplication.isRelease)
        Log.i(tag,log);
    }

    public static void w(String tag,String log){
        if(!MyApplication.isRelease)
        Log.w(tag,log);
    }

    public static void e(String tag,String log){
        if(!MyApplication.isRelease)
        Log.e(tag,log);
    }

    public static void v(String tag,String log){
        if(!MyApplication.isRelease)
        Log.v(tag,log);
    }
}
