/*
 * Lazily creates one process-wide holder for a single OkHttpClient. The double-checked lock on a
 * volatile field makes every getInstance caller share the same client and therefore its connection
 * pool.
 */
package com.solnenix.selectionstation.httpManager.OrgOkhttp.WebFac;

import okhttp3.OkHttpClient;

/**
 * 描述：OkHttp简单封装
 */
public class OKHttpGet{
        private String TAG="OKHttpGet";
        private static volatile OKHttpGet instance;
        private  OkHttpClient okHttpClient;
        private OKHttpGet()
        {
            okHttpClient=new OkHttpClient();
        }
        public synchronized OkHttpClient getOkHttpClient()
        {
            // Recreates the client only if the field is null. getOkHttpClient is synchronized, so
            // two callers cannot both build one.
            if (okHttpClient==null)
            {
                okHttpClient=new OkHttpClient();
            }
            return okHttpClient;
        }

        public static OKHttpGet getInstance()
        {
            if (instance==null)
            {
                synchronized(OKHttpGet.class)
                {
                    if (instance==null)
                    {
                        instance=new OKHttpGet();
                    }
                }
            }
            return instance;
        }

}
