package com.jalrilio.mobile.sdk.module.robert;

import com.jalrilio.mobile.sdk.module.robert.model.Request;

import java.io.IOException;

import okhttp3.Response;

/**
 * Reports a manual sync of the pending requests, called on the sync thread.
 */
public interface SyncCallback {

    /**
     * Called once for each request sent.
     * @param current number of requests sent so far, from 1
     * @param total number of requests to send
     */
    void onProgress(int current, int total);

    /**
     * Called when a request got a response whose code is in its accepted codes; the request is
     * removed.
     * @param tag
     * @param response
     * @param request
     */
    void onSuccess(String tag, Response response, Request request);

    /**
     * Called when a request got a response whose code isn't in its accepted codes.
     * @param tag
     * @param response
     * @param request
     * @return true to keep the request for a later sync, false to remove it
     */
    boolean onError(String tag, Response response, Request request);

    /**
     * Called when a request failed due to connection error or other exception.
     * @param tag
     * @param request
     * @param e
     * @return true to keep the request for a later sync, false to remove it
     */
    boolean onFailure(String tag, Request request, IOException e);
}
