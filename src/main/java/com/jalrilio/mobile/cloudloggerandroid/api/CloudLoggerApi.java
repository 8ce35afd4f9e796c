/*
 * Declares the Retrofit call that POSTs one request, taking the full target URL, Content-Type
 * header and raw body per call.
 */
package com.jalrilio.mobile.cloudloggerandroid.api;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface CloudLoggerApi {

    @POST
    Call<Void> save(@Url String url, @Header("Content-Type") String type,  @Body RequestBody body);
}
