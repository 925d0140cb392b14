/*
 * Holds process-wide state as static fields on a custom Application subclass: cached user, share,
 * game, consumption, sign-in, recommendation and banner data, plus a list of open activities. Many
 * cached values pair a lazy getter with a setter. The getter creates an empty list, array or
 * module on first read, and the setter replaces it, so every screen that reads through the getters
 * shares one instance. onCreate builds the web configuration and starts the MobSDK and TCAgent
 * libraries once per process. addActivity appends to allActivities, removeActivity drops the
 * newest entry, and exit finishes all of them before ending the process.
 */
package com.solnenix.selectionstation;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.mob.MobSDK;
import com.solnenix.selectionstation.Data.AppUtilityData;
import com.solnenix.selectionstation.Data.DWebConfig;
import com.solnenix.selectionstation.Data.DevEn.AppDevEnvironment;
import com.solnenix.selectionstation.Data.model.BannerModule;
import com.solnenix.selectionstation.Data.model.BringInto;
import com.solnenix.selectionstation.Data.model.ConsumeModule;
import com.solnenix.selectionstation.Data.model.GameAllModule;
import com.solnenix.selectionstation.Data.model.HotFragmentModule;
import com.solnenix.selectionstation.Data.model.UserShareDetailModule;
import com.solnenix.selectionstation.utils.AppUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends tw.prinevo.tools.MyApplication {

    /**
     * Static, so it lives for the whole process and keeps each added activity referenced until it
     * is removed or the process exits; addActivity appends, so the last element is the newest one
     * added.
     */
    public static List<Activity> allActivities = new ArrayList<>();

    public static DWebConfig webConfig;

    public static Context AppContext;

    public static boolean isRelease = true;

    public static AppUtils.AppInfo appInfo;

    public static AppDevEnvironment appDevEnvironment;

    public static AppUtilityData userData; //存放用户信息
    private static UserShareDetailModule shareModule; //存放分享数据【第一次分享】
    private static UserShareDetailModule shareModule2; //存放分享数据【第二次次分享】
    public static List<GameAllModule> allGames; // 存放全部游戏的数据
    public static List<ConsumeModule> consumeData; // 存放消费详情数据
    private static int[] balance; //存放每日可签到数据可累计时间
    private static List<Integer> signDateList; // 存放签到的时间
    public static List<BringInto> onceDayRecommend; //存放首日推荐好友数据
    public static List<BringInto> latelyDayRecommend; //存放每日推荐好友数据
    public static List<HotFragmentModule> hotGameData; // 存放热门游戏页面
    public static List<HotFragmentModule> newGameData; // 存放资讯页面
    public static List<HotFragmentModule> antiGameData; // 存放反游页面
    public static List<HotFragmentModule> nowGameData; // 存放热门页面
    public static List<BannerModule> bannerData; // 存放bannar数据

    /**
     * Boxed Long, so it stays null until setUuid runs; unboxing it before then throws
     * NullPointerException.
     */
    public static Long uuid;
    public static String award_type;
    public static String award_count;

    public static Long getUuid() {
        return uuid;
    }

    public static void setUuid(Long uuid) {
        MyApplication.uuid = uuid;
    }

    public static String getAward_type() {
        return award_type;
    }

    public static void setAward_type(String award_type) {
        MyApplication.award_type = award_type;
    }

    public static String getAward_count() {
        return award_count;
    }

    public static void setAward_count(String award_count) {
        MyApplication.award_count = award_count;
    }

    /**
     * Creates an empty list on first read and then returns that same instance, so callers can add
     * to it and other readers see the change. Passing null to setBannerData just makes the next
     * read create a fresh empty list. Reading the public field directly skips this and can give
     * null.
     */
    public static List<BannerModule> getBannerData() {
        if (bannerData == null) {
            bannerData = new ArrayList<>();
        }
        return bannerData;
    }

    public static void setBannerData(List<BannerModule> bannerData) {
        MyApplication.bannerData = bannerData;
    }

    public static void setHotGameData(List<HotFragmentModule> hotGameData) {
        MyApplication.hotGameData = hotGameData;
    }

    /**
     * Same lazy pattern as getBannerData: never returns null, and the returned list is the shared
     * stored one.
     */
    public static List<HotFragmentModule> getHotGameData() {
        if (hotGameData == null)
        {
            hotGameData = new ArrayList<>();
        }
        return hotGameData;
    }

    public static List<HotFragmentModule> getNewGameData() {
        if (newGameData == null) {
            newGameData = new ArrayList<>();
        }

        return newGameData;
    }

    public static void setNewGameData(List<HotFragmentModule> newGameData) {
        MyApplication.newGameData = newGameData;
    }

    public static List<HotFragmentModule> getAntiGameData() {
        if (antiGameData == null) {
            antiGameData =  new ArrayList<>();
        }
        return antiGameData;
    }

    public static void setAntiGameData(List<HotFragmentModule> antiGameData) {
        MyApplication.antiGameData = antiGameData;
    }

    public static List<HotFragmentModule> getNowGameData() {
        if (nowGameData == null){
            nowGameData = new ArrayList<>();
        }
        return nowGameData;
    }

    public static void setNowGameData(List<HotFragmentModule> nowGameData) {
        MyApplication.nowGameData = nowGameData;
    }

    /**
     * First-day and daily recommendations live in separate fields, so filling one list leaves the
     * other untouched.
     */
    public static List<BringInto> getOnceDayRecommend() {
        if (onceDayRecommend == null) {
            onceDayRecommend = new ArrayList<>();
        }
        return onceDayRecommend;
    }

    public static void setOnceDayRecommend(List<BringInto> onceDayRecommend) {
        MyApplication.onceDayRecommend = onceDayRecommend;
    }

    public  static List<BringInto> getLatelyDayRecommend() {
        if (latelyDayRecommend == null) {
            latelyDayRecommend = new ArrayList<>();
        }
        return latelyDayRecommend;
    }

    public static void setLatelyDayRecommend(List<BringInto> latelyDayRecommend) {
        MyApplication.latelyDayRecommend = latelyDayRecommend;
    }

    public static List<Integer> getSignDateList() {
        if (signDateList == null) {
            signDateList = new ArrayList<>();
        }
        return signDateList;
    }

    public static void setSignDateList(List<Integer> signDateList) {
        MyApplication.signDateList = signDateList;
    }

    /**
     * First read gives a two-element array of zeros. The array is shared, so writing balance[0] or
     * balance[1] changes the stored value, while setBalance can install an array of any length.
     */
    public static int[] getBalance() {
        if (balance == null) {
            balance = new int[2];
        }
        return balance;
    }

    public static void setBalance(int[] balance) {
        MyApplication.balance = balance;
    }

    public static List<ConsumeModule> getConsumeData() {
        if (consumeData == null) {
            consumeData =  new ArrayList<>();
        }
        return consumeData;
    }

    public static void setConsumeData(List<ConsumeModule> consumeData) {
        MyApplication.consumeData = consumeData;
    }

    public static List<GameAllModule> getAllGames() {
        if (allGames == null) {
            allGames = new ArrayList<>();
        }
        return allGames;
    }

    public static void setAllGames(List<GameAllModule> allGames) {
        MyApplication.allGames = allGames;
    }

    /**
     * Creates a blank UserShareDetailModule on first read; first and second share data sit in
     * separate fields, so setting one never touches the other.
     */
    public static UserShareDetailModule getShareModule() {
        if (shareModule == null) {
            shareModule = new UserShareDetailModule();
        }
        return shareModule;
    }

    public static void setShareModule(UserShareDetailModule shareModule) {
        MyApplication.shareModule = shareModule;
    }

    public static UserShareDetailModule getShareModule2() {
        if (shareModule2 == null) {
            shareModule2 = new UserShareDetailModule();
        }
        return shareModule2;
    }

    public static void setShareModule2(UserShareDetailModule shareModule2) {
        MyApplication.shareModule2 = shareModule2;
    }

    public static String platId = "933762";

    /**
     * Value 1, unlike Activity.RESULT_OK which is -1, so comparisons against this field only match
     * code that also uses 1.
     */
    public static int RESULT_OK = 1;

    /**
     * LANDING_REQUEST is final while WV_REQUEST_CODE is not, so only the latter can be reassigned
     * at runtime.
     */
    public static final int LANDING_REQUEST = 1001;

    public static int WV_REQUEST_CODE = 1002;

    @Override
    public void onCreate() {
        // super.onCreate() runs first so the base tools Application completes its own setup before
        // these libraries start.
        super.onCreate();
        webConfig = new DWebConfig();
        // The Application itself is passed as context, so the libraries hold a context that
        // outlives any single activity.
        MobSDK.init(this);
        TCAgent.init(this);
        // Turns on reporting of uncaught exceptions through TCAgent for the rest of the process.
        TCAgent.setReportUncaughtExceptions(true);
    }

    //添加Activity到容器中
    public static void addActivity(Activity activity)
    {
        allActivities.add(activity);
    }

    // 结束并移除容器中最后一个Activity
    public void removeActivity(Activity activity) {

        // Acts on the newest entry at index size()-1, finishing it only if it is non-null and not
        // already finishing, then removing it from the list. With an empty list, index -1 makes
        // get throw IndexOutOfBoundsException before anything is removed.
        if (allActivities.get(allActivities.size()-1)!=null && !allActivities.get(allActivities.size()-1).isFinishing()) {
            allActivities.get(allActivities.size()-1).finish();
        }
        allActivities.remove(allActivities.size()-1);
    }


    //遍历所有Activity并finish
    public static void exit()
    {
        // Skips null entries and activities already finishing, so this loop calls finish() at most
        // once per entry; the list itself is not cleared.
        for(Activity activity:allActivities)
        {
            if(activity != null && !activity.isFinishing())
            {
                activity.finish();
            }
        }
        // Ends the process with status 0 right after the finish() calls, so all static fields are
        // lost and start again from their initial values on the next launch.
        System.exit(0);
    }
}
