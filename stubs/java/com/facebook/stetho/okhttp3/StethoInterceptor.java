/*
 * Stand-in for com.facebook.stetho.okhttp3.StethoInterceptor (Stetho), which no registry serves.
 * Stetho shows the traffic in Chrome's developer tools; without it the interceptor passes every
 * request on unchanged.
 */
package com.facebook.stetho.okhttp3;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class StethoInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
