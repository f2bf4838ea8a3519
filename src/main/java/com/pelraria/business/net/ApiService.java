/*
 * Retrofit service made by ProxyManager.create. Each call takes its full address through @Url, and
 * the String replies come from the scalars converter added there.
 */
package com.pelraria.business.net;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import rx.Observable;

/**
 * The H5 pages' signed requests: the reply body as text.
 */
public interface ApiService {

    @GET
    Observable<String> get(@Url String url, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<String> post(@Url String url, @FieldMap Map<String, String> params);
}
