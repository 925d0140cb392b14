/*
 * Retrofit service whose getString method issues GET m/cfg.php with device and andriod_ver query
 * parameters and emits the parsed DBasePathUrl through an RxJava Observable.
 */
package com.solnenix.selectionstation.httpManager;

import com.solnenix.selectionstation.httpManager.data.DBasePathUrl;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface OrglHttpServer {

    @GET("m/cfg.php")
    Observable<DBasePathUrl> getString(@Query("device") String device,
                                                     @Query("andriod_ver") String andriod_ver);
}
