/*
 * Plain holder of public, mutable flags and strings with no behaviour of its own. isNotify and
 * isHaveScore start true, the other booleans start false, openDate and orangeUrl start empty, and
 * loginName and webUrl start null. This class does not extend DataBase, so nothing here turns null
 * strings into empty ones.
 */
package com.solnenix.selectionstation.Data;

public class AppUtilityData {

    private final String  inWifi_KEY="inWifi";
    private final String  DLogin_KEY="DLogin";
    private final String  webUrl_KEY="webUrl";
    //数据
    public boolean inWifi;
    public boolean isNotify = true;
    public boolean isUnnamed;
    public boolean isFirst;
    public boolean isRealName;
    public boolean isNormalPad = false;// 是否是常规模式
    public boolean isCanUpdate = false; // 是否可以更新
    public boolean isHaveScore = true; // 应用宝是否有打分这一选项
    public String openDate = ""; // 开服日期
    public String orangeUrl = ""; // 口袋币
    public boolean isUsedCache = false; // 是否使用了缓存
    public boolean isHaveCollectShortStory = false; // 是否有收藏小说
    public boolean isHaveZanSucess = false; // 是否已经评价成功

    public String loginName;
    public String webUrl;

}
