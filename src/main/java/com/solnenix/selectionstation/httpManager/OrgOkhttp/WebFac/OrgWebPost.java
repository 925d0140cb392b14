/*
 * Sends form POST requests: the hashMap2UrlPs string of hashMap is the body, sent under
 * OrgWebUtility.MEDIA_TYPE_FORM to the bare url, with an empty string given to setHttpHeaders
 * where the GET class gives a sign. Every method first builds a cache key urlAll from url and the
 * parameter string. It answers from readUrlCache when that returns text, and otherwise posts and
 * stores a success body with wtiteCache. Any DResult that Gson returns as non-null is passed
 * through check() before it is handed out. url and setParam must be set first; with either one
 * null, the methods return null or never call the listener.
 */
package com.solnenix.selectionstation.httpManager.OrgOkhttp.WebFac;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.solnenix.selectionstation.httpManager.OrgOkhttp.OrgWeb;
import com.solnenix.selectionstation.httpManager.OrgOkhttp.OrgWebUtility;
import com.solnenix.selectionstation.httpManager.OrgOkhttp.impcallback.OrgWebOnListener;
import com.solnenix.selectionstation.httpManager.data.DResult;
import com.solnenix.selectionstation.utils.OLog;
import com.solnenix.selectionstation.utils.StringUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OrgWebPost extends OrgWebBase
{

    @Override
    public ImpOrgWebBase url(String url)
    {
        return super.url(url);
    }

    @Override
    public ImpOrgWebBase setParam(Map<String, String> hashMap)
    {
        return super.setParam(hashMap);
    }

    @Override
    public ImpOrgWebBase setTimeout(int timeout)
    {
        return super.setTimeout(timeout);
    }

    @Override
    public ImpOrgWebBase setExpress(String express)
    {
        return super.setExpress(express);
    }

    /**
     * Unlike the GET form there is no catch, so network and I/O exceptions reach the caller and no
     * offline copy is read. A null url or hashMap gives null here rather than "", and a
     * non-success status also gives null.
     */
    @Override
    public String getResultSynBeString() throws Exception
    {
        String rs = null;
        if (url != null && hashMap != null)
        {
            setTimeout();
            // The key is always built with true, while the body below uses isUrlEncode, so the
            // cached key and the posted text can differ in encoding; requests with the same url
            // and map still share one entry.
            String param = OrgWeb.hashMap2UrlPs(hashMap, true);

            OLog.i("----------getResultSynBeString--", "param " + param);

            String urlAll = String.format("%s?%s", url, param);
            OLog.i("----------getResultSynBeString--", "urlAll " + urlAll);

            rs = readUrlCache(urlAll);

            if (StringUtils.isEmpty(rs))
            {


                // The body is the hashMap2UrlPs string, sent under OrgWebUtility.MEDIA_TYPE_FORM.
                RequestBody requestBody = RequestBody.create(OrgWebUtility.MEDIA_TYPE_FORM, OrgWeb.hashMap2UrlPs(hashMap, isUrlEncode));


                Request request = setHttpHeaders(
                        new Request.Builder()
                                .cacheControl(getCacheControl())
                                .url(url)
                                .post(requestBody), "")
                        .build();
                Call call = client.newCall(request);
                Response response = call.execute();

                if (response.isSuccessful())
                {
                    rs = response.body().string();
                    wtiteCache(urlAll, rs);

                } else
                {
                    // Closing is needed here because the body is never read on this path.
                    response.close();
                    rs = null;
                }
            }
        }


        return rs;
    }

    /**
     * Returns null for a missing url or hashMap, for a non-success status, or when Gson yields
     * null (as it does for an empty body). Parse and network exceptions propagate. check() runs on
     * cached and on fresh results alike, so callers see the same processing either way.
     */
    @Override
    public DResult getResultSyn() throws Exception
    {
        DResult dr = null;
        if (url != null && hashMap != null)
        {
            setTimeout();
            String param = OrgWeb.hashMap2UrlPs(hashMap, true);

            String urlAll = String.format("%s?%s", url, param);

            String cache = readUrlCache(urlAll);

            if(!StringUtils.isEmpty(cache))
            {
                Gson gson = new Gson();
                dr = gson.fromJson(cache, DResult.class);
                // A null result skips check() and is returned as null.
                if (dr != null)
                {
                    dr.check();
                }
            }
            else
            {



                RequestBody requestBody = RequestBody.create(OrgWebUtility.MEDIA_TYPE_FORM, OrgWeb.hashMap2UrlPs(hashMap, isUrlEncode));

                Request request = setHttpHeaders(
                        new Request.Builder()
                                .url(url)
                                .cacheControl(getCacheControl())
                                .post(requestBody), "")
                        .build();

                Call call = client.newCall(request);
                Response response = call.execute();

                if (response.isSuccessful())
                {
                    String rs = response.body().string();

                    Gson gson = new Gson();

                    dr = gson.fromJson(rs, DResult.class);
                    if (dr != null)
                    {
                        dr.check();
                    }

                    // The body is cached only after parse and check(); an exception from either
                    // one skips this write.
                    wtiteCache(urlAll, rs);
                }
                // This covers the non-success branch too, whose body was never read.
                response.close();
            }

        }
        return dr;
    }

    /**
     * A cache hit calls onSuccess synchronously on the caller's thread. A network response arrives
     * on an OkHttp worker thread. If url or hashMap is null, the listener is never called; if
     * setup throws, onFailed(null) is called.
     */
    @Override
    public void execute(final OrgWebOnListener<DResult> listener)
    {
        try
        {
            if (url != null && hashMap != null)
            {
                setTimeout();
                String param = OrgWeb.hashMap2UrlPs(hashMap, true);

                // final so the Callback can use it as the cache key once the response arrives.
                final String urlAll = String.format("%s?%s", url, param);
                String cache = readUrlCache(urlAll);

                //通过字符串 离线
                if(!StringUtils.isEmpty(cache))
                {


                    Gson gson = new Gson();

                    // Cached JSON that fails to parse throws into the outer catch, which reports
                    // onFailed(null).
                    DResult dr = gson.fromJson(cache, DResult.class);
                    if (dr != null)
                    {
                        dr.check();
                    }

                    listener.onSuccess(dr);

                }
                else
                {




                    RequestBody requestBody = RequestBody.create(OrgWebUtility.MEDIA_TYPE_FORM, OrgWeb.hashMap2UrlPs(hashMap, isUrlEncode));


                    Request request = setHttpHeaders(
                            new Request.Builder()
                                    .cacheControl(getCacheControl())
                                    .url(url)
                                    .post(requestBody), "")
                            .build();

                    Call call = client.newCall(request);
                    call.enqueue(new Callback()
                    {
                        @Override
                        public void onFailure(Call call, IOException e)
                        {
                            // The IOException is not passed on; the listener only sees null.
                            listener.onFailed(null);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException
                        {

                            // Only a success status whose body can be read and parsed is cached
                            // and passed to onSuccess; anything else goes to onFailed.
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
                                // check() runs before caching, so an exception it throws leaves
                                // onResponse before wtiteCache and onSuccess.
                                dr.check();
                            }

                            wtiteCache(urlAll, rs);

                            listener.onSuccess(dr);
                        }
                    });
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            listener.onFailed(null);
        }
    }

    /**
     * 直接返回String
     *
     * @param listener
     */
    @Override
    public void executeGetS(final OrgWebOnListener<String> listener)
    {
        try
        {
            if (url != null && hashMap != null)
            {
                setTimeout();
                String param = OrgWeb.hashMap2UrlPs(hashMap, true);

                final String urlAll = String.format("%s?%s", url, param);

                //读取离线
                String cache = readUrlCache(urlAll);
                if(!StringUtils.isEmpty(cache))
                {
                    //直接回调
                    listener.onSuccess(cache);
                }
                else
                {



                    // As elsewhere in this class, the body uses isUrlEncode while urlAll was built
                    // with true.
                    RequestBody requestBody = RequestBody.create(OrgWebUtility.MEDIA_TYPE_FORM, OrgWeb.hashMap2UrlPs(hashMap, isUrlEncode));

                    Request request = setHttpHeaders(
                            new Request.Builder()
                                    .cacheControl(getCacheControl())
                                    .url(url)
                                    .post(requestBody), "")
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
                        public void onResponse(Call call, Response response) throws IOException
                        {

                            // As in execute, only a success body that can be read is cached and
                            // passed on as text.
                            String rs = readBody(response, listener);
                            if (rs == null)
                            {
                                return;
                            }

                            // This is the same key that execute reads, so raw text stored here is
                            // later parsed as DResult by execute for the same url and map.
                            wtiteCache(urlAll, rs);

                            listener.onSuccess(rs);
                        }
                    });
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            listener.onFailed(null);
        }
    }

    /**
     * Returns null when url or hashMap is null or when the cache already has text for urlAll.
     * Otherwise it posts and returns the response without caching it, and the caller must close
     * it.
     */
    @Override
    public Response getOkHttpResponse() throws Exception
    {
        Response response = null;

        if (url != null && hashMap != null)
        {
            setTimeout();
            String param = OrgWeb.hashMap2UrlPs(hashMap, true);

            String urlAll = String.format("%s?%s", url, param);


            String cache = readUrlCache(urlAll);

            if(StringUtils.isEmpty(cache))
            {


                RequestBody requestBody = RequestBody.create(OrgWebUtility.MEDIA_TYPE_FORM, OrgWeb.hashMap2UrlPs(hashMap, isUrlEncode));

                Request request = setHttpHeaders(
                        new Request.Builder()
                                .cacheControl(getCacheControl())
                                .url(url)
                                .post(requestBody), "")
                        .build();


                Call call = client.newCall(request);
                response = call.execute();

            }
        }

        return response;

    }

    /**
     * content is ignored; the hashMap body is posted just as in the no-argument form.
     */
    @Override
    public String getResultSynBeString(String content) throws Exception
    {
        return getResultSynBeString();
    }


}
