/*
 * Gathers the app's endpoint strings and cache directory paths as static fields, all set once when
 * the class is initialised. Most endpoints join the https prefix, the host held in release and a
 * fixed path. The cache folders are resolved from the external storage directory at that same
 * moment. Several fields are not final and can be reassigned at run time, while the test, debug
 * and local variants are final.
 */
package com.solnenix.selectionstation.Data.model;

import android.os.Environment;

/**
 * 用来管理请求是从test,还是本地localhost,还是debug
 */

public class OrgConfigPath {
    public static final String orgSensorsUrl = "http://www.studio.example/api/tool?action=get_sensor_uncheck_api";
    public static final String SA_CONFIGURE_URL = "http://fx.it.studio.example:8106/config/?project=default";
    public static final String SA_SERVER_URL = "http://fx.it.studio.example:8106/sa?project=default";
    /**
     * The test, debug and local cfg strings are identical and, unlike orgBaseUrl, carry no scheme,
     * so a scheme such as HTTP has to be put in front of them to form a full address.
     */
    public final static String orgBaseTestUrl = "api.studio.example/m/cfg.php?api_env=test&andriod_ver=6";
    public final static String orgBaseDebugUrl = "api.studio.example/m/cfg.php?api_env=test&andriod_ver=6";
    public final static String orgBaseLocalUrl = "api.studio.example/m/cfg.php?api_env=test&andriod_ver=6";
    //cfg文件总地址
    public static String orgBaseUrl = "https://api.gamesite.example/m/cfg.php?device=android&andriod_ver=6";
    /**
     * Holds the secure scheme with its separator, the same prefix the endpoint fields below write
     * out literally.
     */
    public static String HTTP = "https://";
    //本地缓存路径
    public static String PathBase = Environment.getExternalStorageDirectory()+"/AvgOrange/";
    public static final String PathBaseDebug = Environment.getExternalStorageDirectory()+"/AvgOrangeDebug/";
    public static final String PathBaseTest = Environment.getExternalStorageDirectory()+"/AvgOrangeTest/";
    public static final String PathBaseLocal = Environment.getExternalStorageDirectory()+"/AvgOrangeLocal/";
    public static final String PathBaseLocation = Environment.getExternalStorageDirectory()+"/AvgOrange/";
    //后台域名
    public static String release = "oapi.studio.example";

    //获取网络加载首页轮播图片的地址
    public static String getBanner = "https://"+release+"/featured/v1/featured/get_banner";
    //获取游戏列表的地址
    public static String getGameList = "https://"+release+"/featured/v1/featured/get_game_list";
    //获取签到中心基本数据的地址
    public static String getActivityStatus = "https://"+release+"/featured/v1/featuredActive/signInStatus";
    //获取签到中心签到按钮的网络地址
    public static String getSignReward = "https://"+release+"/featured/v1/featuredActive/signIn";
    //获取签到中心的一元好货数据
    public static String getOnceDay = "https://"+release+"/featured/v1/featured/daily_recomm";
    //获取最后游戏的id
    public static String getPlayLately = "https://"+release+"/featured/v1/featured/get_latest_play_game";
    //创建订单
    public static String createOrder = "https://"+release+"/featured/v2/chixiao/create_order";
    //获取分享中心的数据
    public static String getUserShareInfo = "https://"+release+"/featured/v1/featuredActive/getUserShareInfo";
    //生成友情分享链接
    public static String makeUserShareInfo = "https://"+release+"/featured/v1/featuredActive/makeUserShareInfo";
    //领取奖励
    public static String getReward = "https://"+release+"/featured/v1/featuredActive/getReward";
    //获取登录的信息
    public static String loginTips = "https://"+release+"/featured/v1/featured/user_record_info";
    //获取账户的余额信息
    public static String getBalance = "https://"+release+"/featured/v1/featured/get_balance";
    //获取消费查询信息
    public static String getConsumeQuery = "https://"+release+"/featured/v1/featured/consume";
    //获取兑换码信息
    public static String getRedeemCode = "https://"+release+"/activity/v1/cdk/query_cdk";
    //获取在线客服地址
    public static String cumtomerUrl = "https://www.facebook.com/ExampleStudio";
    //获取普通玩家购买普通卡的地址
    public static String buyCardUrl = "https://"+release+"/featured/v1/featured/buy_prop";
    //获取普通玩家是否购买月卡判断的地址
    public static String getBuyCardInfo = "https://"+release+"/featured/v1/featured/is_month_card";
    //获取查询条件搜索游戏的地址
    public static String getAllGames = "https://"+release+"/featured/v1/featured/get_game_gname";

}
