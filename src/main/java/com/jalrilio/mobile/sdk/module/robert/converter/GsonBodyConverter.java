/*
 * Turns objects into JSON bytes and parses response bodies from JSON, using one Gson instance per
 * converter, and reports application/json as its content type.
 */
package com.jalrilio.mobile.sdk.module.robert.converter;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Implementation of {@link BodyConverter} with {@link com.google.gson.Gson}.
 */
public class GsonBodyConverter implements BodyConverter {

    private Gson gson;

    private GsonBodyConverter() {
        gson = new Gson();
    }

    /**
     * Each call builds a new converter rather than returning a shared one.
     */
    public static GsonBodyConverter DEFAULT_INSTANCE() {
        return new GsonBodyConverter();
    }

    /**{@inheritDoc}*/
    @Override
    public byte[] convert(Object object) {
        return gson.toJson(object).getBytes();
    }

    /**{@inheritDoc}*/
    @Override
    public <T> T convert(ResponseBody responseBody, Class<T> type) {
        try {
            // string() reads the whole body into memory; a read failure is printed and turned into
            // a null result, so callers must handle null.
            return gson.fromJson(responseBody.string(), type);
        } catch (IOException e) {
            //TODO: log error
            e.printStackTrace();
            return null;
        }
    }

    /**{@inheritDoc}*/
    @Override
    public String contentType() {
        return "application/json";
    }

}
