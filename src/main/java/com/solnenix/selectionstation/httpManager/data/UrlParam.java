/*
 * Holds request parameter key names plus helpers that fill device and app fields into a map, split
 * an "&"-joined string into DParamValue pairs, sort them by name in place, and join them back.
 * Sorting and then joining yields a name-ordered string, for example "b=2&a=1" becomes "a=1&b=2".
 * The salt accessor forwards to AndroidSalt.
 */
package com.solnenix.selectionstation.httpManager.data;

import com.solnenix.selectionstation.MyApplication;
import com.solnenix.selectionstation.utils.DeviceUtils;
import com.solnenix.selectionstation.utils.NetworkUtils;
import com.solnenix.selectionstation.utils.PhoneUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class UrlParam {


    public static final String ACTION_KEY = "action";
    public static final String SKEY_KEY = "skey";
    public static final String CHANNEL_KEY = "channel";
    public static final String SYSTEM_VERSION_KEY = "sv";
    public static final String DECIEC_ID_KEY = "device_id";
    public static final String TS_KEY = "ts";
    public static final String LIMIT="limit";
    public static final String AUTH_KEY="auth";
    public static final String TOKEN_KEY="token";
    public static final String NT_KEY="nt";
    public static final String DEVICE_CODE_KEY="device_code";
    public static final String UTF_8_KEY="UTF-8";
    public static final String PAGE="page";
    public static final String VM="vm";
    public static final String OS="os";
    public static final String MARKET="market";
    public static final String ANDROID_CUR_VER="android_cur_ver";
    public static final String DEVICE="device";
    public static final String SORT="sort";
    public static final String X_SKEY="x-skey";
    public static final String X_TS="x-ts";
    public static final String X_ENV="x-env";
    public static final String X_SIGN="x-sign";
    public static final String X_ENV_VALUE="android";
    public static final String APPShopID="11";
    /**
     * Puts six entries, replacing any existing values under the same keys; ts is not read here,
     * and the values come from device, system and network helpers plus fixed literals.
     */
    public static void getBaseUrlInfo(String ts, HashMap<String, String> urlParam) {
        if (urlParam == null) {
            urlParam = new HashMap<>();
        }
        urlParam.put(DEVICE_CODE_KEY, DeviceUtils.getModel());
        urlParam.put(SYSTEM_VERSION_KEY, PhoneUtils.getSystemVer());
        urlParam.put(NT_KEY, NetworkUtils.getNetWorkTypeName(MyApplication.AppContext));
        urlParam.put(ANDROID_CUR_VER, "1.0.0820");
        urlParam.put(SKEY_KEY,"key");
        urlParam.put(CHANNEL_KEY,"chanl");
    }
    /**
     * "b=2&a=1" gives [b=2, a=1] and "" gives one pair with an empty name. A string made only of
     * "&" splits into zero parts and gives null, and null input throws inside the try and also
     * gives null, so callers must handle null.
     */
    public static List<DParamValue> ValuseToHash(String value){
        try {
            List<DParamValue> result=new ArrayList<>();
            String[] param= value.split("&");
            if (param.length>0){
                for (int i=0;i<param.length;i++){
                    DParamValue dParam=new DParamValue(param[i]);
                    result.add(dParam);
                }
            }else {
                result=null;
            }
            return result;

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Sorts the caller's list in place by name using String.compareTo, which is case-sensitive, so
     * "B" sorts before "a". Pairs with equal names keep their relative order because
     * Collections.sort is stable, and a null name throws uncaught.
     */
    public static <T> void sorthash( List<DParamValue> post ){

        Collections.sort(post, new Comparator<DParamValue>(){
            @Override
            public int compare(DParamValue p1, DParamValue p2) {

                return p1.param.compareTo(p2.param);
            }
        });

    }
    /**
     * Puts "&" only between pairs, so [a=1, b=2] gives "a=1&b=2" and an empty list gives "".
     */
    public static String getHashValues( List<DParamValue> post ){
        String rs="";
        int len=post.size();
        for (int i=0;i<len;i++){
            if (i!=0) {
                rs += "&" + post.get(i).getValues();
            }else {
                rs +=post.get(i).getValues();
            }
        }

        return rs;

    }
    public static String getAndroidSalt(){
        return AndroidSalt.getAndroidSalt();
    }
}
