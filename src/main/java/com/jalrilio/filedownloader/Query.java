/*
 * Immutable query parameter that renders itself URL-encoded.
 */
package com.jalrilio.filedownloader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * An HTTP query parameter, written as key=value in the URL.
 */
class Query
{
    private final String key;
    private final String value;

    Query(String key, String value)
    {
        this.key = key;
        this.value = value;
    }

    @Override
    public String toString()
    {
        try
        {
            // Key and value are encoded separately, so an '=' or '&' inside them cannot split the
            // pair; a space becomes '+'.
            return URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
