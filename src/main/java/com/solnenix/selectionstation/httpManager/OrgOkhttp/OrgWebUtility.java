/*
 * Holds shared HTTP constants and builds a network interceptor that rewrites response headers.
 * init must run before REWRITE_CACHE_CONTROL_INTERCEPTOR is read, since the field is null until
 * then.
 */
package com.solnenix.selectionstation.httpManager.OrgOkhttp;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;

/**
 * 描述：OrgWeb设置构建类
 */
public class OrgWebUtility {
   /**
    * 31457280 = 30 * 1024 * 1024 bytes, the size cap passed to okhttp3.Cache in
    * OrgWebBase.setTimeout.
    */
   public static final int OK_HTTP_CACHE_MAX_SIZE=31457280;
   public static final MediaType MEDIA_TYPE_FORM
            = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
   public static final  String USER_AGENT="User-Agent";
   public static Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR;

    /**
     * 初始化改写缓存控制的拦截器
     */
   public static void  init(){
       final int  CACHE_TIME=60;
       REWRITE_CACHE_CONTROL_INTERCEPTOR=new Interceptor() {
           @Override
           public Response intercept(Chain chain) throws IOException {
               Response response=null;
               try{
                   response=chain.proceed(chain.request());
                   response=response.newBuilder()
                           .removeHeader("Pragma")
                           .header("Cache-Control",String.format("max-age=%d",CACHE_TIME))
                           .header("User-Agent","stationapp 111413")
                           .addHeader("ver-name","1.1.1413")
                           .build();
               }catch (Throwable e){
                   e.printStackTrace();
                   // Rethrown after printing, so the caller still sees the failure.
                   throw e;
               }
               return response;
           }
       };
   }
}
