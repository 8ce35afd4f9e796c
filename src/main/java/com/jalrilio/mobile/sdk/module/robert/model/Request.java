/*
 * Holds the parts of one HTTP request (URL, method, content type, raw body, headers and params).
 * They are set once in the constructor and only read back through getters, since the class has no
 * setters.
 */
package com.jalrilio.mobile.sdk.module.robert.model;

import java.util.Map;

/**
 * A http request, stored as JSON while it is pending.
 */
public class Request {

    private String url;
    private RequestMethod method;
    private String contentType;
    private byte[] body;
    private Map<String, String> headers;
    private Map<String, String> params;

    public Request(String url, RequestMethod method, String contentType, byte[] body, Map<String, String> headers, Map<String, String> params) {
        this.url = url;
        this.method = method;
        this.contentType = contentType;
        this.body = body;
        this.headers = headers;
        this.params = params;
    }

    public String getUrl() {
        return url;
    }

    public RequestMethod getMethod() {
        return method;
    }

    public String getContentType() {
        return contentType;
    }

    public byte[] getBody() {
        return body;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public String toString() {
        // The body is printed only as its byte count, so a null body shows as 0 and binary content
        // never reaches the string.
        return "Request{" +
                "url='" + url + '\'' +
                ", method=" + method +
                ", contentType='" + contentType + '\'' +
                ", body length=" + (body == null ? 0 : body.length) +
                ", headers=" + headers +
                ", params=" + params +
                '}';
    }

}
