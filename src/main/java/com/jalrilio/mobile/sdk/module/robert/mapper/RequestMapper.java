/*
 * Converts the module's stored Request into an okhttp3.Request. Params become URL query
 * parameters, headers are copied, and the method and body are chosen so that OkHttp accepts them.
 */
package com.jalrilio.mobile.sdk.module.robert.mapper;

import com.jalrilio.mobile.sdk.module.robert.model.Request;
import com.jalrilio.mobile.sdk.module.robert.model.RequestMethod;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Maps a Robert request to an OkHttp request.
 */
public final class RequestMapper {

    /**
     * Private constructor, so the class is used only through its static method.
     */
    private RequestMapper() {
    }

    /**
     * The params are added to the url as query parameters. GET requests carry no body; the others
     * carry the body, empty when there is none, typed with the content type.
     */
    public static okhttp3.Request map(Request request) {
        // HttpUrl.get throws IllegalArgumentException for a malformed URL. A query already in the
        // URL is kept, and the params are appended to it.
        HttpUrl.Builder url = HttpUrl.get(request.getUrl()).newBuilder();
        if (request.getParams() != null) {
            for (Map.Entry<String, String> param : request.getParams().entrySet()) {
                url.addQueryParameter(param.getKey(), param.getValue());
            }
        }

        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url.build());
        if (request.getHeaders() != null) {
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                // header() replaces any earlier value that has the same name.
                builder.header(header.getKey(), header.getValue());
            }
        }

        // A missing method is treated as GET.
        RequestMethod method = request.getMethod() == null ? RequestMethod.GET : request.getMethod();
        RequestBody body = null;
        if (method != RequestMethod.GET) {
            MediaType mediaType = request.getContentType() == null ? null : MediaType.parse(request.getContentType());
            // OkHttp refuses methods such as POST without a body, so an empty byte array is used
            // when none is stored; an unparseable content type gives a null media type.
            body = RequestBody.create(mediaType, request.getBody() == null ? new byte[0] : request.getBody());
        }
        // The enum constant's name is used verbatim as the HTTP verb, for example POST.
        return builder.method(method.name(), body).build();
    }

}
