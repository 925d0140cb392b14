/*
 * Static, blocking HTTP helpers that run on the calling thread. The four getSyn/postSyn methods
 * share one static client and parse a successful body as JSON into DResult with Gson. They call
 * check() on a non-null result and return null for an unsuccessful status. hashMap2UrlPs builds
 * the query string for getSyn(url, map) and the form body for postSyn(url, map). downFile and
 * uploadFile use the OKHttpGet singleton client instead and turn exceptions into null or false.
 */
package com.solnenix.selectionstation.httpManager.OrgOkhttp;

import com.google.gson.Gson;
import com.solnenix.selectionstation.httpManager.OrgOkhttp.WebFac.OKHttpGet;
import com.solnenix.selectionstation.httpManager.data.DResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 描述：OrgWeb网络调用类
 */
public class OrgWeb {
    private static String TAG="OrgWeb";

    private static final MediaType MEDIA_TYPE_FORM
            = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
    /**
     * Client used only by getSyn/postSyn. It is a different instance from the OKHttpGet singleton
     * used by downFile and uploadFile.
     */
    static OkHttpClient client = new OkHttpClient();


    /**
     * Network errors propagate as IOException. A non-2xx status or a body that Gson maps to null
     * returns null.
     */
    public static DResult getSyn(String url) throws IOException {
        Request request = new Request.Builder().url(url).build();
        Response response = client.newCall(request).execute();
        DResult  result=null;
        if (response.isSuccessful()){
            Gson gson=new Gson();
            result=gson.fromJson(response.body().charStream(),DResult.class);
            if (result!=null){
                result.check();
            }
        }
        // Closing releases the connection back to the client's pool.
        response.close();
        return result;
    }

    public static DResult getSyn(String url,HashMap<String,String> hashMap) throws Exception {
        String params = hashMap2UrlPs(hashMap, true);
        Request request = new Request.Builder().url(String.format("%s?%s",url,params)).build();
        Response response = client.newCall(request).execute();
        DResult  result=null;
        if (response.isSuccessful()){
            Gson gson=new Gson();
            result=gson.fromJson(response.body().charStream(),DResult.class);
            if (result!=null){
                result.check();
            }
        }
        response.close();
        return result;
    }




    public static DResult postSyn(String url,HashMap<String,String> param ) throws Exception {
        // The map is URL-encoded into an application/x-www-form-urlencoded body.
        RequestBody body = RequestBody.create(MEDIA_TYPE_FORM,hashMap2UrlPs(param,true));
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        Response response = client.newCall(request).execute();
        DResult  result=null;
        if (response.isSuccessful()){
            Gson gson=new Gson();
            result=gson.fromJson(response.body().charStream(),DResult.class);
            if (result!=null){
                result.check();
            }
        }
        response.close();
        return result;




    }

    public static DResult postSyn(String url,String s) throws IOException {
        // The string is sent as the form body unchanged, so the caller must already have encoded
        // it.
        RequestBody body = RequestBody.create(MEDIA_TYPE_FORM,s);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        Response response = client.newCall(request).execute();
        DResult  result=null;
        if (response.isSuccessful()){
            Gson gson=new Gson();
            result=gson.fromJson(response.body().charStream(),DResult.class);
            if (result!=null){
                result.check();
            }
        }
        response.close();
        return result;
    }



    /**
     * Joins key=value pairs with '&' in HashMap iteration order, so their order is not fixed. Keys
     * are never encoded. With encoding, {a="x y", b=null} gives "a=x+y&b=" in some order. Without
     * encoding, a null value is written as "b=null". A null map throws NullPointerException.
     */
    public static String hashMap2UrlPs(HashMap<String,String> paramsMap,boolean isUrlEncode) throws Exception {
        StringBuilder tempParams=new StringBuilder();
        int pos =0;
        for (String key:paramsMap.keySet()) {
            // pos counts the pairs already written, so '&' goes only between pairs, never in front
            // of the first.
            if (pos > 0) {
                tempParams.append("&");
            }
            if (isUrlEncode){
                if (paramsMap.get(key)!=null) {
                    tempParams.append(String.format("%s=%s", key, URLEncoder.encode(paramsMap.get(key), "utf-8")));
                }else{
                    tempParams.append(String.format("%s=%s", key, URLEncoder.encode("", "utf-8")));
                }
            }else{
                tempParams.append(String.format("%s=%s", key, paramsMap.get(key)));
            }
            pos++;
        }
        return tempParams.toString();
    }


    /**
     * 获得数据
     * @param url
     * @return
     * @throws Exception
     */
    public static byte[] downFile(String url) throws Exception {
        Request request =new Request.Builder().url(url).build();
        InputStream in=null;
        try {
            Response response = OKHttpGet.getInstance().getOkHttpClient().newCall(request).execute();
            // Only a successful status is read. Any other status closes the response and returns
            // null.
            if (response.isSuccessful()){
                ByteArrayOutputStream tempBytes=new ByteArrayOutputStream();
                in=response.body().byteStream();
                byte bufChar[]=new byte[1024];
                // Copies the body in 1024-byte chunks until read() returns -1, then returns
                // everything collected.
                while (true){
                    int lenCell=in.read(bufChar);
                    if (lenCell!=-1){
                        tempBytes.write(bufChar,0,lenCell);
                    }else if(lenCell==-1){
                        break;
                    }
                }

                in.close();
                return tempBytes.toByteArray();
            }
            response.close();
            return null;
        }catch (Exception e){
            e.printStackTrace();
             // Any failure, including an I/O error mid-stream, yields null and discards the bytes
             // already read.
             return null;

        }finally {
            // Closes the stream on every path that opened it.
            if (in!=null){
                in.close();
            }
        }
    }

    /**
     * 上传文件
     * @param url
     * @param file
     */
        public static boolean uploadFile(String url,byte[]  file){
            // True only when the status is successful and checkOut() did not throw. An exception
            // from checkOut is caught below and leaves state false.
            boolean state=false;
            RequestBody fileBody=null;
            try {
                fileBody=RequestBody.create(OrgWebUtility.MEDIA_TYPE_FORM,file);
                // The raw bytes are posted as the body, with explicit Content-Type and
                // Content-Length headers set from the array.
                Request request=new Request.Builder()
                        .addHeader("Content-Type","application/x-www-form-urlencoded")
                        .addHeader("Content-Length",String.valueOf(file.length))
                        .url(url)
                        .post(fileBody)
                        .build();

                Response response = OKHttpGet.getInstance().getOkHttpClient().newCall(request).execute();
                if (response.isSuccessful()){
                    Gson gson=new Gson();
                    DResult dResult=gson.fromJson(response.body().charStream(),DResult.class);
                    if (dResult!=null){
                        dResult.checkOut();
                    }
                    state=true;
                }
                response.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return  state;
    }
}
