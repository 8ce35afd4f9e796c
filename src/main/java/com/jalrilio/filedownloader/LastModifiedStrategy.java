package com.jalrilio.filedownloader;

/**
 * How the date of a stored file is sent to the server, so it answers 304 when the file has not
 * changed.
 */
public enum LastModifiedStrategy
{
    /**
     * As an If-Modified-Since header.
     */
    HEADER,

    /**
     * As a synchronized_date query parameter.
     */
    QUERY,

    /**
     * Not sent: the file is downloaded again each time.
     */
    NONE
}
