/*
 * Decides which build environment the app runs in and points global settings at it. getEnvironment
 * takes the number from a string resource and lets an env.xml file in
 * OrgConfigPath.PathBaseLocation override it through readData. For that environment it then sets
 * the preferences file name in OrgSP, the resource base folder in OrgConfigPath and, outside
 * release, the config API URL. The is* checks only compare the stored number, so their answers
 * mean something only after getEnvironment has run.
 */
package com.solnenix.selectionstation.Data.DevEn;

import android.content.Context;
import android.text.TextUtils;

import com.solnenix.selectionstation.Data.CacheData.GameResPath;
import com.solnenix.selectionstation.Data.CacheData.OrgSP;
import com.solnenix.selectionstation.Data.model.OrgConfigPath;
import com.solnenix.selectionstation.R;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Description:
 * 目前代码里的环境切换是由DevEnV来控制的
 * 功能：
 * 1、获取环境文件（xml）
 * 2、通过环境文件，结合代码设置来定位APK到底属于那个环境
 * 3、通过不同的环境控制不同的API地址，且控制不同的数据存储方式。
 */

public class AppDevEnvironment {

    private final String DEBUG_KEY = "debug-";
    private final String TEST_KEY = "test-";
    private final String LOCAL_KEY = "local-";
    private final String CDN_KEY = "cdn";
    private final String DIV = "-";
    private final String ENV_KEY = "value";
    private final String BRANCH_KEY = "branch";
    private final String xENV_KEY = "x_env";


    private final int LOCAL = 3;
    private final int TEST = 2;
    private final int DEBUG = 1;
    public final int RELACE = 0;
    public String testDownLoadNew;
    /**
     * 0 is release, 1 debug, 2 test and 3 local; any other number matches no branch in
     * getEnvironment, so paths and URL are left untouched.
     */
    private int DevEnV = RELACE;
    /**
     * Either empty or a name ending in '-', which is put in front of the API host.
     */
    public   String branchName ="";
    public   String XenvName ="";


    public AppDevEnvironment() {
    }


    /**
     * 获取测试环境
     */
    public void getEnvironment(Context context) {
        // 先从资源中读取环境值，env.xml存在时以其为准
        String devc = context.getResources().getString(R.string.dev_environment);
        // A non-numeric resource value falls back to release.
        if (TextUtils.isDigitsOnly(devc)) {
            DevEnV = Integer.valueOf(devc);
        } else {
            DevEnV = RELACE;
        }

        File fileEnv = new File(OrgConfigPath.PathBaseLocation + "env.xml");

        if (fileEnv.exists()) {
            try {
                readData();
            } catch (Exception e) {
                DevEnV = RELACE;
                branchName = "";
                XenvName = "";
                e.printStackTrace();
            }
        }

        // Release keeps the default preferences file and base URL and only chooses the resource
        // folder, from the card when the user picked it and it can be used.
        if( DevEnV == RELACE) {
            if(GameResPath.NewInstance().isExSDCard() &&  GameResPath.NewInstance().isSupportEXSDCard() ) {
                OrgConfigPath.PathBase = GameResPath.NewInstance().getEXSDCardPath();

            }else{
                OrgConfigPath.PathBase = OrgConfigPath.PathBaseLocation;
            }
        }else if(DevEnV == DEBUG){
            // Switched before the card check because isExSDCard reads its flag from the file this
            // key names, so each environment keeps its own card choice.
            OrgSP.USER_INFO_KEY = OrgSP.USER_INFO_KEY_DEBUG;
            XenvName = "";
            if(GameResPath.NewInstance().isExSDCard() &&  GameResPath.NewInstance().isSupportEXSDCard() ) {
                OrgConfigPath.PathBase = GameResPath.NewInstance().getEXSDCardPathDebug();
            }else{
                OrgConfigPath.PathBase = OrgConfigPath.PathBaseDebug;
            }
            // With branch attribute feat, branchName is feat- and the host becomes
            // feat-debug-api.games.example; with no branch it stays debug-api.games.example.
            OrgConfigPath.orgBaseUrl = OrgConfigPath.HTTP + branchName + "debug-api.games.example/m/cfg.php?api_env=test&andriod_ver=6";
        }else if(DevEnV == TEST){
            OrgSP.USER_INFO_KEY = OrgSP.USER_INFO_KEY_TEST;
            XenvName = "";
            if(GameResPath.NewInstance().isExSDCard() &&  GameResPath.NewInstance().isSupportEXSDCard() ) {
                OrgConfigPath.PathBase = GameResPath.NewInstance().getEXSDCardPathTest();
            }else{
                OrgConfigPath.PathBase = OrgConfigPath.PathBaseTest;

            }
            OrgConfigPath.orgBaseUrl = OrgConfigPath.HTTP + branchName + "test-api.games.example/m/cfg.php?api_env=test&andriod_ver=6";

        }else if(DevEnV == LOCAL){
            OrgSP.USER_INFO_KEY = OrgSP.USER_INFO_KEY_LOCAL;
            XenvName = "";
            if(GameResPath.NewInstance().isExSDCard() &&  GameResPath.NewInstance().isSupportEXSDCard() ) {
                OrgConfigPath.PathBase = GameResPath.NewInstance().getEXSDCardPathLocal();
            }else{
                OrgConfigPath.PathBase = OrgConfigPath.PathBaseLocal;
            }
            OrgConfigPath.orgBaseUrl = OrgConfigPath.HTTP + branchName + "local-api.games.example/m/cfg.php?api_env=test&andriod_ver=6";
        }
    }


    public boolean isRelase() {
        return DevEnV == RELACE;
    }

    public boolean isDebug() {
        return DevEnV == DEBUG;
    }

    public boolean isTest() {
        return DevEnV == TEST;
    }

    public boolean isLocal() {
        return DevEnV == LOCAL;
    }



    /**
     * Loads env.xml from the local base folder. The root's value attribute is read first, so a
     * missing or non-numeric value throws before branch, x_env and cdn are read, and the resource
     * number stays in force.
     */
    public void readData() {
        File fileEnv = new File(OrgConfigPath.PathBaseLocation + "env.xml");

        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory
                    .newInstance();
            // 不解析DOCTYPE，避免外部实体
            try {
                // A parser that rejects this feature only logs the error, and parsing goes ahead
                // without it.
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.parse(fileEnv);
            Element root = document.getDocumentElement();
            String env = root.getAttribute(ENV_KEY);
            DevEnV = Integer.valueOf(env);
            branchName = root.getAttribute(BRANCH_KEY);
            if(!TextUtils.isEmpty(branchName)){
                branchName = branchName + DIV;
            }
            XenvName = root.getAttribute(xENV_KEY);
            testDownLoadNew = root.getAttribute(CDN_KEY);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
