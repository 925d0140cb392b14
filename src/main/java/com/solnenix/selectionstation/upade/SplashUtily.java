/*
 * Constant holder for preference keys, request field names and local file names used by the
 * startup and update checks.
 */
package com.solnenix.selectionstation.upade;

public class SplashUtily {
    public static final String KEY_FIRST = "is_first";
    public static final int WEL_COUNT = 3;
    public static final String WELFARE_FILE_NAME= "welfare.oge";
    public static final String KEY_SIGN = "sign";
    public static final String KEY_UID = "uid";
    public static final String KEY_CHANNEL = "channel";
    public static final String KEY_DEVICE_ID = "device_id";
    public static final String KEY_ANDROID_CUR_VER = "android_cur_ver";
    public static final String ANDROID_MD5_END = "ANDROID_SALT_PLACEHOLDER";
    public static final String NOTE = "note";
    public static final String LOG = "log";
    /**
     * Update keeps the last seen version name in this file under OrgConfigPath.PathBase, followed
     * by two false booleans.
     */
    public static final String FIRST_OPEN_FILE_NAME="ufrist.oge";
    public static final String IS_FRIST_APPEAR_MASK="appearmask.oge";

}
