package com.jalrilio.mobile.sdk.module.robert.builder;

import android.util.Base64;

import com.jalrilio.mobile.sdk.module.robert.converter.BodyConverter;
import com.jalrilio.mobile.sdk.module.robert.model.Request;
import com.jalrilio.mobile.sdk.module.robert.model.RequestMethod;

import java.util.HashMap;
import java.util.Map;

/**
 * Every get/post/put/delete call overwrites method and endpoint, so the last one wins. get()
 * leaves any body and content type set earlier in place. Headers and params accumulate across
 * calls.
 */
public final class RequestBuilder {

    private String apiAddress;
    private RequestMethod method;
    private String endpoint;
    private String contentType;
    private byte[] body;
    private BodyConverter bodyConverter;
    private Map<String, String> headers;
    private Map<String, String> params;

    public RequestBuilder(String apiAddress, BodyConverter bodyConverter) {
        this.apiAddress = apiAddress;
        this.bodyConverter = bodyConverter;

        headers = new HashMap<>();
        params = new HashMap<>();
    }

    /**
     * Set apiAddress
     * @param apiAddress
     * @return
     */
    public RequestBuilder apiAddress(String apiAddress) {
        this.apiAddress = apiAddress;
        return this;
    }

    /**
     * Specify http GET method and a subroute to append to the apiAddress
     * @param endpoint
     * @return
     */
    public RequestBuilder get(String endpoint) {
        this.method = RequestMethod.GET;
        this.endpoint = endpoint;
        return this;
    }

    /**
     * Specify http POST method, a subroute to append to the apiAddress, a content-type
     * and a body converted as a byte array
     * @param endpoint
     * @param body
     * @param contentType
     * @return
     */
    public RequestBuilder post(String endpoint, byte[] body, String contentType) {
        this.method = RequestMethod.POST;
        this.endpoint = endpoint;
        this.contentType = contentType;
        this.body = body;
        return this;
    }

    /**
     * Specify http POST method, a subroute to append to the apiAddress, a content-type
     * and a body converted as a byte array
     * @param endpoint
     * @param body
     * @param contentType
     * @return
     */
    public RequestBuilder post(String endpoint, String body, String contentType) {
        // A null string gives an empty body rather than no body. getBytes() uses the platform
        // default charset, which is UTF-8 on Android.
        if (body == null) {
            return post(endpoint, new byte[0], contentType);
        }
        return post(endpoint, body.getBytes(), contentType);
    }

    /**
     * Specify http POST method, a subroute to append to the apiAddress, set the content-type and
     * converted the body to a byte array
     * @param endpoint
     * @param body
     *@param bodyConverter
     * @return
     */
    public RequestBuilder post(String endpoint, Object body, BodyConverter bodyConverter) {
        // A null body skips conversion but still takes the converter's content type, so the
        // converter must be non-null even then.
        if (body == null) {
            return post(endpoint, new byte[0], bodyConverter.contentType());
        }
        return post(endpoint, bodyConverter.convert(body), bodyConverter.contentType());
    }

    /**
     * Shorthand for post(endpoint, body, defaultBodyConverter);
     * @param endpoint
     * @param body
     * @see RequestBuilder#post(String, Object, BodyConverter)
     * @return
     */
    public RequestBuilder post(String endpoint, Object body) {
        // The converter here is the one given to the constructor.
        return post(endpoint, body, bodyConverter);
    }

    /**
     * Specify http PUT method, a subroute to append to the apiAddress, a content-type
     * and a body converted as a byte array
     * @param endpoint
     * @param body
     * @param contentType
     * @return
     */
    public RequestBuilder put(String endpoint, byte[] body, String contentType) {
        this.method = RequestMethod.PUT;
        this.endpoint = endpoint;
        this.contentType = contentType;
        this.body = body;
        return this;
    }

    /**
     * Specify http PUT method, a subroute to append to the apiAddress, a content-type
     * and a body converted as a byte array
     * @param endpoint
     * @param body
     * @param contentType
     * @return
     */
    public RequestBuilder put(String endpoint, String body, String contentType) {
        if (body == null) {
            return put(endpoint, new byte[0], contentType);
        }
        return put(endpoint, body.getBytes(), contentType);
    }

    /**
     * Specify http PUT method, a subroute to append to the apiAddress, set the content-type and
     * converted the body to a byte array
     * @param endpoint
     * @param body
     *@param bodyConverter
     * @return
     */
    public RequestBuilder put(String endpoint, Object body, BodyConverter bodyConverter) {
        if (body == null) {
            return put(endpoint, new byte[0], bodyConverter.contentType());
        }
        return put(endpoint, bodyConverter.convert(body), bodyConverter.contentType());
    }

    /**
     * Shorthand for put(endpoint, body, defaultBodyConverter);
     * @param endpoint
     * @param body
     * @see RequestBuilder#put(String, Object, BodyConverter)
     * @return
     */
    public RequestBuilder put(String endpoint, Object body) {
        return put(endpoint, body, bodyConverter);
    }

    /**
     * Specify http DELETE method, a subroute to append to the apiAddress, a content-type
     * and a body converted as a byte array
     * @param endpoint
     * @param body
     * @param contentType
     * @return
     */
    public RequestBuilder delete(String endpoint, byte[] body, String contentType) {
        this.method = RequestMethod.DELETE;
        this.endpoint = endpoint;
        this.contentType = contentType;
        this.body = body;
        return this;
    }

    /**
     * Specify http DELETE method, a subroute to append to the apiAddress, a content-type
     * and a body converted as a byte array
     * @param endpoint
     * @param body
     * @param contentType
     * @return
     */
    public RequestBuilder delete(String endpoint, String body, String contentType) {
        if (body == null) {
            return delete(endpoint, new byte[0], contentType);
        }
        return delete(endpoint, body.getBytes(), contentType);
    }

    /**
     * Specify http DELETE method, a subroute to append to the apiAddress, set the content-type and
     * converted the body to a byte array
     * @param endpoint
     * @param body
     *@param bodyConverter
     * @return
     */
    public RequestBuilder delete(String endpoint, Object body, BodyConverter bodyConverter) {
        if (body == null) {
            return delete(endpoint, new byte[0], bodyConverter.contentType());
        }
        return delete(endpoint, bodyConverter.convert(body), bodyConverter.contentType());
    }

    /**
     * Shorthand for delete(endpoint, body, defaultBodyConverter);
     * @param endpoint
     * @param body
     * @see RequestBuilder#delete(String, Object, BodyConverter)
     * @return
     */
    public RequestBuilder delete(String endpoint, Object body) {
        return delete(endpoint, body, bodyConverter);
    }

    /**
     * Add a url parameter
     * @param name
     * @param value
     * @return
     */
    public RequestBuilder param(String name, String value) {
        // The same name replaces the earlier value, so only one value per name is kept.
        params.put(name, value);
        return this;
    }

    /**
     * Add a http header key-value pair
     * @param key
     * @param value
     * @return
     */
    public RequestBuilder header(String key, String value) {
        // The same key replaces the earlier value.
        headers.put(key, value);
        return this;
    }

    /**
     * Shorthand for header("Authorization", basicAuth);
     * @param username
     * @param password
     * @see RequestBuilder#header(String, String) 
     * @return
     */
    public RequestBuilder basicAuth(String username, String password) {
        // Example: "user" and "pass" give "Basic dXNlcjpwYXNz". NO_WRAP keeps the value on one
        // line, because a line break would break the header.
        String credentials = username + ":" + password;
        String basicAuth = "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
        return header("Authorization", basicAuth);
    }

    /**
     * Build and return a request
     * @return
     */
    public Request build() {
        // method is null if none of get/post/put/delete was called.
        return new Request(buildUrl(apiAddress, endpoint), method, contentType, body, headers, params);
    }

    /**
     * Example: "base/" with "items" gives "base/items", and "base" with "/items" gives the same.
     * Only one trailing slash is stripped. A null endpoint returns apiAddress unchanged, while a
     * null apiAddress with an endpoint throws NullPointerException.
     */
    private String buildUrl(String apiAddress, String endpoint) {
        if (endpoint == null) {
            return apiAddress;
        }
        apiAddress = apiAddress.endsWith("/") ? apiAddress.substring(0, apiAddress.length()-1) : apiAddress;
        endpoint = !endpoint.startsWith("/") ? ("/"+endpoint) : endpoint;
        return apiAddress+endpoint;
    }
}
