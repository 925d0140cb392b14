/*
 * Wraps each backend endpoint in one method that builds a parameter map, sends it through
 * DefaultHttp, checks the reply's numeric status and, on success, stores the parsed data in
 * MyApplication before signalling the caller. Most methods parse the reply with Gson into a model
 * whose getData list is copied item by item. The sign-in, balance, redeem and month-card calls
 * read the JSON by hand with JSONObject. Callers tell results apart only by the string token
 * passed to onResponse, such as "success", "getNowGame" or "success3", so those tokens are part of
 * the contract. getInstance must be called with a live Activity before createOrder or redeemCode,
 * because their toasts use the activity stored there. In many methods a status other than 1
 * produces neither callback.
 */
package com.solnenix.selectionstation;

import android.app.Activity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.solnenix.selectionstation.CustomControl.customCalendar.DateUtil;
import com.solnenix.selectionstation.Data.model.BannerModule;
import com.solnenix.selectionstation.Data.model.BaseConsumeModule;
import com.solnenix.selectionstation.Data.model.BaseHotGameModule;
import com.solnenix.selectionstation.Data.model.BaseModule;
import com.solnenix.selectionstation.Data.model.BaseOnceDayModule;
import com.solnenix.selectionstation.Data.model.BringInto;
import com.solnenix.selectionstation.Data.model.ConsumeModule;
import com.solnenix.selectionstation.Data.model.CreateOrderModule;
import com.solnenix.selectionstation.Data.model.GameAllModule;
import com.solnenix.selectionstation.Data.model.GameModule;
import com.solnenix.selectionstation.Data.model.HotFragmentModule;
import com.solnenix.selectionstation.Data.model.OrderDetailModule;
import com.solnenix.selectionstation.Data.model.OrgConfigPath;
import com.solnenix.selectionstation.Data.model.UserShareDetailModule;
import com.solnenix.selectionstation.Data.model.UserShareModule;
import com.solnenix.selectionstation.httpManager.OrgOkhttp.WebFac.DefaultHttp;
import com.solnenix.selectionstation.infi.MessageCenter;
import com.solnenix.selectionstation.infi.MyCallBack;
import com.solnenix.selectionstation.utils.OLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Singleton that issues each backend request, parses the reply and publishes the result through
 * MyApplication setters, a MyCallBack string token or an EventBus MessageCenter. Any exception in
 * a request is caught and printed; the callback then gets onFailure(-1), and no event fires.
 */
public class OrderNetWork {

    /**
     * Gets the shared maps object once per banner item, so after three banners it holds three
     * references to that single map. Nothing in this class clears it, so each successful getBanner
     * call adds more entries.
     */
    private List<Map<String, String>> allGameData = new ArrayList<Map<String, String>>() ;
    /**
     * Maps banner name to banner URL across all getBanner calls. A later banner with the same name
     * replaces the earlier URL.
     */
    private Map<String, String> maps =new HashMap<String, String>();
    /**
     * Null until getActivityStatus first succeeds, then replaced by a new list on each call. It is
     * assigned before the day loop runs, so a JSON error partway through leaves a partial list
     * here, but that list is never passed to MyApplication.
     */
    public  List<Integer> dateList;
    public static final String SUCCESS_CODE = "API0000";
    /**
     * Created lazily on the first getInstance call and then kept for the life of the process.
     */
    private static OrderNetWork orderNetWork = null;
    /**
     * Static, and overwritten on every getInstance call, so toasts go to the activity passed most
     * recently, not the one in use when the request started.
     */
    private static Activity mActivity;

    /**
     * Replaces the stored activity even when the instance already exists, and then returns the
     * same shared object.
     */
    public static OrderNetWork getInstance(final Activity activity) {
        mActivity = activity;
        if (orderNetWork == null) {
            orderNetWork = new OrderNetWork();
        }
        return orderNetWork;
    }

    public void getCfgInfo() {
        OLog.i("-------getCfgInfo---", "0 ");

    }

    public void creatOrder(int type) {
    }

    /**
     * Sends a GET with no parameters. On status 1 it stores every banner through setBannerData and
     * calls back "success". An empty data list still stores an empty list and reports success. A
     * null data list throws, so the callback gets onFailure(-1).
     */
    public void getBanner(final MyCallBack myCallBack) {        //获取橫幅

        Map<String, String> getBanner_param = new HashMap<>();
        String result = null;
        try {
            // Gson returns null for a null result string, so the getStatus call below throws and
            // control reaches the catch.
            result = new DefaultHttp().createGet().url(OrgConfigPath.getBanner).setParam(getBanner_param).getResultSynBeString();
            Gson gson = new Gson();
            BaseModule baseModule = gson.fromJson(result, BaseModule.class);
            if (baseModule.getStatus()==1){
                List<BannerModule> bannerData = new ArrayList<BannerModule>();
                for(int i=0;i<baseModule.getData().size();i++){
                    bannerData.add(baseModule.getData().get(i));   //得到banner的圖像
                    // Runs in the same loop as the copy, so each banner updates the shared
                    // name-to-URL map as it is added.
                    maps.put(baseModule.getData().get(i).getName(),baseModule.getData().get(i).getUrl());  //圖像名稱對應地址
                    allGameData.add(maps);                    //總界面的大列表
                }
                MyApplication.setBannerData(bannerData);
                myCallBack.onResponse("success");
            }

        } catch (Exception e) {
            e.printStackTrace();
            myCallBack.onFailure(-1);
        }

    }

    /**
     * Always asks for page 1 with type "2", so only the first page of results is stored through
     * setHotGameData.
     */
    public void getHotGameList(final MyCallBack myCallBack) {       //獲取熱門遊戲 GetGameList (type: 2熱门，1新游，3防沉，4预告)

        Map<String, String> hotGameList_param = new HashMap<>();
        hotGameList_param.put("page", "1");
        hotGameList_param.put("type", "2");
        String result = null;
        try {
            result = new DefaultHttp().createGet().url(OrgConfigPath.getGameList).setParam(hotGameList_param).getResultSynBeString();
            Gson gson = new Gson();
            BaseHotGameModule baseHotGameModule = gson.fromJson(result, BaseHotGameModule.class);
            if (baseHotGameModule.getStatus()==1){
                List<HotFragmentModule> HotFragmentModuleList = new ArrayList<HotFragmentModule>();
                // Copies into a new list so MyApplication gets its own list rather than the parsed
                // model's list.
                for(int i=0;i<baseHotGameModule.getData().size();i++){
                    HotFragmentModuleList.add(baseHotGameModule.getData().get(i));
                }
                MyApplication.setHotGameData( HotFragmentModuleList);
                myCallBack.onResponse("success");
            }

        } catch (Exception e) {
            e.printStackTrace();
            myCallBack.onFailure(-1);
        }
    }

    /**
     * Only types "1", "3" and "4" are stored, each in its own slot. Any other type, including "2",
     * stores nothing but still calls back "success" on status 1. A null type throws inside the
     * try, so onFailure(-1) fires.
     */
    public void getNewGameList(final MyCallBack myCallBack,String type) {       //按類型獲取遊戲 GetGameList (type: 2熱门，1新游，3防沉，4预告)

        Map<String, String> newGameList_param = new HashMap<>();
        newGameList_param.put("page", "1");
        // The type string is sent unchanged as the query value, and the branches below compare it
        // by equals.
        newGameList_param.put("type",type);
        String result = null;
        try {
            result = new DefaultHttp().createGet().url(OrgConfigPath.getGameList).setParam(newGameList_param).getResultSynBeString();
            Gson gson = new Gson();
            BaseHotGameModule baseNewGameModule = gson.fromJson(result, BaseHotGameModule.class);
            if (baseNewGameModule.getStatus()==1){
                List<HotFragmentModule> NewGameModuleList = new ArrayList<HotFragmentModule>();
                // The three branches differ only in the setter they call. A new type needs its own
                // branch here, or it stores nothing.
                if (type.equals("1")){
                    for(int i=0;i<baseNewGameModule.getData().size();i++){
                        NewGameModuleList.add(baseNewGameModule.getData().get(i));
                    }
                    MyApplication.setNewGameData( NewGameModuleList);
                }else if(type.equals("3")){
                    for(int i=0;i<baseNewGameModule.getData().size();i++){
                        NewGameModuleList.add(baseNewGameModule.getData().get(i));
                    }
                    MyApplication.setAntiGameData( NewGameModuleList);
                }else if(type.equals("4")){
                    for(int i=0;i<baseNewGameModule.getData().size();i++){
                        NewGameModuleList.add(baseNewGameModule.getData().get(i));
                    }
                    MyApplication.setNowGameData( NewGameModuleList);
                }
                myCallBack.onResponse("success");
            }

        } catch (Exception e) {
            e.printStackTrace();
            myCallBack.onFailure(-1);
        }
    }

    /**
     * POSTs uid and MyApplication.platId. On status 1 it builds one entry per day of the current
     * month and stores the list through setSignDateList before calling back "success".
     */
    public void getActivityStatus(final MyCallBack myCallBack,String uid) {        //活動狀態介面

        Map<String, String> getActivityStatus_param = new HashMap<>();
        getActivityStatus_param.put("uid", uid);
        getActivityStatus_param.put("plat", MyApplication.platId);
        String result = null;
        try {
            result = new DefaultHttp().createPost().url(OrgConfigPath.getActivityStatus).setParam(getActivityStatus_param).getResultSynBeString();
            JSONObject jsonObject = new JSONObject(result);
            int status = jsonObject.getInt("status");
            // Taken from DateUtil for the current month. For a 30-day month the reply's data
            // object must have keys "1" through "30". A missing key makes getInt throw, so the
            // callback gets onFailure(-1).
            int maxDate = DateUtil.getCurrentMonthLastDay();
            if (status==1){
                JSONObject data = jsonObject.getJSONObject("data");
                dateList = new ArrayList<>();
                // Reading "days" first makes its absence an error even though the value is dropped
                // later.
                Integer sign_event_is_start = data.getInt("days");
                dateList.add(sign_event_is_start);    //先加入days，循环后移除
                for (int a = 0; a < maxDate; a++) {
                    int sign_is_signed_today = data.getInt(String.valueOf((a + 1)));
                    dateList.add(sign_is_signed_today);
                }
                // Removes the "days" entry again. In a 31-day month that is 32 adds and 1 removal,
                // leaving 31 entries where index 0 is day 1.
                dateList.remove(0);
                MyApplication.setSignDateList(dateList);
                myCallBack.onResponse("success");
            }

        } catch (Exception e) {
            e.printStackTrace();
            myCallBack.onFailure(-1);
        }
    }

    /**
     * On status 1 it only calls back "success_getReward" and stores nothing. Any other status
     * gives no callback at all.
     */
    public void getSignReward(final MyCallBack myCallBack,String uid) {        //活動簽到接口

        Map<String, String> getSignReward_param = new HashMap<>();
        getSignReward_param.put("uid", uid);
        getSignReward_param.put("plat", MyApplication.platId);
        String result = null;
        try {
            result = new DefaultHttp().createPost().url(OrgConfigPath.getSignReward).setParam(getSignReward_param).getResultSynBeString();
            // Logs the raw reply before parsing, so a reply that fails to parse still shows up in
            // the log.
            OLog.e("------->getSignReward",result);
            JSONObject jsonObject = new JSONObject(result);
            int status = jsonObject.getInt("status");     //得到狀態碼
            if (status==1){
                myCallBack.onResponse("success_getReward");
            }

        } catch (Exception e) {
            e.printStackTrace();
            myCallBack.onFailure(-1);
        }
    }

    /**
     * Sends the same uid and plat pair as getSignReward to a different endpoint, and answers with
     * the same "success_getReward" token. A callback shared by both cannot tell which request
     * finished.
     */
    public void loginTips(final MyCallBack myCallBack,String uid) {        //登录提示介面

        Map<String, String> getLoginTips_param = new HashMap<>();
        getLoginTips_param.put("uid", uid);
        getLoginTips_param.put("plat", MyApplication.platId);
        String result = null;
        try {
            result = new DefaultHttp().createPost().url(OrgConfigPath.loginTips).setParam(getLoginTips_param).getResultSynBeString();
            OLog.e("------->getSignReward",result);
            JSONObject jsonObject = new JSONObject(result);
            int status = jsonObject.getInt("status");     //得到狀態碼
            if (status==1){
                myCallBack.onResponse("success_getReward");
            }

        } catch (Exception e) {
            e.printStackTrace();
            myCallBack.onFailure(-1);
        }
    }

    /**
     * Always POSTs refresh "1". On status 1 it stores the BringInto list through
     * setOnceDayRecommend and calls back "success".
     */
    public void getOnceDay(final MyCallBack myCallBack) {        //获取每日更新

        Map<String, String> getOnceDay_param = new HashMap<>();
        getOnceDay_param.put("refresh", "1");
        String result = null;
        try {
            result = new DefaultHttp().createPost().url(OrgConfigPath.getOnceDay).setParam(getOnceDay_param).getResultSynBeString();
            Gson gson = new Gson();
            BaseOnceDayModule baseOnceDayModule = gson.fromJson(result, BaseOnceDayModule.class);
            if (baseOnceDayModule.getStatus()==1){
                List<BringInto> BringIntoList = new ArrayList<BringInto>();
                for(int i=0;i<baseOnceDayModule.getData().size();i++){
                    BringIntoList.add(baseOnceDayModule.getData().get(i));
                }
                MyApplication.setOnceDayRecommend( BringIntoList);
                myCallBack.onResponse("success");
            }

        } catch (Exception e) {
            e.printStackTrace();
            myCallBack.onFailure(-1);
        }
    }

    /**
     * Uses the same BaseOnceDayModule shape as getOnceDay but stores through setLatelyDayRecommend
     * and calls back "getNowGame".
     */
    public void getPlayLately(final MyCallBack myCallBack,String uid) {    //最近游玩

        Map<String, String> getPlayLately_param = new HashMap<>();
        getPlayLately_param.put("plat",  MyApplication.platId);
        getPlayLately_param.put("uid",  uid);
        String result = null;
        try {
            result = new DefaultHttp().createPost().url(OrgConfigPath.getPlayLately).setParam(getPlayLately_param).getResultSynBeString();
            Gson gson = new Gson();
            // A reply without a data array passes the status check, then throws on
            // getData().size(), so the callback gets onFailure(-1).
            BaseOnceDayModule getPlayLately = gson.fromJson(result, BaseOnceDayModule.class);
            if (getPlayLately.getStatus()==1){
                List<BringInto> getPlayLatelyList = new ArrayList<BringInto>();
                for(int i=0;i<getPlayLately.getData().size();i++){
                    getPlayLatelyList.add(getPlayLately.getData().get(i));
                }
                MyApplication.setLatelyDayRecommend( getPlayLatelyList);
                myCallBack.onResponse("getNowGame");
            }

        } catch (Exception e) {
            e.printStackTrace();
            myCallBack.onFailure(-1);
        }
    }

    /**
     * Reports onFailure(-1) when the status is not 1, and also when a network or parse error
     * reaches the catch.
     */
    public void createOrder ( final MyCallBack myCallBack,String uid,int plat,int price ) {  //创建订单
            Map<String, String> order_param = new HashMap<>();
            order_param.put("uid",  uid);
            // The int arguments are sent as decimal strings. A price of 600 goes out as "600".
            order_param.put("plat", String.valueOf(plat));
            order_param.put("price", String.valueOf(price));
            String result = null;
            try {
                result = new DefaultHttp().createPost().url(OrgConfigPath.createOrder).setParam(order_param).getResultSynBeString();
                Gson gson = new Gson();
                CreateOrderModule createOrderModule = gson.fromJson(result, CreateOrderModule.class);
                if (createOrderModule.getStatus()==1){
                    OrderDetailModule orderDetailModule = new OrderDetailModule();
                    orderDetailModule.setPrice(createOrderModule.getData().getPrice());
                    // The caller gets the order id before the toast is shown. The toast is shown on
                    // the activity's UI thread, since this runs on a worker thread.
                    myCallBack.onResponse(createOrderModule.getData().getOrder_id());
                    final String orderId = createOrderModule.getData().getOrder_id();
                    // mActivity is read when the Runnable runs, not when it is posted. A
                    // getInstance call in between moves the toast to the newer activity.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mActivity,"订单号:"+orderId,Toast.LENGTH_SHORT).show();
                        }
                    });
                }else {
                    myCallBack.onFailure(-1);
                }
            } catch (Exception e) {
                e.printStackTrace();
                myCallBack.onFailure(-1);
            }
    }

    /**
     * Takes plat as an argument instead of reading MyApplication.platId. On status 1 it stores the
     * data through setShareModule and calls back "success". Any other status calls back
     * onFailure(-1).
     */
    public void getUserShareInfo(final MyCallBack myCallBack,String uid,String plat) {        //获取好友分享信息接口

        Map<String, String> getUserShareInfo_param = new HashMap<>();
        getUserShareInfo_param.put("plat",  plat);
        getUserShareInfo_param.put("uid",  uid);
        String result = null;
        try {
            result = new DefaultHttp().createPost().url(OrgConfigPath.getUserShareInfo).setParam(getUserShareInfo_param).getResultSynBeString();
            Gson gson = new Gson();
            UserShareModule getUserShareInfo_data = gson.fromJson(result, UserShareModule.class);
            // Logs only after Gson parsing succeeds, so a reply that fails to parse is not logged
            // here.
            OLog.e("---->getUserShareInfo",result);
            if (getUserShareInfo_data.getStatus() == 1){
                UserShareDetailModule userShareDetailModule = getUserShareInfo_data.getData();
                MyApplication.setShareModule(userShareDetailModule);
                myCallBack.onResponse("success");
            }else {
                myCallBack.onFailure(-1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            myCallBack.onFailure(-1);
        }
    }

    /**
     * Same flow as getUserShareInfo, with an extra status parameter. It stores through
     * setShareModule2 and calls back "success2", so a callback shared by both can tell them apart.
     */
    public void makeUserShareInfo(final MyCallBack myCallBack, String uid, String plat, String status) {        //生成好友分享信息接口

        Map<String, String> makeUserShareInfo_param = new HashMap<>();
        makeUserShareInfo_param.put("plat",  plat);
        makeUserShareInfo_param.put("uid",  uid);
        makeUserShareInfo_param.put("status",  status);
        String result = null;
        try {
            result = new DefaultHttp().createPost().url(OrgConfigPath.makeUserShareInfo).setParam(makeUserShareInfo_param).getResultSynBeString();
            Gson gson = new Gson();
            UserShareModule makeUserShareInfo_data = gson.fromJson(result, UserShareModule.class);
            OLog.e("---->makeUserShareInfo",result);
            if (makeUserShareInfo_data.getStatus() == 1){
                MyApplication.setShareModule2(makeUserShareInfo_data.getData());
                myCallBack.onResponse("success2");
            }else {
                myCallBack.onFailure(-1);
            }

        } catch (Exception e) {
            e.printStackTrace();
            myCallBack.onFailure(-1);
        }
    }

    /**
     * Parses with UserShareModule only to read the status field. Statuses 1 to 4 map to tokens
     * "success3" to "success6", so status 2 calls back "success4". Status 0, 5 or higher calls
     * back onFailure(-1).
     */
    public void getReward(final MyCallBack myCallBack, String uid, String plat, String code) {        //领取奖励

        Map<String, String> getReward_param = new HashMap<>();
        getReward_param.put("plat",  plat);
        getReward_param.put("uid",  uid);
        getReward_param.put("code",  code);
        String result = null;
        try {
            result = new DefaultHttp().createPost().url(OrgConfigPath.getReward).setParam(getReward_param).getResultSynBeString();
            Gson gson = new Gson();
            UserShareModule getReward_data = gson.fromJson(result, UserShareModule.class);
            OLog.e("---->getReward",result);
            if (getReward_data.getStatus() == 1){
                myCallBack.onResponse("success3");
            }else if (getReward_data.getStatus() == 2){
                myCallBack.onResponse("success4");
            }else if (getReward_data.getStatus() == 3){
                myCallBack.onResponse("success5");
            }else if (getReward_data.getStatus() == 4){
                myCallBack.onResponse("success6");
            }else {
                myCallBack.onFailure(-1);
            }

        } catch (Exception e) {
            e.printStackTrace();
            myCallBack.onFailure(-1);
        }
    }

    /**
     * On status 1 it fills a new two-slot array, stores it through setBalance, calls back
     * "success_getBalance" and then posts a "SUCCESS" MessageCenter. The callback runs before the
     * event is posted.
     */
    public void getBalance(final MyCallBack myCallBack, String uid) {        //用户余额

        Map<String, String> getBalance_param = new HashMap<>();
        getBalance_param.put("uid",  uid);
        getBalance_param.put("plat",  MyApplication.platId);
        String result = null;
        // A new array is made on each call, so one that was stored earlier is never written again
        // by a later call.
        int[] balance = new int[2];
        try {
            result = new DefaultHttp().createPost().url(OrgConfigPath.getBalance).setParam(getBalance_param).getResultSynBeString();
            OLog.e("------->getBanlance",result);
            JSONObject jsonObject = new JSONObject(result);
            int status = jsonObject.getInt("status");     //得到狀態
            if (status==1){
                JSONObject data = jsonObject.getJSONObject("data");
                balance[0]=data.getInt("free_energy");   //免费能量
                // If "pay_energy" is missing, getInt throws after slot 0 is filled but before
                // setBalance runs. Nothing is stored, no event is posted, and the callback gets
                // onFailure(-1).
                balance[1]=data.getInt("pay_energy");  //付费能量
                MyApplication.setBalance(balance);
                myCallBack.onResponse("success_getBalance");
                EventBus.getDefault().post(new MessageCenter("SUCCESS"));
            }

        } catch (Exception e) {
            e.printStackTrace();
            myCallBack.onFailure(-1);
        }
    }

    /**
     * On status 1 it stores the ConsumeModule rows through setConsumeData and calls back
     * "getConsumeQuery". Note that this token's spelling differs from the method name.
     */
    public void getConsemeQuery(final MyCallBack myCallBack, String uid) {        //充值页面

        Map<String, String> getConsemeQuery_param = new HashMap<>();
        getConsemeQuery_param.put("uid",  uid);
        getConsemeQuery_param.put("plat",  MyApplication.platId);
        String result = null;
        try {
            result = new DefaultHttp().createPost().url(OrgConfigPath.getConsumeQuery).setParam(getConsemeQuery_param).getResultSynBeString();
            Gson gson = new Gson();
            BaseConsumeModule singleConsumeQuery = gson.fromJson(result, BaseConsumeModule.class);
            if (singleConsumeQuery.getStatus()==1){
                List<ConsumeModule> ConsumeModuleList = new ArrayList<ConsumeModule>();
                for(int i=0;i<singleConsumeQuery.getData().size();i++){
                    ConsumeModuleList.add(singleConsumeQuery.getData().get(i));//得到 一行充值数量
                }
                MyApplication.setConsumeData(ConsumeModuleList);
                myCallBack.onResponse("getConsumeQuery");
            }
        } catch (Exception e) {
            e.printStackTrace();
            myCallBack.onFailure(-1);
        }
    }

    /**
     * Takes the code first and the callback second, the reverse of the other methods. uid comes
     * from MyApplication.uuid rather than an argument. Only status 1 calls back onResponse.
     * Statuses 2 to 6 and any other value show a toast and call back nothing.
     */
    public void redeemCode(String redeem,final MyCallBack myCallBack) {        //兑换码

        Map<String, String> redeem_param = new HashMap<>();
        redeem_param.put("code",  redeem);
        redeem_param.put("uid",String.valueOf( MyApplication.uuid));
        redeem_param.put("plat",  MyApplication.platId);
        String result = null;
        try {
            result = new DefaultHttp().createGet().url(OrgConfigPath.getRedeemCode).setParam(redeem_param).getResultSynBeString();
            JSONObject jsonObject = new JSONObject(result);
            // The cast needs "status" to be a JSON integer. A quoted or fractional value throws
            // and lands in the catch, so no toast is shown.
            int redeem_status = (Integer) jsonObject.get("status");     //得到狀態

            // Logs only after the status cast succeeds, so a reply with a non-integer status is
            // never logged here.
            OLog.i("-----------redeem_result----",String.valueOf(result));
            switch (redeem_status) {
                case 1:
                    JSONObject jsonObject2 = jsonObject.getJSONObject("data");
                    // Fires before award_type and award_count are read. If either is missing,
                    // getString throws and the catch then also calls onFailure(-1), so the caller
                    // receives both callbacks.
                    myCallBack.onResponse("REDEEM_SUCCESS");
                    String     award_type = jsonObject2.getString("award_type");
                    String     award_count = jsonObject2.getString("award_count");
                    // Both values are stored as strings whatever their value. An award_type other
                    // than "1", "2" or "3" is still stored but shows no toast.
                    MyApplication.setAward_type(award_type);
                    MyApplication.setAward_count(award_count);
                    if (award_type.equals("1")){
                        Toast.makeText(mActivity, "您已成功兌換" + award_count + "朵鮮花", Toast.LENGTH_SHORT).show();
                    }else if (award_type.equals("2")){
                        Toast.makeText(mActivity, "您已成功兌換" + award_count + "免費能量", Toast.LENGTH_SHORT).show();
                    }else if (award_type.equals("3")){
                        Toast.makeText(mActivity, "您已成功兌換" + award_count + "付費能量", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Statuses 2 to 6 map one step down onto redeem_error_code1 to redeem_error_code5,
                // so status 4 shows redeem_error_code3.
                case 2:
                    Toast.makeText(mActivity, R.string.redeem_error_code1, Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(mActivity, R.string.redeem_error_code2, Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    Toast.makeText(mActivity, R.string.redeem_error_code3, Toast.LENGTH_SHORT).show();
                    break;
                case 5:
                    Toast.makeText(mActivity, R.string.redeem_error_code4, Toast.LENGTH_SHORT).show();
                    break;
                case 6:
                    Toast.makeText(mActivity, R.string.redeem_error_code5, Toast.LENGTH_SHORT).show();
                    break;
                // Reached by status 0, status 7 and above, and negative values, and shows the
                // network tip string.
                default:
                    Toast.makeText(mActivity, R.string.network_tips, Toast.LENGTH_SHORT).show();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            myCallBack.onFailure(-1);
        }
    }

    /**
     * Reports only through EventBus and takes no callback. An exception is printed and posts
     * nothing, so a listener waiting for a month-card event gets none.
     */
    public void buyMonthCard() {        //兑换月卡

        Map<String, String> buyMonthCard_param = new HashMap<>();
        buyMonthCard_param.put("uid",  String.valueOf( MyApplication.getUuid() ));
        buyMonthCard_param.put("plat", String.valueOf( MyApplication.platId));
        // goods_type is always "1" here.
        buyMonthCard_param.put("goods_type", String.valueOf(1));
        String result = null;
        try {
            result = new DefaultHttp().createGet().url(OrgConfigPath.buyCardUrl).setParam(buyMonthCard_param).getResultSynBeString();
            JSONObject jsonObject5 = new JSONObject(result);
            int status = (Integer) jsonObject5.get("status");     //得到狀態

            if (status==1){
                JSONObject data = jsonObject5.getJSONObject("data");
                // Success needs both the outer status and the nested data status to be 1. An outer
                // 1 with any other inner status posts nothing.
                int  status2 = data.getInt("status");
                if (status2 == 1){
                    int  days = data.getInt("month_card_num"); //购买后的天数
                    // Sends the month_card_num value with the "BY_CARD_SUCCESS" key, so listeners
                    // must match that key exactly.
                    EventBus.getDefault().post(new MessageCenter("BY_CARD_SUCCESS",days));
                }
            }else if (status==2){
                EventBus.getDefault().post(new MessageCenter("BUY_CARD_SHORT"));

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts "IS_CHECK_BY_CARD" with the day count and purchase flag only on status 1. Other
     * statuses and exceptions post no event and no callback.
     */
    public void checkMonthCard() {        //月卡查询

        Map<String, String> checkMonthCard_param = new HashMap<>();
        checkMonthCard_param.put("uid",  String.valueOf( MyApplication.getUuid() ));
        checkMonthCard_param.put("plat", String.valueOf( MyApplication.platId ));
        String result = null;
        try {
            result = new DefaultHttp().createGet().url(OrgConfigPath.getBuyCardInfo).setParam(checkMonthCard_param).getResultSynBeString();
            JSONObject jsonObject5 = new JSONObject(result);
            // Same cast rule as buyMonthCard: a quoted or fractional status throws, and the catch
            // only prints the trace.
            int status = (Integer) jsonObject5.get("status");     //得到狀態
            if (status==1){
                JSONObject data = jsonObject5.getJSONObject("data");
                int  days = data.getInt("month_card_num"); //到期天数
                // A missing "is_month_card" key throws here after days was read, so no event is
                // posted.
                boolean  is_buy = data.getBoolean("is_month_card");
                EventBus.getDefault().post(new MessageCenter("IS_CHECK_BY_CARD",days,is_buy));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a GET with no parameters. On status 1 it stores the GameAllModule list through
     * setAllGames and calls back "getAllGame". A reply with any other status calls back nothing.
     */
    public void getAllGames(final MyCallBack myCallBack) {        // 获取游戏列表

        Map<String, String> getAllGames_param = new HashMap<>();
        String result = null;
        try {
            result = new DefaultHttp().createGet().url(OrgConfigPath.getAllGames).setParam(getAllGames_param).getResultSynBeString();
            Gson gson = new Gson();
            GameModule getAllGames= gson.fromJson(result, GameModule.class);
            if (getAllGames.getStatus()==1){
                List<GameAllModule> allGamesList = new ArrayList<GameAllModule>();
                for(int i=0;i<getAllGames.getData().size();i++){
                    allGamesList.add(getAllGames.getData().get(i));
                }
                MyApplication.setAllGames(allGamesList);
                myCallBack.onResponse("getAllGame");
            }

        } catch (Exception e) {
            e.printStackTrace();
            myCallBack.onFailure(-1);
        }
    }

}
