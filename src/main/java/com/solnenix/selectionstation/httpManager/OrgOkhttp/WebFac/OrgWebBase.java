/*
 * Shared state and helpers for the builder-style request classes. The setters store the url,
 * parameters, timeout and cache time on the instance and return this. setTimeout() then swaps the
 * shared singleton client for a new client that uses those values, a disk cache and an
 * interceptor. getCacheControl allows caching only for OrgWebGet. The file-cache helpers key
 * entries by the URL with its nt=, skey= and ts= runs stripped, so changing tokens do not defeat
 * cache hits. readBody, the setHttpHeaders overloads, getSign and getUserAgent cover reading
 * responses and preparing request headers.
 */
package com.solnenix.selectionstation.httpManager.OrgOkhttp.WebFac;

import android.annotation.SuppressLint;
import android.os.Build;
import android.webkit.WebSettings;

import com.solnenix.selectionstation.Data.model.OrgConfigPath;
import com.solnenix.selectionstation.MyApplication;
import com.solnenix.selectionstation.httpManager.OrgCacheControlInterceptor;
import com.solnenix.selectionstation.httpManager.OrgOkhttp.Cache.OkHttpCache;
import com.solnenix.selectionstation.httpManager.OrgOkhttp.OrgWebUtility;
import com.solnenix.selectionstation.httpManager.OrgOkhttp.impcallback.OrgWebOnListener;
import com.solnenix.selectionstation.httpManager.data.DParamValue;
import com.solnenix.selectionstation.httpManager.data.DResult;
import com.solnenix.selectionstation.httpManager.data.UrlParam;
import com.solnenix.selectionstation.utils.EncryptUtils;
import com.solnenix.selectionstation.utils.NetworkUtils;
import com.solnenix.selectionstation.utils.RegexUtils;
import com.solnenix.selectionstation.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 描述：网络请求基类
 */
public abstract  class OrgWebBase implements ImpOrgWebBase {
    private String TAG="OrgWebBase";
    protected HashMap<String,String> hashMap;
    protected String url;
    public  String  express;
    /**
     * Starts as the OKHttpGet singleton's client. setTimeout() replaces it for this instance only.
     */
    protected OkHttpClient client= OKHttpGet.getInstance().getOkHttpClient();
    protected boolean isUrlEncode=true;
    /**
     * 30*1000 = 30000 ms, the default connect timeout.
     */
    protected int timeout=30*1000;
    /**
     * 15*24*60*60*1000 = 1296000000 ms (15 days), which still fits in an int (max 2147483647).
     */
    protected int chcheTime=15*24*60*60*1000;

    @Override
    public ImpOrgWebBase url(String url) {
        this.url=url;
        return this;
    }


    @Override
    public ImpOrgWebBase setParam(Map<String,String> hashMap) {
        // Copies the map, so later changes by the caller do not alter this request. Null stays
        // null.
        this.hashMap=hashMap==null?null:new HashMap<>(hashMap);
        return  this;
    }


    @Override
    public ImpOrgWebBase setParam(HashMap<String,String> hashMap,boolean isUrlEncode) {
        // Keeps the caller's own map, not a copy, so changes made by the caller or by UrlParam
        // affect this request.
        this.hashMap=hashMap;
        this.isUrlEncode=isUrlEncode;
        // Only this overload passes the map to UrlParam. The one-argument setParam stores a copy
        // of it untouched.
        UrlParam.getBaseUrlInfo("",this.hashMap);
        return  this;
    }

    @Override
    public ImpOrgWebBase setExpress(String express) {
        // Only OrgWebPostEncrypt keeps express. Other types ignore the value without any error.
        if (!(this instanceof OrgWebPostEncrypt)){
            return this;
        }
        this.express=express;
        return  this;
    }

    @Override
    public ImpOrgWebBase setTimeout(int timeout) {
        this.timeout=timeout;
        return this;
    }

    @Override
    public ImpOrgWebBase setCache(int time) {
        this.chcheTime=time;
        return this;
    }


    /**
     * 设置超时时间
     */
    protected void setTimeout(){
        File cacheFile=null;
        Cache cache=null;
        //设置缓冲
        if (client!=null){
            cacheFile=new File(OrgConfigPath.PathBase,"httpcache");
            cache=new Cache(cacheFile,OrgWebUtility.OK_HTTP_CACHE_MAX_SIZE);
            client=new OkHttpClient.Builder()
                    .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20,TimeUnit.SECONDS)
                    .cache(cache)
                    .addInterceptor(new OrgCacheControlInterceptor())
                    .build();
        }
    }

    /**
     * 获取CacheControl
     * @return
     */
    protected CacheControl getCacheControl(){
        CacheControl cache=null;
        // GET responses may be cached for chcheTime ms. Every other type sends no-cache and
        // no-store with max-age 0.
        if (this instanceof OrgWebGet){
            cache=new CacheControl.Builder()
                    .maxAge(chcheTime,TimeUnit.MILLISECONDS)
                    .build();
        }else{
            //非Get请求不使用缓冲
            cache=new CacheControl.Builder()
                    .maxAge(0,TimeUnit.MILLISECONDS)
                    .noCache()
                    .noStore()
                    .build();
        }
        return  cache;
    }

    /**
     * 写入缓冲到文件
     * @param url
     * @param content
     */
    protected   void wtiteCache(String url,String content){
        // The pattern matches runs such as "ts=1699" or "skey=ab12" (the name followed by word and
        // space characters). Stripping them keeps the key stable across calls whose timestamp or
        // session token changes.
        OkHttpCache.setCache(StringUtils.regexReplace(url,"(nt=|skey=|ts=)+(\\w|\\s|)+"),content);

    }

    /**
     * 从文件读取缓冲
     * @param url
     * @return
     */
    private String readCache(String url){
        // Uses the same pattern as wtiteCache, so a read and a write for the same URL resolve to
        // the same file.
        return OkHttpCache.getCache(StringUtils.regexReplace(url,"(nt=|skey=|ts=)+(\\w|\\s|)+"));
    }

    /**
     * 读取缓冲中的数据
     * @param url
     * @return
     */
    protected String  readUrlCache(String url){
        // The file cache is consulted only when the network is unavailable. When online, the
        // result is "" so the caller goes to the network.
        boolean state= NetworkUtils.isAvailable(MyApplication.AppContext);
        String s="";
        if (!state){
            s=readCache(url);
        }
        return s;
    }


    /**
     * Reads the file cache whatever the network state.
     */
    protected String readUrlOnlyCache(String url){
        return readCache(url);
    }

    /**
     * The body of a success response, or null once listener.onFailed(null) has been called for an
     * error status or a body that cannot be read.
     */
    protected String readBody(Response response, OrgWebOnListener<?> listener){
        // An unsuccessful response is closed here before the listener is told. On success,
        // body().string() reads the whole body and closes it.
        if (!response.isSuccessful()) {
            response.close();
            listener.onFailed(null);
            return null;
        }
        try {
            return response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
            listener.onFailed(null);
            return null;
        }
    }

    /**
     * User-Agent uses header(), which replaces any existing value, while the x- headers use
     * addHeader(), which appends. Calling this twice on one builder therefore duplicates them.
     * x-ts is the current time in whole seconds.
     */
    protected Request.Builder setHttpHeaders(Request.Builder requestb,String sign){
        //伪装浏览器
        requestb.header(OrgWebUtility.USER_AGENT,getUserAgent());
        //标识为android独立版本
        requestb.addHeader("x-env","androidAlone");
        //Http  Header timetapm
        requestb.addHeader("x-ts",String.valueOf(System.currentTimeMillis()/1000));
        //Http Header Sign
        requestb.addHeader("x-sign",sign);
        //Http  Header skey
        requestb.addHeader("x-skey",getSKey());
        return  requestb;
    }

    private String getSKey(){
        return "";
   }

    /**
     * Same as the signed overload but without x-sign or x-skey, and x-env is "android" instead of
     * "androidAlone".
     */
    protected Request.Builder setHttpHeaders(Request.Builder requestb){
        //伪装浏览器
        requestb.header(OrgWebUtility.USER_AGENT,getUserAgent());
        //标识为android版本
        requestb.addHeader("x-env","android");
        //Http  Header timetapm
        requestb.addHeader("x-ts",String.valueOf(System.currentTimeMillis()/1000));
        return  requestb;
    }

    /**
     * 获取：签名
     * @param param
     * @return
     */
    protected String getSign(String param){
        // The parameter string is split into pairs, sorted, and its values joined with the Android
        // salt, then MD5 is applied and the result lowercased. The server must rebuild it in the
        // same order to match.
        List<DParamValue> plist=UrlParam.ValuseToHash(param);
        UrlParam.sorthash(plist);
        String sortMessqge=UrlParam.getHashValues(plist)+UrlParam.getAndroidSalt();
        return EncryptUtils.encryptMD5ToString(sortMessqge.getBytes()).toLowerCase();
    }



    /**
     * 获取：UserAgent
     * @return
     */
    @SuppressLint("NewApi")
    protected String getUserAgent()
    {
        String userAgent="";
        try {
            // API 17 and later use WebSettings.getDefaultUserAgent, falling back to the http.agent
            // system property if that throws.
            if (Build.VERSION.SDK_INT>=17){
                try {
                    userAgent=WebSettings.getDefaultUserAgent(MyApplication.AppContext);
                } catch (Exception e) {
                    userAgent=System.getProperty("http.agent");
                }
            }else{
                userAgent=System.getProperty("http.agent");
            }
            // Chinese text is turned into pinyin before the character filter runs.
            if (RegexUtils.isChz(userAgent)){
                userAgent= StringUtils.getPY(userAgent);
            }
            StringBuffer sb = new StringBuffer();
            for (int i = 0,length=userAgent.length(); i <length ; i++) {
                char c = userAgent.charAt(i);
                if (c > 31 && c < 127) {
                    sb.append(c);
                } else {
                    sb.append(String.format("\\u%04x", (int) c));
                }
            }
            userAgent = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a null http.agent throwing at length(), falls back to this
            // fixed string.
            userAgent="1.1.1413-111413";
        }
        return userAgent;
    }






}
