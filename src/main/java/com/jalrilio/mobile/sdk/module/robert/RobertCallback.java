package com.jalrilio.mobile.sdk.module.robert;

import com.jalrilio.mobile.sdk.module.robert.model.Request;

import java.io.IOException;

import okhttp3.Response;

/**
 * Each execute() ends in exactly one of these methods, called on a background thread.
 */
public interface RobertCallback<T> {

    /**
     * Called when the request got a response whose code is in the accepted code list. The body of
     * the response is parsed by the body converter if a body class was specified when calling
     * execute() method and the response is successful.
     * @param body
     * @param response
     * @param request
     */
    void onSuccess(T body, Response response, Request request);

    /**
     * Called when the request has got a response but the response's code isn't in the accepted code
     * list. Note that onError callback is not called when the request failed due to
     * connection error or other exception.
     * @param response
     * @param request
     */
    void onError(Response response, Request request);

    /**
     * Called when the request failed due to connection error or other exception.
     * @param e
     * @param request
     */
    void onFailure(Request request, IOException e);
}
