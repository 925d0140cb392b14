/*
 * Central hub for app-wide UI events carried as broadcasts. A lazily created singleton owns one
 * ComUOfflineReceiver and registers it for a single action string. It sends intents tagged with an
 * int type extra, which the receiver maps to listener callbacks. send inspects an API response and
 * broadcasts only when its common block reports a negative login status or status. The action
 * string carries a timestamp set when the instance is built, so register, the send methods and the
 * receiver must all use the same instance's FILTER.
 */
package com.solnenix.selectionstation.Data.DevEn;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.solnenix.selectionstation.MyApplication;
import com.solnenix.selectionstation.infi.UpdateUIListenner;
import com.solnenix.selectionstation.utils.OLog;

import org.json.JSONObject;

/**
 * Description:全局的用户状态及界面事件广播管理
 */

public class ComUOfflineManager {

    /**
     * Static but rewritten by each new instance; both sender and receiver read it at call time.
     */
    public static String FILTER = "main.opalyer.splash.CommentUserOfflineReceiver";
    private String TAG = "ComUOfflineManager";


    public static final String TYPE = "receiver_type";
    //对应类型 Common
    public static final String COM_RRS_KEY = "com_res";
    public static final String COM_RRS_EXTRA_KEY = "com_res_extra";
    /**
     * Type codes read back by ComUOfflineReceiver; 5 is shared by COMUOFFLINE_TYPE_TOKEN_INIT and
     * ACCOUNT_CHECK.
     */
    public static final int COMUOFFLINE_TYPE = 0;
    public static final int DOWN_LIST_REFRESH_TYPE = 1;//下载队列删除后更新界面上的内容
    public static final int LIVENESS_SWICH_HALL = 2;//切换大厅
    public static final int LIVENESS_ANIM = 3;//广播通知去旋转
    public static final int COMUOFFLINE_TYPE_TOKEN_INIT = 5;
    public static final int SHOW_TIP = 4;
    public static final int ACCOUNT_CHECK = 5;//个人资料页红点 检查
    public static final int ACCOUNT_TOWELFARE_NEW = 6;//意图到福利中心去
    public static final int ACCOUNT_REFRESH_WEL_POP = 7;//刷新福利中心的弹框
    public static final int ACCOUNT_SHUZILM_SUCESS = 8;

    /**
     * 是否注册
     */
    private boolean isRegister;
    private static ComUOfflineManager comUOfflineManager;
    private ComUOfflineReceiver comUOfflineReceiver;


    private ComUOfflineManager() {
        OLog.d(TAG,"init");
        isRegister = false;
        comUOfflineReceiver = new ComUOfflineReceiver();
        // Appending the current time makes the action unique to this instance.
        FILTER = "main.opalyer.splash.CommentUserOfflineReceiver" + System.currentTimeMillis();
    }

    public static ComUOfflineManager NewInstance(){
        if(comUOfflineManager == null){
            synchronized (ComUOfflineManager.class){
                if(comUOfflineManager == null){
                    comUOfflineManager = new ComUOfflineManager();
                }
            }
        }
        return comUOfflineManager;
    }

    /**
     * Sets the flag that send checks, then listens for the current FILTER on the given context.
     */
    public void register(Context context){
        try {
            isRegister = true;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ComUOfflineManager.FILTER);
            context.registerReceiver(comUOfflineReceiver, intentFilter);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Drops the receiver and the singleton, so the next NewInstance builds a fresh manager,
     * receiver and FILTER; the context must be the one used in register.
     */
    public void unregister(Context context){
        try {
            context.unregisterReceiver(comUOfflineReceiver);
            comUOfflineReceiver = null;
            comUOfflineManager = null;
            isRegister = false;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Does nothing until register has run. msg must be a JSON object: for
     * {"common":{"login_status":-1}} Gson yields loginStatus -1, so the Common is broadcast as a
     * Serializable in a Bundle under COM_RRS_EXTRA_KEY with type COMUOFFLINE_TYPE. Parse errors
     * are logged and nothing is sent.
     */
    public void  send(String msg){
        try {
            if(!isRegister || null == comUOfflineManager || null == comUOfflineReceiver){
                return;
            }

            JSONObject json = new JSONObject(msg);
            JSONObject jsoncom = null;
            if (json !=  null ) {
                jsoncom = json.optJSONObject("common");
                if (jsoncom != null) {
                    Gson gson = new Gson();
                    Common common = gson.fromJson(jsoncom.toString(), Common.class);

                    if(null != common){
                        common.check();
                    }

                    /**
                     * 登录状态异常时广播通知
                     */
                    if(null!= common && (common.loginStatus < 0 || common.Status < 0 )) {
                        try {
                            String token = json.optJSONObject("data").optString("token");
                            TextUtils.isEmpty(token);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        intent.setAction(ComUOfflineManager.FILTER);
                        bundle.putSerializable(ComUOfflineManager.COM_RRS_KEY, common);
                        intent.putExtra(COM_RRS_EXTRA_KEY, bundle);
                        intent.putExtra(TYPE, COMUOFFLINE_TYPE);
                        MyApplication.AppContext.sendBroadcast(intent);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public boolean refreshDeviceData() {
        return false;
    }


    /**
     * This and each sender below builds an intent carrying only the action and a type extra and
     * sends it from the application context; failures are logged, not thrown.
     */
    public void sendMsgDeleteDownQueueEvent() {
        try {
            Intent intent = new Intent();
            intent.setAction(ComUOfflineManager.FILTER);
            intent.putExtra(TYPE, DOWN_LIST_REFRESH_TYPE);
            MyApplication.AppContext.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public void sendShowTipEvent() {
        try {
            Intent intent = new Intent();
            intent.setAction(ComUOfflineManager.FILTER);
            intent.putExtra(TYPE, SHOW_TIP);
            MyApplication.AppContext.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendAccountCheckEvent() {
        try {
            Intent intent = new Intent();
            intent.setAction(ComUOfflineManager.FILTER);
            intent.putExtra(TYPE, ACCOUNT_CHECK);
            MyApplication.AppContext.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener belongs to this instance's receiver, so it has to be set again on the fresh
     * instance after unregister.
     */
    public void setListener(UpdateUIListenner updateUIListenner) {
        comUOfflineReceiver.setUpdateUIListenner(updateUIListenner);
    }

    public void sendMsgSwitchHall() {
        try {
            Intent intent = new Intent();
            intent.setAction(ComUOfflineManager.FILTER);
            intent.putExtra(TYPE, LIVENESS_SWICH_HALL);
            MyApplication.AppContext.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下注意图到福利中心
     */
    public void sendIntentToWelfareNewEvent() {
        try {
            Intent intent = new Intent();
            intent.setAction(ComUOfflineManager.FILTER);
            intent.putExtra(TYPE, ACCOUNT_TOWELFARE_NEW);
            MyApplication.AppContext.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新福利中心的弹框
     */
    public void sendRefreshWelPopEvent() {
        try {
            Intent intent = new Intent();
            intent.setAction(ComUOfflineManager.FILTER);
            intent.putExtra(TYPE, ACCOUNT_REFRESH_WEL_POP);
            MyApplication.AppContext.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
