/*
 * Keeps one shared OrgHttp, created on the first getInstance call and returned on every later
 * call, with a public OrgRetrofit field.
 */
package com.solnenix.selectionstation.httpManager;

public class OrgHttp {
    private static OrgHttp orgHttp;

    public OrgRetrofit orgRetrofit;

    private void OrgRetrofit(){
        orgHttp=new OrgHttp();
    }

    public static OrgHttp getInstance(){
        if(orgHttp==null){
            orgHttp=new OrgHttp();
        }
        return orgHttp;
    }
}
