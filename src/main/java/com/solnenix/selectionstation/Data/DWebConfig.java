/*
 * Holds a remote configuration of endpoint URLs, flags and lists that Gson fills from the JSON
 * keys named in the @SerializedName annotations, and carries it in two separate binary forms. The
 * parcel form, writeToParcel paired with the Parcel constructor and exposed through CREATOR,
 * passes the object between Android components. The file form has saveData collect values through
 * OWRFile write helpers and hand them to OWRFile.writeFile, and getData read them back from an
 * OWRFile. Both forms are untagged positional streams with different field sets and orders, so
 * each writer must stay in step with its own reader. The nested ScriptsBean, AppInfosBean and
 * GoodsBean follow the same write/read pairing, and saveData and getData call theirs in the middle
 * of the stream.
 */
package com.solnenix.selectionstation.Data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.solnenix.selectionstation.engine.rbrs.OWRFile;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields are public and mutable. Gson assigns them by the annotation keys, not the Java names, and
 * both serialization paths read and write them directly, so a renamed JSON key never affects
 * parcel or file layout.
 */
public class DWebConfig extends DataBase implements Parcelable {
    /**
     * saveData replaces a null value here with a fresh ScriptsBean before writing, and getData
     * installs a new bean before reading, so after either call this field is non-null.
     */
    @SerializedName("scripts")
    public ScriptsBean scripts;
    @SerializedName("enable_logout")
    public boolean enableLogout;
    @SerializedName("roll_back")
    public String rollBack;
    @SerializedName("api_base")
    public String apiBase;
    @SerializedName("api_base_new")
    public String apiBaseNew;
    @SerializedName("api_apart")
    public String apiApart;
    @SerializedName("runtime_key")
    public String runtimeKey;
    @SerializedName("wap_alipay")
    public String wapAlipay;
    @SerializedName("android_alipay")
    public String androidAlipay;
    @SerializedName("android_sdk_alipay")
    public String androidSdkAlipay;
    @SerializedName("android_nowpay_trade")
    public String androidNowpayTrade;
    @SerializedName("android_nowpay_notify")
    public String androidNowpayNotify;
    @SerializedName("android_nowpay_query")
    public String androidNowpayQuery;
    @SerializedName("android_nowpay_single_trade")
    public String androidNowpaySingleTrade;
    @SerializedName("android_nowpay_single_notify")
    public String androidNowpaySingleNotify;
    @SerializedName("android_nowpay_single_query")
    public String androidNowpaySingleQuery;
    @SerializedName("android_xiaomi_login")
    public String androidXiaomiLogin;
    @SerializedName("android_xiaomi_generate")
    public String androidXiaomiGenerate;
    @SerializedName("android_xiaomi_query_order")
    public String androidXiaomiQueryOrder;
    @SerializedName("android_xiaomi_query_good")
    public String androidXiaomiQueryGood;
    @SerializedName("android_xiaomi_notify")
    public String androidXiaomiNotify;
    @SerializedName("android_zhangyue_login")
    public String androidZhangyueLogin;
    @SerializedName("android_zhangyue_generate")
    public String androidZhangyueGenerate;
    @SerializedName("android_zhangyue_notify")
    public String androidZhangyueNotify;
    @SerializedName("android_zhangyue_check")
    public String androidZhangyueCheck;
    @SerializedName("android_zhangyue_backup")
    public String androidZhangyueBackup;
    @SerializedName("android_zhangyue_pay_success")
    public String androidZhangyuePaySuccess;
    @SerializedName("android_zhangyue_yuebing_notify")
    public String androidZhangyueYuebingNotify;
    @SerializedName("android_huawei_login")
    public String androidHuaweiLogin;
    @SerializedName("android_huawei_generate")
    public String androidHuaweiGenerate;
    @SerializedName("android_huawei_query_order")
    public String androidHuaweiQueryOrder;
    @SerializedName("android_huawei_query_good")
    public String androidHuaweiQueryGood;
    @SerializedName("android_huawei_login_v1")
    public String androidHuaweiLoginV1;
    @SerializedName("android_huawei_generate_v1")
    public String androidHuaweiGenerateV1;
    @SerializedName("android_weixin_generate")
    public String androidWeixinGenerate;
    @SerializedName("android_weixin_query")
    public String androidWeixinQuery;
    @SerializedName("android_reader_weixin_generate")
    public String androidReaderWeixinGenerate;
    @SerializedName("android_reader_weixin_query")
    public String androidReaderWeixinQuery;
    @SerializedName("android_yee_generate")
    public String androidYeeGenerate;
    @SerializedName("android_yee_query")
    public String androidYeeQuery;
    @SerializedName("android_yee_notify")
    public String androidYeeNotify;
    @SerializedName("android_yee_notify_v2")
    public String androidYeeNotifyV2;
    @SerializedName("android_yee_cfg")
    public String androidYeeCfg;
    @SerializedName("bug_daily")
    public String bugDaily;
    @SerializedName("url_weblog")
    public String urlWeblog;
    @SerializedName("url_baseres")
    public String urlBaseres;
    @SerializedName("url_h5")
    public String urlH5;
    @SerializedName("url_monthly1")
    public String urlMonthly1;
    @SerializedName("url_monthly2")
    public String urlMonthly2;
    /**
     * The empty-string default keeps this non-null when the JSON lacks the key, because the public
     * no-arg constructor lets Gson start from the initializers; a parcel read overwrites it with
     * the stored value, null included.
     */
    @SerializedName("html_intro")
    public String htmlIntro = "";
    @SerializedName("season")
    public String season;
    @SerializedName("guide")
    public String guide;
    @SerializedName("cloud_url")
    public String cloudUrl;
    @SerializedName("c_domain_name")
    public String cDomainName;
    /**
     * Its place in the streams differs by form: the parcel writes it just before rightUrl, while
     * saveData writes it after the goods list.
     */
    @SerializedName("call_center_url")
    public String callCenterUrl = "";
    /**
     * The built-in fallback stays in place only while nothing overwrites it; the Parcel
     * constructor and getData both replace it with whatever was stored.
     */
    @SerializedName("right_url")
    public String rightUrl = "http://m.storygame.example/redirect/complaints_guide";
    @SerializedName("tips")
    public List<String> tips;
    @SerializedName("statistics_game")
    public String statisticsGame;
    @SerializedName("cloud_thumb_oss_auth")
    public String cloudPicUploadUrl;
    @SerializedName("search_api_url")
    public String SearchApiUrl;
    @SerializedName("client_report")
    public String reportUrl;
    @SerializedName("app_infos")
    public AppInfosBean appInfos;
    @SerializedName("goods")
    public List<GoodsBean> goods;
    @SerializedName("wmod_game_v2")
    public String wmodGame;
    @SerializedName("wmod_user_v2")
    public String wmodUser;
    @SerializedName("wmod_down_v2")
    public String wmodDown;
    @SerializedName("open_token")
    public String openToken;
    @SerializedName("open_create")
    public String openCreate;
    @SerializedName("android_alipay_client_notify")
    public String androidAlipayClientNotify;
    @SerializedName("android_yeepay_cfg")
    public String androidYeepayCfg;
    @SerializedName("android_yeepay_notify")
    public String androidYeepayNotify;
    @SerializedName("order_query")
    public String orderQuery;
    @SerializedName("alipay_m_page")
    public String alipayMPage;
    @SerializedName("active_system_get_today_task_lists")
    public String activeTaskList;
    @SerializedName("active_system_get_active_values")
    public String activeValues;
    @SerializedName("active_system_claim_reward")
    public String activeReward;
    @SerializedName("active_system_get_config")
    public String activeConfig;
    @SerializedName("orangeshop_get_user_orange_count")
    public String orangeshopGetUserOrangeCount;
    @SerializedName("orangeshop_get_first_charge_entry")
    public String orangeshopGetFirstChargeEntry;
    /**
     * This field and the ones down to urlCreateOrder are set only from JSON; neither writeToParcel
     * nor saveData includes them, so an object rebuilt from a parcel has them null and getData
     * leaves them as they were.
     */
    @SerializedName("get_user_have_all_prop_num")
    public String urlAllPropNum;
    @SerializedName("get_user_have_prop_num")
    public String urlPropNum;
    @SerializedName("get_my_account_money")
    public String urlAccountMoney;

    @SerializedName("hpsys_init_user_hp")
    public String urlInitUserHP;
    @SerializedName("hpsys_get_user_hp_v2")
    public String urlGetUserHP;
    @SerializedName("hpsys_un_lock")
    public String urlUnlockHP;
    @SerializedName("create_buy_orderv2")
    public String urlCreateOrder;

    @SerializedName("user_get_works_invest_entry")
    public String userGetWorksInvestEntry = "";
    @SerializedName("fx_get_url")
    public String sensorsServerUrl;
    @SerializedName("fx_push_url")
    public String sensorsConfigUrl;
    @SerializedName("cdk_url")
    public String cdkUrl;
    @SerializedName("light_text_get_status")
    public String urlCurrentStoryStatus;
    @SerializedName("allbumurl")
    public String allbumurl;
    @SerializedName("short_story")
    public String shortStory;
    @SerializedName("www_url")
    public String wwwUrl;
    @SerializedName("user_get_works_activity_entry")
    public String userGetWorksActivityEntry;
    @SerializedName("user_guide")
    public String userGuide;
    @SerializedName("home_ambitus")
    public String homeAmbitus;
    @SerializedName("static1")
    public String static1;
    @SerializedName("static-bj")
    public String static_bj;
    @SerializedName("api_base_https")
    public String apiBaseHttps;
    @SerializedName("api_base_new_https")
    public String apiBaseNewHttps;
    @SerializedName("agreement")
    public String agreeMent;
    @SerializedName("user_private")
    public String userPrivate;

    @SerializedName("score_url")
    public String scoreUrl;
    @SerializedName("android_yee_cfg_v2")
    public String androidYeeCfgV2;
    /**
     * Leaves every field at its initializer: null, false, or the defaults given above. getData or
     * JSON mapping fills it afterwards.
     */
    public DWebConfig() {
    }
    @SerializedName("reward_user")
    public String rewardUser;
    @SerializedName("send_flower")
    public String newPaySendFlowerUrl;
    @SerializedName("send_flower_lock")
    public String newPayGameShopUrl;

    /**
     * Reads values in exactly the order writeToParcel writes them; adding or removing one read
     * without the matching write shifts every later value. Field initializers run before this
     * body, so fields not read here keep their declared defaults while every field read here is
     * replaced, even by null.
     */
    public DWebConfig(Parcel in) {
        // ScriptsBean's class loader lets Android resolve the class name that writeParcelable
        // stored; a null written there comes back as null.
        scripts = in.readParcelable(ScriptsBean.class.getClassLoader());
        // The flag travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        enableLogout = in.readByte() != 0;
        rollBack = in.readString();
        apiBase = in.readString();
        apiBaseNew = in.readString();
        apiApart = in.readString();
        runtimeKey = in.readString();
        wapAlipay = in.readString();
        androidAlipay = in.readString();
        androidSdkAlipay = in.readString();
        androidNowpayTrade = in.readString();
        androidNowpayNotify = in.readString();
        androidNowpayQuery = in.readString();
        androidNowpaySingleTrade = in.readString();
        androidNowpaySingleNotify = in.readString();
        androidNowpaySingleQuery = in.readString();

        // This group and the next two are carried only by the parcel; saveData goes from
        // androidNowpaySingleQuery straight to androidWeixinGenerate.
        androidXiaomiLogin = in.readString();
        androidXiaomiGenerate = in.readString();
        androidXiaomiQueryOrder = in.readString();
        androidXiaomiQueryGood = in.readString();
        androidXiaomiNotify = in.readString();
        androidZhangyueLogin = in.readString();
        androidZhangyueGenerate = in.readString();
        androidZhangyueNotify = in.readString();
        androidZhangyueCheck = in.readString();
        androidZhangyueBackup = in.readString();
        androidZhangyuePaySuccess = in.readString();
        androidZhangyueYuebingNotify = in.readString();

        androidHuaweiLogin = in.readString();
        androidHuaweiGenerate = in.readString();
        androidHuaweiQueryOrder = in.readString();
        androidHuaweiQueryGood = in.readString();
        androidHuaweiLoginV1 = in.readString();
        androidHuaweiGenerateV1 = in.readString();

        androidWeixinGenerate = in.readString();
        androidWeixinQuery = in.readString();
        androidReaderWeixinGenerate = in.readString();
        androidReaderWeixinQuery = in.readString();

        androidYeeGenerate = in.readString();
        androidYeeQuery = in.readString();
        androidYeeNotify = in.readString();
        androidYeeNotifyV2 = in.readString();

        androidYeeCfg = in.readString();
        androidYeeCfgV2 = in.readString();
        bugDaily = in.readString();
        urlWeblog = in.readString();
        urlBaseres = in.readString();
        urlH5 = in.readString();
        urlMonthly1 = in.readString();
        urlMonthly2 = in.readString();
        htmlIntro = in.readString();
        season = in.readString();
        guide = in.readString();
        cloudUrl = in.readString();
        callCenterUrl = in.readString();
        rightUrl = in.readString();
        // Counterpart of writeStringList: a list written as null is recreated as null, not as an
        // empty list.
        tips = in.createStringArrayList();
        statisticsGame = in.readString();
        SearchApiUrl = in.readString();
        reportUrl = in.readString();
        // Same lookup as for scripts, with AppInfosBean's class loader resolving the stored class
        // name.
        appInfos = in.readParcelable(AppInfosBean.class.getClassLoader());
        // Each element is rebuilt through GoodsBean.CREATOR, so it carries only the six values
        // GoodsBean.writeToParcel writes.
        goods = in.createTypedArrayList(GoodsBean.CREATOR);
        wmodGame = in.readString();
        wmodUser = in.readString();
        openToken = in.readString();
        openCreate = in.readString();

        androidAlipayClientNotify = in.readString();
        androidYeepayCfg = in.readString();
        androidYeepayNotify = in.readString();
        orderQuery = in.readString();
        alipayMPage = in.readString();
        activeTaskList = in.readString();
        activeValues = in.readString();
        activeReward = in.readString();
        activeConfig = in.readString();
        orangeshopGetUserOrangeCount = in.readString();
        orangeshopGetFirstChargeEntry = in.readString();

        userGetWorksInvestEntry = in.readString();
        sensorsServerUrl = in.readString();
        sensorsConfigUrl = in.readString();
        cdkUrl = in.readString();
        allbumurl = in.readString();

        shortStory= in.readString();
        wwwUrl = in.readString();
        userGetWorksActivityEntry = in.readString();
        userGuide = in.readString();
        static1 = in.readString();
        static_bj = in.readString();
        apiBaseHttps = in.readString();
        apiBaseNewHttps = in.readString();
        agreeMent = in.readString();
        userPrivate = in.readString();
        rewardUser = in.readString();
        newPaySendFlowerUrl = in.readString();
        newPayGameShopUrl = in.readString();
    }

    /**
     * Writes in the exact order the Parcel constructor reads; flags is passed on to the nested
     * writeParcelable calls.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null scripts is written as null here and is not replaced by an empty bean, unlike in
        // saveData.
        dest.writeParcelable(scripts, flags);
        dest.writeByte((byte) (enableLogout ? 1 : 0));
        dest.writeString(rollBack);
        dest.writeString(apiBase);
        dest.writeString(apiBaseNew);
        dest.writeString(apiApart);
        dest.writeString(runtimeKey);
        dest.writeString(wapAlipay);
        dest.writeString(androidAlipay);
        dest.writeString(androidSdkAlipay);
        dest.writeString(androidNowpayTrade);
        dest.writeString(androidNowpayNotify);
        dest.writeString(androidNowpayQuery);
        dest.writeString(androidNowpaySingleTrade);
        dest.writeString(androidNowpaySingleNotify);
        dest.writeString(androidNowpaySingleQuery);

        dest.writeString(androidXiaomiLogin);
        dest.writeString(androidXiaomiGenerate);
        dest.writeString(androidXiaomiQueryOrder);
        dest.writeString(androidXiaomiQueryGood);
        dest.writeString(androidXiaomiNotify);
        dest.writeString(androidZhangyueLogin);
        dest.writeString(androidZhangyueGenerate);
        dest.writeString(androidZhangyueNotify);
        dest.writeString(androidZhangyueCheck);
        dest.writeString(androidZhangyueBackup);
        dest.writeString(androidZhangyuePaySuccess);
        dest.writeString(androidZhangyueYuebingNotify);

        dest.writeString(androidHuaweiLogin);
        dest.writeString(androidHuaweiGenerate);
        dest.writeString(androidHuaweiQueryOrder);
        dest.writeString(androidHuaweiQueryGood);
        dest.writeString(androidHuaweiLoginV1);
        dest.writeString(androidHuaweiGenerateV1);

        dest.writeString(androidWeixinGenerate);
        dest.writeString(androidWeixinQuery);
        dest.writeString(androidReaderWeixinGenerate);
        dest.writeString(androidReaderWeixinQuery);

        dest.writeString(androidYeeGenerate);
        dest.writeString(androidYeeQuery);
        dest.writeString(androidYeeNotify);
        dest.writeString(androidYeeNotifyV2);

        dest.writeString(androidYeeCfg);
        dest.writeString(androidYeeCfgV2);
        dest.writeString(bugDaily);
        dest.writeString(urlWeblog);
        dest.writeString(urlBaseres);
        dest.writeString(urlH5);
        dest.writeString(urlMonthly1);
        dest.writeString(urlMonthly2);
        dest.writeString(htmlIntro);
        dest.writeString(season);
        dest.writeString(guide);
        dest.writeString(cloudUrl);
        dest.writeString(callCenterUrl);
        dest.writeString(rightUrl);
        // writeStringList accepts null and marks it so that createStringArrayList on the reading
        // side returns null.
        dest.writeStringList(tips);
        dest.writeString(statisticsGame);
        dest.writeString(SearchApiUrl);
        dest.writeString(reportUrl);
        // writeParcelable stores the class name before the bean's own fields, which is why the
        // reading side needs a class loader.
        dest.writeParcelable(appInfos, flags);
        // Calls writeToParcel on each GoodsBean; the matching read is createTypedArrayList with
        // GoodsBean.CREATOR.
        dest.writeTypedList(goods);
        dest.writeString(wmodGame);
        dest.writeString(wmodUser);
        dest.writeString(openToken);
        dest.writeString(openCreate);

        dest.writeString(androidAlipayClientNotify);
        dest.writeString(androidYeepayCfg);
        dest.writeString(androidYeepayNotify);
        dest.writeString(orderQuery);
        dest.writeString(alipayMPage);
        dest.writeString(activeTaskList);
        dest.writeString(activeValues);
        dest.writeString(activeReward);
        dest.writeString(activeConfig);
        dest.writeString(orangeshopGetUserOrangeCount);
        dest.writeString(orangeshopGetFirstChargeEntry);

        dest.writeString(userGetWorksInvestEntry);
        dest.writeString(sensorsServerUrl);
        dest.writeString(sensorsConfigUrl);
        dest.writeString(cdkUrl);
        dest.writeString(allbumurl);
        dest.writeString(shortStory);
        dest.writeString(wwwUrl);
        dest.writeString(userGetWorksActivityEntry);
        dest.writeString(userGuide);
        dest.writeString(static1);
        dest.writeString(static_bj);
        dest.writeString(apiBaseHttps);
        dest.writeString(apiBaseNewHttps);
        dest.writeString(agreeMent);
        dest.writeString(userPrivate);
        dest.writeString(rewardUser);
        dest.writeString(newPaySendFlowerUrl);
        dest.writeString(newPayGameShopUrl);
    }

    /**
     * Returns 0 because no field holds a file descriptor that would need the
     * CONTENTS_FILE_DESCRIPTOR bit.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name when unparceling, so it must stay public, static,
     * final and named CREATOR.
     */
    public static final Creator<DWebConfig> CREATOR = new Creator<DWebConfig>() {
        @Override
        public DWebConfig createFromParcel(Parcel in) {
            return new DWebConfig(in);
        }

        // Supplies an array of the given size with null slots, used when Android unparcels arrays
        // of this type.
        @Override
        public DWebConfig[] newArray(int size) {
            return new DWebConfig[size];
        }
    };

    /**
     * Builds the file image in out and then passes path and out to OWRFile.writeFile. The order of
     * writes here defines the format getData reads, and it is not the parcel order: the three
     * groups noted in the Parcel constructor and statisticsGame are left out, and callCenterUrl
     * moves to after the lists. Calling it on an object whose scripts or appInfos is null changes
     * the object by filling in fresh beans.
     */
    public void saveData(String path,List<Byte> out) {
        try {
            // getData reads four strings for scripts unconditionally, so writing an empty bean
            // instead of skipping keeps every later field aligned.
            if (this.scripts == null) {
                this.scripts = new DWebConfig.ScriptsBean();
            }
            this.scripts.saveData(out);
            OWRFile.writeBool(enableLogout,out);
            OWRFile.writeString(rollBack,out);
            OWRFile.writeString(apiBase,out);
            OWRFile.writeString(apiBaseNew,out);
            OWRFile.writeString(apiApart,out);
            OWRFile.writeString(runtimeKey,out);
            OWRFile.writeString(wapAlipay,out);
            OWRFile.writeString(androidAlipay,out);
            OWRFile.writeString(androidSdkAlipay,out);
            OWRFile.writeString(androidNowpayTrade,out);
            OWRFile.writeString(androidNowpayNotify,out);
            OWRFile.writeString(androidNowpayQuery,out);
            OWRFile.writeString(androidNowpaySingleTrade,out);
            OWRFile.writeString(androidNowpaySingleNotify,out);
            OWRFile.writeString(androidNowpaySingleQuery,out);
            // The stream jumps from the nowpay group straight to this group here; getData must
            // make the same jump.
            OWRFile.writeString(androidWeixinGenerate,out);
            OWRFile.writeString(androidWeixinQuery,out);
            OWRFile.writeString(androidReaderWeixinGenerate,out);

            OWRFile.writeString(androidReaderWeixinQuery ,out);
            OWRFile.writeString(androidYeeGenerate,out);
            OWRFile.writeString(androidYeeQuery,out);
            OWRFile.writeString(androidYeeNotify,out);
            OWRFile.writeString(androidYeeNotifyV2,out);
            OWRFile.writeString(androidYeeCfg,out);
            OWRFile.writeString(androidYeeCfgV2,out);
            OWRFile.writeString(bugDaily ,out);
            OWRFile.writeString(urlWeblog ,out);
            OWRFile.writeString(urlBaseres,out);
            OWRFile.writeString(urlH5,out);
            OWRFile.writeString(urlMonthly1,out);
            OWRFile.writeString(urlMonthly2,out);
            OWRFile.writeString(htmlIntro,out);
            OWRFile.writeString(season,out);

            OWRFile.writeString(guide ,out);
            OWRFile.writeString(cloudUrl,out);
            OWRFile.writeString(rightUrl,out);
            // rightUrl is followed directly by SearchApiUrl; statisticsGame is not stored at all,
            // and callCenterUrl comes later.
            OWRFile.writeString(SearchApiUrl,out);
            OWRFile.writeString(reportUrl,out);
            // Same null substitution as for scripts, for the same reason: getData reads three
            // strings for appInfos without checking anything first.
            if (this.appInfos == null) this.appInfos = new DWebConfig.AppInfosBean();
            this.appInfos.saveData(out);
            // A null tips list is stored as a count of 0. The count goes before the entries so
            // getData knows how many strings follow; two tips are stored as 2 and then both strings.
            int tipsCount = this.tips == null ? 0 : this.tips.size();
            OWRFile.writeInt(tipsCount,out);
            for(int i = 0;i < tipsCount;i++){
                OWRFile.writeString(this.tips.get(i),out);
            }
            // Same rule as tips: a null goods list is stored as a count of 0. Each entry then adds
            // the seven values of GoodsBean.saveData in that order.
            int goodsCount = this.goods == null ? 0 : this.goods.size();
            OWRFile.writeInt(goodsCount,out);
            for(int i = 0;i < goodsCount;i++){
                this.goods.get(i).saveData(out);
            }
            // Written after the lists rather than beside rightUrl as in the parcel; getData reads
            // it at the matching spot.
            OWRFile.writeString(callCenterUrl,out);
            OWRFile.writeString(wmodGame,out);
            OWRFile.writeString(wmodUser,out);
            OWRFile.writeString(openToken,out);
            OWRFile.writeString(openCreate,out);

            OWRFile.writeString(androidAlipayClientNotify,out);
            OWRFile.writeString(androidYeepayCfg,out);
            OWRFile.writeString(androidYeepayNotify,out);
            OWRFile.writeString(orderQuery,out);
            OWRFile.writeString(alipayMPage,out);
            OWRFile.writeString(activeTaskList,out);
            OWRFile.writeString(activeValues,out);
            OWRFile.writeString(activeReward,out);
            OWRFile.writeString(activeConfig,out);
            OWRFile.writeString(orangeshopGetUserOrangeCount,out);
            OWRFile.writeString(orangeshopGetFirstChargeEntry,out);

            OWRFile.writeString(userGetWorksInvestEntry,out);
            OWRFile.writeString(sensorsServerUrl,out);
            OWRFile.writeString(sensorsConfigUrl,out);
            OWRFile.writeString(cdkUrl,out);

            OWRFile.writeString(allbumurl,out);
            OWRFile.writeString(shortStory,out);
            OWRFile.writeString(wwwUrl,out);
            OWRFile.writeString(userGetWorksActivityEntry,out);
            OWRFile.writeString(userGuide,out);
            OWRFile.writeString(static1,out);
            OWRFile.writeString(static_bj,out);
            OWRFile.writeString(apiBaseHttps,out);
            OWRFile.writeString(apiBaseNewHttps,out);

            OWRFile.writeString(agreeMent,out);
            OWRFile.writeString(userPrivate,out);
            OWRFile.writeString(rewardUser,out);
            OWRFile.writeString(newPaySendFlowerUrl,out);
            OWRFile.writeString(newPayGameShopUrl,out);
            // The file is handed over only after every value is collected, so an exception while
            // collecting, such as a null element in goods failing on saveData, means writeFile is
            // not reached.
            OWRFile.writeFile(path,out);

        }catch (Throwable e){
            // Any failure is only printed, and callers get no signal of it.
            e.printStackTrace();
        }
    }

    /**
     * Reads fields in exactly the order saveData writes them. The file has no field tags, so
     * reading one field too many or too few shifts every later value. A failure is printed and
     * swallowed: fields read so far keep their new values and the rest keep their previous ones.
     */
    public void getData(OWRFile in) {
        try {
            // A new bean is installed before reading, so any earlier scripts object is discarded
            // even if this read fails partway.
            this.scripts = new DWebConfig.ScriptsBean();
            this.scripts.getData(in);
            enableLogout = in.read_bool();
            rollBack = in.read_string();
            apiBase = in.read_string();
            apiBaseNew = in.read_string();
            apiApart = in.read_string();
            runtimeKey = in.read_string();
            wapAlipay = in.read_string();
            androidAlipay = in.read_string();
            androidSdkAlipay = in.read_string();
            androidNowpayTrade = in.read_string();
            androidNowpayNotify = in.read_string();
            androidNowpayQuery = in.read_string();
            androidNowpaySingleTrade = in.read_string();
            androidNowpaySingleNotify = in.read_string();
            androidNowpaySingleQuery = in.read_string();

            androidWeixinGenerate = in.read_string();
            androidWeixinQuery = in.read_string();
            androidReaderWeixinGenerate = in.read_string();

            androidReaderWeixinQuery = in.read_string();
            androidYeeGenerate = in.read_string();
            androidYeeQuery = in.read_string();
            androidYeeNotify = in.read_string();
            androidYeeNotifyV2 = in.read_string();
            androidYeeCfg = in.read_string();
            androidYeeCfgV2 = in.read_string();
            bugDaily = in.read_string();
            urlWeblog = in.read_string();

            urlBaseres = in.read_string();
            urlH5 = in.read_string();
            urlMonthly1 = in.read_string();
            urlMonthly2 = in.read_string();
            htmlIntro = in.read_string();
            season = in.read_string();
            guide = in.read_string();
            cloudUrl = in.read_string();
            rightUrl = in.read_string();
            SearchApiUrl = in.read_string();

            reportUrl = in.read_string();
            // Installed fresh before reading, like scripts, so earlier appInfos values do not
            // survive a load.
            this.appInfos = new DWebConfig.AppInfosBean();
            this.appInfos.getData(in);
            // The count comes from saveData's writeInt; a count of 0 or less leaves tips as an
            // empty list, which is how a null list saved earlier comes back.
            int tipsCount = in.read_int32();
            this.tips = new ArrayList<>();
            for(int i = 0;i < tipsCount;i++){
                this.tips.add(in.read_string());
            }

            // Each GoodsBean consumes seven values, so a count of 2 reads fourteen values before
            // callCenterUrl.
            int goodsCount = in.read_int32();
            this.goods = new ArrayList<>();
            for(int i = 0;i < goodsCount;i++){
                // The no-arg constructor sets placeholders, but getData overwrites all seven
                // stored fields and giftList stays null. If getData throws, b is never added and
                // the outer catch ends the whole read.
                DWebConfig.GoodsBean b = new DWebConfig.GoodsBean();
                b.getData(in);
                this.goods.add(b);
            }
            // Read after the goods list, matching where saveData writes it.
            callCenterUrl = in.read_string();
            wmodGame = in.read_string();
            wmodUser = in.read_string();
            openToken = in.read_string();
            openCreate = in.read_string();

            androidAlipayClientNotify = in.read_string();
            androidYeepayCfg = in.read_string();
            androidYeepayNotify = in.read_string();
            orderQuery = in.read_string();
            alipayMPage = in.read_string();

            activeTaskList  = in.read_string();
            activeValues = in.read_string();
            activeReward = in.read_string();
            activeConfig = in.read_string();
            orangeshopGetUserOrangeCount = in.read_string();
            orangeshopGetFirstChargeEntry = in.read_string();

            userGetWorksInvestEntry = in.read_string();
            sensorsServerUrl = in.read_string();
            sensorsConfigUrl = in.read_string();
            cdkUrl = in.read_string();

            allbumurl = in.read_string();
            shortStory = in.read_string();
            wwwUrl = in.read_string();
            userGetWorksActivityEntry = in.read_string();
            userGuide = in.read_string();
            static1 = in.read_string();
            static_bj = in.read_string();
            apiBaseHttps = in.read_string();
            apiBaseNewHttps = in.read_string();

            agreeMent = in.read_string();
            userPrivate = in.read_string();
            rewardUser = in.read_string();
            newPaySendFlowerUrl = in.read_string();
            // The last value saveData writes, so new fields go after this line here and after the
            // matching write in saveData.
            newPayGameShopUrl = in.read_string();
        }catch (Throwable e){
            e.printStackTrace();
        }

    }

    /**
     * Four strings kept in the order ver, url, md5, limitVer by both the parcel and the file
     * methods. The empty-string initializers mean a bean that saveData substitutes for null writes
     * four empty strings rather than nulls.
     */
    public static class ScriptsBean extends DataBase implements Parcelable {
        @SerializedName("ver")
        public String ver="";
        @SerializedName("url")
        public String url="";
        @SerializedName("md5")
        public String md5="";
        @SerializedName("limit_ver")
        public String limitVer="";

        public ScriptsBean() {
        }

        /**
         * Runs after the field initializers, so a null that was written replaces the empty
         * defaults.
         */
        protected ScriptsBean(Parcel in) {
            ver = in.readString();
            url = in.readString();
            md5 = in.readString();
            limitVer = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(ver);
            dest.writeString(url);
            dest.writeString(md5);
            dest.writeString(limitVer);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The DWebConfig Parcel constructor's readParcelable finds this field by the stored class
         * name.
         */
        public static final Creator<ScriptsBean> CREATOR = new Creator<ScriptsBean>() {
            @Override
            public ScriptsBean createFromParcel(Parcel in) {
                return new ScriptsBean(in);
            }

            @Override
            public ScriptsBean[] newArray(int size) {
                return new ScriptsBean[size];
            }
        };

        /**
         * DWebConfig.saveData calls this first, so these four strings open the file.
         */
        public void saveData(List<Byte> out) {
            OWRFile.writeString(this.ver,out);
            OWRFile.writeString(this.url,out);
            OWRFile.writeString(this.md5,out);
            OWRFile.writeString(this.limitVer,out);
        }

        /**
         * Consumes exactly four strings; DWebConfig.getData depends on that count to land on the
         * enableLogout flag that follows.
         */
        public void getData(OWRFile in) {
            this.ver = in.read_string();
            this.url = in.read_string();
            this.md5 = in.read_string();
            this.limitVer = in.read_string();
        }
    }

    /**
     * Three strings stored right after reportUrl in both the parcel and the file streams.
     */
    public static class AppInfosBean extends DataBase implements Parcelable {
        @SerializedName("ver")
        public String ver="";
        @SerializedName("url")
        public String url="";
        @SerializedName("url2")
        public String url2="";

        public AppInfosBean() {
        }

        /**
         * Reads ver, url, url2 in the order writeToParcel writes them; null values replace the
         * empty defaults.
         */
        protected AppInfosBean(Parcel in) {
            ver = in.readString();
            url = in.readString();
            url2 = in.readString();
        }

        /**
         * Found by readParcelable in the DWebConfig Parcel constructor through the stored class
         * name.
         */
        public static final Creator<AppInfosBean> CREATOR = new Creator<AppInfosBean>() {
            @Override
            public AppInfosBean createFromParcel(Parcel in) {
                return new AppInfosBean(in);
            }

            @Override
            public AppInfosBean[] newArray(int size) {
                return new AppInfosBean[size];
            }
        };

        /**
         * The counterpart of getData below, in the same three-string order.
         */
        public void saveData(List<Byte> out) {
            OWRFile.writeString(this.ver,out);
            OWRFile.writeString(this.url,out);
            OWRFile.writeString(this.url2,out);
        }

        /**
         * Consumes three strings; DWebConfig.getData expects the tips count immediately after
         * them.
         */
        public void getData(OWRFile in) {
            this.ver = in.read_string();
            this.url = in.read_string();
            this.url2 = in.read_string();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(ver);
            dest.writeString(url);
            dest.writeString(url2);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * The file form stores seven values including type; the parcel form stores six and leaves type
     * out. Neither form stores giftList.
     */
    public static class GoodsBean extends DataBase implements Parcelable {
        @SerializedName("name")
        public String name;
        @SerializedName("price")
        public int price;
        @SerializedName("desc")
        public String desc;
        @SerializedName("short_desc")
        public String shortDesc;
        @SerializedName("goods_id")
        public String goodsId;
        @SerializedName("sort")
        public String sort;
        @SerializedName("type")
        public int type;
        /**
         * Filled only from JSON; neither saveData nor writeToParcel writes it, so beans rebuilt
         * through either path have it null.
         */
        @SerializedName("gift_list")
        public List<GoodsBean.BasketGiftBean> giftList;

        // Placeholder values shown when the goods could not be loaded
        public GoodsBean() {
            name = "商品读取失败";
            price = 99999;
            desc = "商品信息读取失败";
            shortDesc = "商品信息读取失败";
            sort = "100";
            goodsId = "-1";
            type = 1;
        }

        /**
         * Does not call the no-arg constructor, so none of the placeholders apply; type is not
         * read and stays 0, and giftList stays null.
         */
        protected GoodsBean(Parcel in) {
            name = in.readString();
            price = in.readInt();
            desc = in.readString();
            shortDesc = in.readString();
            goodsId = in.readString();
            sort = in.readString();
        }

        /**
         * Passed directly to createTypedArrayList in the DWebConfig Parcel constructor.
         */
        public static final Creator<GoodsBean> CREATOR = new Creator<GoodsBean>() {
            @Override
            public GoodsBean createFromParcel(Parcel in) {
                return new GoodsBean(in);
            }

            @Override
            public GoodsBean[] newArray(int size) {
                return new GoodsBean[size];
            }
        };

        /**
         * Writes seven values in the order getData reads them: name, price, desc, shortDesc,
         * goodsId, sort, type, with price and type as ints and the rest as strings.
         */
        public void saveData(List<Byte> out) {
            OWRFile.writeString(this.name,out);
            OWRFile.writeInt(this.price,out);
            OWRFile.writeString(this.desc,out);
            OWRFile.writeString(this.shortDesc,out);
            OWRFile.writeString(this.goodsId, out);
            OWRFile.writeString(this.sort, out);
            OWRFile.writeInt(this.type,out);
        }

        /**
         * Overwrites every placeholder set by the no-arg constructor. There is no catch here, so a
         * read failure passes up to DWebConfig.getData.
         */
        public void getData(OWRFile in) {
            this.name = in .read_string();
            this.price = in.read_int32();
            this.desc = in.read_string();
            this.shortDesc = in.read_string();
            this.goodsId = in.read_string();
            this.sort = in.read_string();
            this.type = in.read_int32();
        }

        /**
         * giftList prints through each BasketGiftBean's toString, or as null when the list was
         * never filled from JSON.
         */
        @Override
        public String toString() {
            return "GoodsBean{" +
                    "name='" + name + '\'' +
                    ", price=" + price +
                    ", desc='" + desc + '\'' +
                    ", shortDesc='" + shortDesc + '\'' +
                    ", goodsId='" + goodsId + '\'' +
                    ", sort='" + sort + '\'' +
                    ", type=" + type+
                    ", giftList=" + giftList+
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Mirrors the Parcel constructor's six reads one for one; adding type here would need a
         * read at the same position there.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeInt(price);
            dest.writeString(desc);
            dest.writeString(shortDesc);
            dest.writeString(goodsId);
            dest.writeString(sort);
        }

        /**
         * Two-string gift entry that travels only by parcel; it has no saveData or getData, in
         * line with GoodsBean never writing giftList to the file.
         */
        public static class BasketGiftBean extends DataBase implements Parcelable {
            @SerializedName("gift_url")
            public String giftUrl="";
            @SerializedName("gift_desc")
            public String giftDesc="";

            public BasketGiftBean() {
            }

            /**
             * Reads giftUrl then giftDesc, the order writeToParcel uses; null values replace the
             * empty defaults.
             */
            protected BasketGiftBean(Parcel in) {
                giftUrl = in.readString();
                giftDesc = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(giftUrl);
                dest.writeString(giftDesc);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<BasketGiftBean> CREATOR = new Creator<BasketGiftBean>() {
                @Override
                public BasketGiftBean createFromParcel(Parcel in) {
                    return new BasketGiftBean(in);
                }

                @Override
                public BasketGiftBean[] newArray(int size) {
                    return new BasketGiftBean[size];
                }
            };
            /**
             * Prints both strings quoted, so an empty value shows as a pair of quotes while null
             * shows as null inside them.
             */
            @Override
            public String toString() {
                return "BasketGiftBean{" +
                        "giftUrl='" + giftUrl + '\'' +
                        ", giftDesc='" + giftDesc + '\'' +
                        '}';
            }
        }
    }

}
