/*
 * Sends signed form POST requests and keeps no cache. Each request method appends a client version
 * pair to express and splits express into entries with UrlParam.ValuseToHash. Those entries are
 * sorted by sorthash, turned into a string by getHashValues and followed by getAndroidSalt. The
 * lower-cased MD5 string of that text becomes the sign. The sign is appended to express, express
 * is appended to url as its query, and the same sign goes to setHttpHeaders, while hashMap, or the
 * given content, becomes the form body. Every request rewrites the express and url fields, so a
 * later request on the same object starts from the already extended values.
 */
package com.solnenix.selectionstation.httpManager.OrgOkhttp.WebFac;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.solnenix.selectionstation.httpManager.OrgOkhttp.OrgWeb;
import com.solnenix.selectionstation.httpManager.OrgOkhttp.OrgWebUtility;
import com.solnenix.selectionstation.httpManager.OrgOkhttp.impcallback.OrgWebOnListener;
import com.solnenix.selectionstation.httpManager.data.DParamValue;
import com.solnenix.selectionstation.httpManager.data.DResult;
import com.solnenix.selectionstation.httpManager.data.UrlParam;
import com.solnenix.selectionstation.utils.EncryptUtils;
import com.solnenix.selectionstation.utils.OLog;
import com.solnenix.selectionstation.utils.StringUtils;

import java.io.IOException;
import java.util.Map;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OrgWebPostEncrypt extends OrgWebBase
{

    @Override
    public ImpOrgWebBase url(String url)
    {



        OLog.i("--------url---", "url " + url);
        return super.url(url);
    }

    @Override
    public ImpOrgWebBase setParam(Map<String, String> hashMap)
    {
        return super.setParam(hashMap);
    }

    @Override
    public ImpOrgWebBase setExpress(String express)
    {
        return super.setExpress(express);
    }

    @Override
    public ImpOrgWebBase setTimeout(int timeout)
    {
        return super.setTimeout(timeout);
    }

    /**
     * Requires a non-empty express as well as url and hashMap, else returns null. Returns the body
     * on a success status and null on any other status. Exceptions propagate and nothing is
     * cached.
     */
    @Override
    public String getResultSynBeString() throws Exception
    {
        String result = null;
        if (!StringUtils.isEmpty(express) && url != null && hashMap != null)
        {
            setTimeout();

            // Only the name is appended here, with no "=" value, whereas getResultSyn, execute,
            // executeGetS and getOkHttpResponse append "=1.1.1413", so the text that gets signed
            // differs between these methods.
            express += "&android_cur_ver";


            List<DParamValue> plist = UrlParam.ValuseToHash(express);
            // The return value of sorthash is not used, so it acts on plist in place, and
            // getHashValues reads the list as left by it.
            UrlParam.sorthash(plist);

            String sortMessqge = UrlParam.getHashValues(plist);
            // The salt is added after the joined values and before hashing, so it goes into the
            // sign but never into the URL.
            sortMessqge += UrlParam.getAndroidSalt();

            // getBytes() uses the platform default charset.
            String md5 = EncryptUtils.encryptMD5ToString(sortMessqge.getBytes()).toLowerCase();


            // For example, express "id=5" becomes "id=5&android_cur_ver&sign=" plus the digest,
            // and url "api/x" then becomes "api/x?" followed by that text.
            express += "&sign=" + md5;

            url = url + "?" + express;

            RequestBody requestBody = RequestBody.create(OrgWebUtility.MEDIA_TYPE_FORM, OrgWeb.hashMap2UrlPs(hashMap, isUrlEncode));

            Request request = setHttpHeaders(
                    new Request.Builder()
                            .cacheControl(getCacheControl())
                            .url(url)
                            .post(requestBody), md5)
                    .build();

            OLog.i("----------getResultSynBeString---", "url " + url);

            Call call = client.newCall(request);
            Response response = call.execute();

            if (response.isSuccessful())
            {
                result = response.body().string();
            }
            // Reached for both statuses; on a non-success status the unread body is released.
            response.close();
        }
        return result;
    }


    /**
     * Posts the given content as the request body of a signed request.
     * @param content
     * @return
     * @throws Exception
     */
    @Override
    public String getResultSynBeString(String content) throws Exception
    {
        String result = null;
        // hashMap must be non-null to pass this check even though only content is posted.
        if (!StringUtils.isEmpty(express) && url != null && hashMap != null)
        {
            setTimeout();

            express += "&android_cur_ver";

            List<DParamValue> plist = UrlParam.ValuseToHash(express);
            UrlParam.sorthash(plist);

            String sortMessqge = UrlParam.getHashValues(plist);
            sortMessqge += UrlParam.getAndroidSalt();

            String md5 = EncryptUtils.encryptMD5ToString(sortMessqge.getBytes()).toLowerCase();


            express += "&sign=" + md5;

            url = url + "?" + express;

            // content is posted exactly as given under the form media type.
            RequestBody requestBody = RequestBody.create(OrgWebUtility.MEDIA_TYPE_FORM, content);

            Request request = setHttpHeaders(
                    new Request.Builder()
                            .cacheControl(getCacheControl())
                            .url(url)
                            .post(requestBody), md5)
                    .build();

            Call call = client.newCall(request);
            Response response = call.execute();

            if (response.isSuccessful())
            {
                result = response.body().string();
            }
            response.close();
        }
        return result;
    }

    /**
     * Signs as described for the class, using the "=1.1.1413" pair. Returns a check()-ed DResult
     * on a success status. Returns null for an empty express, a missing url or hashMap, a
     * non-success status, or a Gson null. Parse and network exceptions propagate, and no cache is
     * read or written.
     */
    @Override
    public DResult getResultSyn() throws Exception
    {
        DResult dr = null;
        if (!StringUtils.isEmpty(express) && url != null && hashMap != null)
        {
            setTimeout();
            express += "&android_cur_ver=1.1.1413";

            List<DParamValue> plist = UrlParam.ValuseToHash(express);
            UrlParam.sorthash(plist);

            String sortMessqge = UrlParam.getHashValues(plist);
            sortMessqge += UrlParam.getAndroidSalt();

            String md5 = EncryptUtils.encryptMD5ToString(sortMessqge.getBytes()).toLowerCase();


            express += "&sign=" + md5;

            url = url + "?" + express;

            RequestBody requestBody = RequestBody.create(OrgWebUtility.MEDIA_TYPE_FORM, OrgWeb.hashMap2UrlPs(hashMap, isUrlEncode));

            Request request = setHttpHeaders(
                    new Request.Builder()
                            .cacheControl(getCacheControl())
                            .url(url)
                            .post(requestBody), md5)
                    .build();

            Call call = client.newCall(request);
            Response response = call.execute();

            if (response.isSuccessful())
            {
                String rs = response.body().string();

                Gson gson = new Gson();

                dr = gson.fromJson(rs, DResult.class);
                // check() is skipped when Gson returns null.
                if (dr != null)
                {
                    dr.check();
                }
            }
            // Runs for both statuses; after string() on success the body is already consumed.
            response.close();
        }
        return dr;
    }

    /**
     * Unlike the synchronous methods, this does not check express. A null express is concatenated
     * as the text "null" and signed that way. Callbacks run on an OkHttp worker thread; only a
     * success status whose body can be read and parsed reaches onSuccess, anything else, and a
     * setup that throws, goes to onFailed.
     */
    @Override
    public void execute(final OrgWebOnListener<DResult> listener)
    {
        try
        {
            if (url != null && hashMap != null)
            {
                setTimeout();
                express += "&android_cur_ver=1.1.1413";

                List<DParamValue> plist = UrlParam.ValuseToHash(express);
                UrlParam.sorthash(plist);

                String sortMessqge = UrlParam.getHashValues(plist);
                sortMessqge += UrlParam.getAndroidSalt();

                String md5 = EncryptUtils.encryptMD5ToString(sortMessqge.getBytes()).toLowerCase();


                express += "&sign=" + md5;

                url = url + "?" + express;

                RequestBody requestBody = RequestBody.create(OrgWebUtility.MEDIA_TYPE_FORM, OrgWeb.hashMap2UrlPs(hashMap, isUrlEncode));

                Request request = setHttpHeaders(
                        new Request.Builder()
                                .url(url)
                                .cacheControl(getCacheControl())
                                .post(requestBody), md5)
                        .build();

                Call call = client.newCall(request);
                call.enqueue(new Callback()
                {
                    @Override
                    public void onFailure(Call call, IOException e)
                    {
                        // The IOException is not forwarded to the listener.
                        listener.onFailed(null);
                    }

                    @Override
                    public void onResponse(Call call, Response response)
                    {
                        String rs = readBody(response, listener);
                        if (rs == null)
                        {
                            return;
                        }
                        Gson gson = new Gson();
                        DResult dr;
                        try
                        {
                            dr = gson.fromJson(rs, DResult.class);
                        } catch (JsonParseException e)
                        {
                            e.printStackTrace();
                            listener.onFailed(null);
                            return;
                        }

                        if (dr != null)
                        {
                            dr.check();
                        }
                        // Unlike the cached classes, nothing is stored; every call goes to the
                        // network.
                        listener.onSuccess(dr);
                    }
                });

            }
        } catch (Exception e)
        {
            e.printStackTrace();
            listener.onFailed(null);
        }
    }

    /**
     * Signs and posts the same way as execute, also without checking express. It hands the raw
     * body text to onSuccess without parsing or caching it.
     */
    @Override
    public void executeGetS(final OrgWebOnListener<String> listener)
    {
        try
        {
            if (url != null && hashMap != null)
            {
                setTimeout();
                express += "&android_cur_ver=1.1.1413";

                List<DParamValue> plist = UrlParam.ValuseToHash(express);
                UrlParam.sorthash(plist);

                String sortMessqge = UrlParam.getHashValues(plist);
                sortMessqge += UrlParam.getAndroidSalt();

                String md5 = EncryptUtils.encryptMD5ToString(sortMessqge.getBytes()).toLowerCase();


                express += "&sign=" + md5;

                url = url + "?" + express;


                RequestBody requestBody = RequestBody.create(OrgWebUtility.MEDIA_TYPE_FORM, OrgWeb.hashMap2UrlPs(hashMap, isUrlEncode));

                Request request = setHttpHeaders(
                        new Request.Builder()
                                .cacheControl(getCacheControl())
                                .url(url)
                                .post(requestBody), md5)
                        .build();

                Call call = client.newCall(request);
                call.enqueue(new Callback()
                {
                    @Override
                    public void onFailure(Call call, IOException e)
                    {
                        listener.onFailed(null);
                    }

                    @Override
                    public void onResponse(Call call, Response response)
                    {
                        String rs = readBody(response, listener);
                        if (rs == null)
                        {
                            return;
                        }

                        // Only non-null text from readBody reaches onSuccess.
                        listener.onSuccess(rs);
                    }
                });

            }
        } catch (Exception e)
        {
            e.printStackTrace();
            listener.onFailed(null);
        }
    }

    /**
     * Requires a non-empty express as well as url and hashMap, and returns null when any is
     * missing. Otherwise it signs and posts as getResultSyn does and returns the unread response,
     * which the caller must close.
     */
    @Override
    public Response getOkHttpResponse() throws Exception
    {
        Response response = null;
        if (!StringUtils.isEmpty(express) && url != null && hashMap != null)
        {
            setTimeout();
            express += "&android_cur_ver=1.1.1413";

            List<DParamValue> plist = UrlParam.ValuseToHash(express);
            UrlParam.sorthash(plist);

            String sortMessqge = UrlParam.getHashValues(plist);
            sortMessqge += UrlParam.getAndroidSalt();

            String md5 = EncryptUtils.encryptMD5ToString(sortMessqge.getBytes()).toLowerCase();


            express += "&sign=" + md5;

            url = url + "?" + express;

            RequestBody requestBody = RequestBody.create(OrgWebUtility.MEDIA_TYPE_FORM, OrgWeb.hashMap2UrlPs(hashMap, isUrlEncode));

            Request request = setHttpHeaders(
                    new Request.Builder()
                            .cacheControl(getCacheControl())
                            .url(url)
                            .post(requestBody), md5)
                    .build();

            Call call = client.newCall(request);
            response = call.execute();


        }
        return response;

    }
}
