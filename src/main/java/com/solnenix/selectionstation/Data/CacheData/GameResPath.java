/*
 * Decides and builds where game resources live on external storage. A lazily created singleton
 * reads and writes a boolean preference that says whether the user chose the removable card. It
 * checks whether that card can be used, and returns a folder for each environment under the app's
 * package directory on the card. The preference lives in the SharedPreferences file named by
 * OrgSP.USER_INFO_KEY at call time, so the environment switch must run first or the flag comes
 * from the wrong file. Each getter of a removable-card path first makes sure the package's files
 * directory exists.
 */
package com.solnenix.selectionstation.Data.CacheData;

import android.os.Environment;

import com.solnenix.selectionstation.MyApplication;
import com.solnenix.selectionstation.utils.AppUtils;
import com.solnenix.selectionstation.utils.OLog;
import com.solnenix.selectionstation.utils.SDCardUtils;
import com.solnenix.selectionstation.utils.SPUtils;

import java.io.File;

public class GameResPath {
    public static final String GAME_RES_KEY = "game_res_key";
    private static   GameResPath  gameResPath;
    private GameResPath() {
    }
    /**
     * Double-checked locking: only the first caller creates the instance, and later calls return
     * it without taking the lock.
     */
    public static GameResPath  NewInstance(){
        if(null == gameResPath){
            synchronized (GameResPath .class) {
                if(null == gameResPath ){
                    gameResPath  =new GameResPath ();
                }
            }
        }
        return  gameResPath;
    }


    /**
     * Reads the user's card choice, which is false when it was never set.
     */
    public  boolean isExSDCard(){
        return new SPUtils(MyApplication.AppContext,OrgSP.USER_INFO_KEY).getBoolean(GAME_RES_KEY,false);
    }

    /**
     * True only when the card path is non-null, the card's total size is above zero, and its files
     * directory already exists or mkdirs succeeds; any exception also yields false.
     */
    public  boolean  isSupportEXSDCard(){
        boolean isSupport  ;
        try {
            isSupport = true;
            String sdcardPath = SDCardUtils.getEXSDCardPath(MyApplication.AppContext, true);
            File file = new File(sdcardPath + "/Android/data/" + MyApplication.appInfo.getPackageName() + "/files/");
            boolean isOnExSdCard = true;
            if (!file.exists()) {
                isOnExSdCard = file.mkdirs();
            }

            if(null == sdcardPath || 0 >= AppUtils.getTotalSize(new File(  sdcardPath)) || !isOnExSdCard){
                isSupport = false;
            }
        }catch (Exception e){
            isSupport = false;
            e.printStackTrace();
        }

        return  isSupport;
    }
    /**
     * Writes to the same file and key that isExSDCard reads.
     */
    public  void setEXSDCard(boolean is){
        SPUtils sPutils = new SPUtils(MyApplication.AppContext,OrgSP.USER_INFO_KEY);
        sPutils.putBoolean(GAME_RES_KEY,is);
        sPutils.commit();
    }

    public  String getEXSDCardPath(){
        makeEXSDCardPathBase();
        String sdcardPath = SDCardUtils.getEXSDCardPath(MyApplication.AppContext, true);
        // For example, card root <card> yields <card>/Android/data/<package>/AvgOrange/ with a
        // trailing slash; the Debug, Test and Local variants below differ only in the last folder
        // name.
        sdcardPath =  sdcardPath + "/Android/data/" + MyApplication.appInfo.getPackageName() + "/AvgOrange/";
        return sdcardPath;
    }

    public  String getEXSDCardPathDebug(){
        makeEXSDCardPathBase();
        String sdcardPath = SDCardUtils.getEXSDCardPath(MyApplication.AppContext, true);
        sdcardPath =  sdcardPath + "/Android/data/" + MyApplication.appInfo.getPackageName() + "/AvgOrangeDebug/";
        return sdcardPath;
    }

    public  String getEXSDCardPathTest(){
        makeEXSDCardPathBase();
        String sdcardPath = SDCardUtils.getEXSDCardPath(MyApplication.AppContext, true);
        sdcardPath =  sdcardPath + "/Android/data/" + MyApplication.appInfo.getPackageName() + "/AvgOrangeTest/";
        return sdcardPath;
    }

    public  String getEXSDCardPathLocal(){
        makeEXSDCardPathBase();
        String sdcardPath = SDCardUtils.getEXSDCardPath(MyApplication.AppContext, true);
        sdcardPath =  sdcardPath + "/Android/data/" + MyApplication.appInfo.getPackageName() + "/AvgOrangeLocal/";
        return sdcardPath;
    }

    /**
     * Uses the primary shared external storage, not the removable card, and does not create the
     * folder.
     */
    public  String getSDCardPath(){
        return Environment.getExternalStorageDirectory() + "/AvgOrange/";
    }


    /**
     * Creates the files directory under Android/data/<package> on the card before any AvgOrange
     * folder path is handed out; the mkdirs result is only logged.
     */
    public  void  makeEXSDCardPathBase(){
        String sdcardPath = SDCardUtils.getEXSDCardPath(MyApplication.AppContext, true);
        File file = new File(sdcardPath + "/Android/data/" + MyApplication.appInfo.getPackageName() + "/files/");
        boolean isOnExSdCard = true;
        if (!file.exists()) {
            isOnExSdCard = file.mkdirs();
        }
        OLog.d("makeEXSDCardPathBase", String.valueOf(isOnExSdCard));
    }
}
