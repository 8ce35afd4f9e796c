/*
 * Stand-in for the Colette analytics client library (com.jalrilio.lib.colette.client), which is not
 * in the tree and not served. It builds the event from the context data and posts it as JSON to
 * the Colette endpoint of the stand-in server.
 */
package com.jalrilio.lib.colette.client.model;

/**
 * Outcome of a post: the HTTP status (0 when no answer came), the error if any, and the request.
 */
public class Result {

    private final int httpResponseCode;
    private final String error;
    private final Request request;

    public Result(int httpResponseCode, String error, Request request) {
        this.httpResponseCode = httpResponseCode;
        this.error = error;
        this.request = request;
    }

    public int getHttpResponseCode() {
        return httpResponseCode;
    }

    public String getError() {
        return error;
    }

    public Request getRequest() {
        return request;
    }
}
