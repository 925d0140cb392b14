package com.solnenix.selectionstation.httpManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class OrgCacheControlInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        try {
            Response originalResponse = chain.proceed(chain.request());
            return originalResponse.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", String.format("max-age=%d",60 ))
                    .header("User-Agent","opalyer 111413")
                    .addHeader("ver-name", "1.1.1413")
                    .build();
        } catch (Throwable e) {
            e.printStackTrace();
            throw e;
        }
    }

}
