/*
 * Wraps one private SharedPreferences file and a single Editor made in the constructor. Each put
 * call stages a value on that editor, and neither the file nor the get calls see it until commit()
 * writes everything staged so far.
 */
package com.solnenix.selectionstation.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file. put* values are kept until commit() writes them.
 */
public class SPUtils {

    private SharedPreferences sp;
    /**
     * One editor serves the object's whole life, so values from several put calls are written
     * together by one commit, and it can stage more afterwards.
     */
    private SharedPreferences.Editor editor;

    public SPUtils(Context context, String spName) {
        sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    public void putLong(String key, long value) {
        editor.putLong(key, value);
    }

    /**
     * -1 when the key is missing.
     */
    public long getLong(String key) {
        // A stored -1 and a missing key read the same; the tests store -1 to mean logged out.
        return sp.getLong(key, -1);
    }

    public boolean commit() {
        // Writes synchronously on the calling thread and returns whether the write succeeded.
        return editor.commit();
    }
}
