package com.jalrilio.mobile.sdk.module.robert.converter;

import okhttp3.ResponseBody;

/**
 * Use this interface to convert a HTTP request/response body to/from the corresponding Java object.
 */
public interface BodyConverter {

    /**
     * Give the content type of this converter.
     */
    String contentType();

    /**
     * Convert an object to byte array.
     *
     * @param object object to convert
     * @return converted object as byte array
     */
    byte[] convert(Object object);

    /**
     * Convert a response body to expected object.
     *
     * @param body body to convert
     * @param type class of the expected object to return
     * @param <T> type of the expected object to return
     * @return parsed object as expected type
     */
    <T> T convert(ResponseBody body, Class<T> type);

}
