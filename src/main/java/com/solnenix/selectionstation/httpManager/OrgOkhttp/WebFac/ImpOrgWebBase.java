/*
 * Fluent request contract: the setters return the object itself for chaining. The execute methods
 * report through a listener, while the getResult and getOkHttpResponse methods return directly and
 * throw on failure.
 */
package com.solnenix.selectionstation.httpManager.OrgOkhttp.WebFac;

import com.solnenix.selectionstation.httpManager.OrgOkhttp.impcallback.OrgWebOnListener;
import com.solnenix.selectionstation.httpManager.data.DResult;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * 描述：与网络工厂模式的接口
 */
public interface ImpOrgWebBase {
    void execute(OrgWebOnListener<DResult> onOrgWebOnListener);

    void executeGetS(OrgWebOnListener<String> onOrgWebOnListener);


    String getResultSynBeString() throws Exception;

    String getResultSynBeString(String url) throws Exception;

    DResult getResultSyn() throws Exception;

    Response getOkHttpResponse() throws Exception;

    ImpOrgWebBase url(String url);

    ImpOrgWebBase setParam(Map<String, String> hashMap);

    ImpOrgWebBase setParam(HashMap<String, String> hashMap, boolean isUrlEncode);

    ImpOrgWebBase setExpress(String express);

    ImpOrgWebBase setTimeout(int timeout);

    /**
     * In OrgWebBase this value is in milliseconds and becomes the max-age of GET requests only.
     */
    ImpOrgWebBase setCache(int time);

}
