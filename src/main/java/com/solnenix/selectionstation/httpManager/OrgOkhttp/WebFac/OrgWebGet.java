/*
 * Sends GET requests built from the url and hashMap held by OrgWebBase, putting a local text cache
 * in front of the network: readUrlCache is consulted first and wtiteCache stores a successful
 * reply. Every request method joins url, a "?" and the hashMap2UrlPs string into urlAll, which is
 * both the request address and the cache key. Each method passes getSign of that same parameter
 * string to setHttpHeaders. The fluent setters only delegate to OrgWebBase, so url and setParam
 * must both be called before a request method; otherwise the method returns its empty value or
 * skips the listener without contacting the network. The synchronous methods block the calling
 * thread, while execute and executeGetS report through OrgWebOnListener.
 */
package com.solnenix.selectionstation.httpManager.OrgOkhttp.WebFac;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.solnenix.selectionstation.httpManager.OrgOkhttp.OrgWeb;
import com.solnenix.selectionstation.httpManager.OrgOkhttp.impcallback.OrgWebOnListener;
import com.solnenix.selectionstation.httpManager.data.DResult;
import com.solnenix.selectionstation.utils.StringUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class OrgWebGet extends OrgWebBase
{

    private String TAG = "OrgWebGet";

    public OrgWebGet()
    {
    }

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
     * Returns "" when url or hashMap is null, the cached text on a cache hit, the body on a
     * success status, and null on any other status. An exception thrown while building or running
     * the call is caught, and the result becomes whatever readUrlOnlyCache holds for urlAll, which
     * may itself be empty or null.
     */
    @Override
    public String getResultSynBeString() throws Exception
    {
        String rs = null;
        if (url != null && hashMap != null)
        {
            setTimeout();
            // The same param string goes into the address and into getSign below, so the signed
            // text matches the query actually sent.
            String param = OrgWeb.hashMap2UrlPs(hashMap, true);


            // For example, url "api/list" and param "a=1&b=2" give "api/list?a=1&b=2", and that
            // full string is the cache key.
            String urlAll = String.format("%s?%s", url, param);

            rs = readUrlCache(urlAll);

            if (StringUtils.isEmpty(rs))
            {
                try
                {


                    Request request = setHttpHeaders(
                            new Request.Builder()
                                    .cacheControl(getCacheControl())
                                    .url(urlAll), getSign(param))
                            .build();
                    Call call = client.newCall(request);
                    Response response = call.execute();

                    if (response.isSuccessful())
                    {
                        // A response body can be read only once, so the string is kept both as the
                        // return value and as the cache entry that serves later calls with the
                        // same urlAll.
                        rs = response.body().string();
                        wtiteCache(urlAll, rs);
                    } else
                    {
                        // The body is never read on this path, so closing here releases the
                        // connection.
                        response.close();
                        rs = null;
                    }


                } catch (Exception ex)
                {
                    ex.printStackTrace();
                    //离线处理
                    rs = readUrlOnlyCache(urlAll);
                }
            }
        } else
        {
            rs = "";
        }
        return rs;
    }

    /**
     * Returns null when url or hashMap is null or when the status is not a success. A cached or
     * received body is parsed into DResult with Gson. A parse error in the cache-hit branch is
     * outside the try and reaches the caller, while one in the network branch is caught and
     * answered from readUrlOnlyCache.
     */
    @Override
    public DResult getResultSyn() throws Exception
    {
        DResult result = null;
        if (url != null && hashMap != null)
        {
            setTimeout();
            String param = OrgWeb.hashMap2UrlPs(hashMap, true);

            String urlAll = String.format("%s?%s", url, param);

            String rs = readUrlCache(urlAll);

            if (!StringUtils.isEmpty(rs))
            {

                Gson gson = new Gson();

                result = gson.fromJson(rs, DResult.class);
            }
            else
            {


                try
                {


                    Request request = setHttpHeaders(
                            new Request.Builder()
                                    .cacheControl(getCacheControl())
                                    .url(urlAll), getSign(param))
                            .build();
                    Call call = client.newCall(request);
                    Response response = call.execute();

                    if (response.isSuccessful())
                    {
                        rs = response.body().string();

                        Gson gson = new Gson();

                        result = gson.fromJson(rs, DResult.class);

                        // The cache is written only after parsing succeeds, because a JSON error
                        // above jumps to the catch before this line.
                        wtiteCache(urlAll, rs);
                    }
                    // Runs for both success and failure statuses; after string() the body is
                    // already consumed.
                    response.close();


                } catch (Exception ex)
                {
                    ex.printStackTrace();
                    //离线处理
                    rs = readUrlOnlyCache(urlAll);
                    // An empty or null offline copy leaves result null.
                    if (!TextUtils.isEmpty(rs))
                    {
                        Gson gson = new Gson();

                        result = gson.fromJson(rs, DResult.class);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Asynchronous form. A cache hit calls onSuccess at once on the caller's thread. Otherwise
     * OkHttp calls back on its own worker thread. If url or hashMap is null, neither listener
     * method is ever called; if setup throws, onFailed(null) is called.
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

                // Declared final because the Callback below reads it later, on another thread, to
                // store the reply.
                final String urlAll = String.format("%s?%s", url, param);

                String cache = readUrlCache(urlAll);

                // Cached text is parsed inside the outer try, so malformed cached JSON is reported
                // as onFailed(null), and so is any exception thrown by onSuccess on this path.
                if(!StringUtils.isEmpty(cache))
                {

                    Gson gson = new Gson();
                    DResult dr = gson.fromJson(cache, DResult.class);
                    listener.onSuccess(dr);
                }
                else
                {

                    Request request = setHttpHeaders(
                            new Request.Builder()
                                    .cacheControl(getCacheControl())
                                    .url(urlAll), getSign(param))
                            .build();
                    Call call = client.newCall(request);

                    call.enqueue(new Callback()
                    {
                        @Override
                        public void onFailure(Call call, IOException e)
                        {
                            // The IOException is dropped; the listener receives only null.
                            listener.onFailed(null);

                        }

                        @Override
                        public void onResponse(Call call, Response response)
                        {
                            // An error status, or a body that cannot be read or is not JSON,
                            // goes to onFailed and is not cached.
                            String rs = readBody(response, listener);
                            if (rs == null)
                            {
                                return;
                            }
                            DResult dr;
                            Gson gson = new Gson();
                            try
                            {
                                dr = gson.fromJson(rs, DResult.class);
                            } catch (JsonParseException e)
                            {
                                e.printStackTrace();
                                listener.onFailed(null);
                                return;
                            }

                            // The body is stored only once it has parsed.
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
     * Follows the same path as execute, but cached and received text reach onSuccess unparsed, so
     * a body is cached without any check that it is JSON.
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

                String cache = readUrlCache(urlAll);

                if(!StringUtils.isEmpty(cache))
                {
                    listener.onSuccess(cache);
                }
                else
                {

                    Request request = setHttpHeaders(
                            new Request.Builder()
                                    .cacheControl(getCacheControl())
                                    .url(urlAll), getSign(param))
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
                            // When readBody yields null, the callback ends here without caching
                            // and without a second listener call.
                            String rs = readBody(response, listener);
                            if (rs == null)
                            {
                                return;
                            }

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
     * Returns the raw OkHttp Response, or null when url or hashMap is null or when readUrlCache
     * already has text for urlAll; the cached text itself is not returned. Nothing is cached here,
     * and a non-null response belongs to the caller, who must close it as OkHttp requires.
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


                Request request = setHttpHeaders(
                        new Request.Builder()
                                .cacheControl(getCacheControl())
                                .url(urlAll), getSign(param))
                        .build();

                Call call = client.newCall(request);

                response = call.execute();

            }
        }
        return response;

    }

    /**
     * content is ignored; the request is identical to the no-argument form.
     */
    @Override
    public String getResultSynBeString(String content) throws Exception
    {
        return getResultSynBeString();
    }
}
