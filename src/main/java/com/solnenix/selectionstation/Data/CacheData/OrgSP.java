/*
 * Holds the name of the SharedPreferences file for user data, with static helpers that write and
 * read strings in it.
 */
package com.solnenix.selectionstation.Data.CacheData;

import com.solnenix.selectionstation.MyApplication;
import com.solnenix.selectionstation.utils.SPUtils;

public class OrgSP {

    /**
     * Not final, because AppDevEnvironment swaps in the debug, test or local name, and every later
     * SPUtils call here or in GameResPath uses whichever name is current.
     */
    public static String USER_INFO_KEY = "org_user_info";


    public static final String USER_INFO_KEY_DEBUG = "org_user_info_debug";
    public static final String USER_INFO_KEY_TEST = "org_user_info_test";
    public static final String USER_INFO_KEY_LOCAL = "org_user_info_local";

    /**
     * 保存账号信息
     */
    public static String USER_ACCOUNT_INFO = "ACCOUNT_INFO";
    public static String USER_ACCOUNT_UUID = "UUID";
    public static String USER_IS_EXCHANGE = "EXCHANGE";


    /**
     * 把字符串存储到本地固定的SP文件中
     * @param key
     * @param value
     */
    public  static void  writeSPString(String key, String value){
        // The file name is read on each call, so writes made before the environment switch land in
        // the release file.
        SPUtils spUtils = new SPUtils(MyApplication.AppContext,USER_INFO_KEY);
        spUtils.putString(key, value);
        spUtils.commit();
    }



    /**
     * 从本地固定的SP文件中读取字符串
     * @param key
     * @param def
     */
    public  static String  readSPString(String key, String def){
        SPUtils spUtils = new SPUtils(MyApplication.AppContext,USER_INFO_KEY);
       return  spUtils.getString(key, def);
    }
}
