/*
 * Constants for the welfare feature: a broadcast action name, int codes that distinguish title
 * changes from welfare receipt, and extra keys for type, URL and notify flag. It also holds
 * relative request paths for the welfare zone tag, the free link and the server time.
 */
package com.solnenix.selectionstation.homepager.dataManager;

/**
 *福利的常量
 *
 */

public class WelfareContant {
    public static final String NotifyTitleAction = "changeTitle";
    public static final int Notify_Title=1;
    public static final int Notify_To_ReceiveWelfare=2;
    public static final String Notify_Type_key = "type_welfare";
    public static final String Notify_URL_key = "url";
    public static final String Notify_ISNEED_KEY = "isneednotify";

    //获取领福利标签
    public static final String ACTION_GET_WELFARE_ZONE_TAG="tag/v2/tag/get_welfare_zone_tag";

    public static final String ACTION_FREE_TAG="free/v1/free/get_free_link";

    //获取服务器时间
    public static final String ACTION_GET_SERVER_TIME="get_server_time";
}
