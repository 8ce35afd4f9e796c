/*
 * Failure reasons passed to Callback.onFailure; each is a bare constant with no data attached.
 */
package com.jalrilio.filedownloader;

/**
 * Reasons for which a {@link FileDownloadTask} fails.
 */
public enum FileDownloadError
{
    NO_CONNECTION,
    TIME_OUT,
    NOT_AVAILABLE,
    WRITE_ERROR,
    UNKNOWN,
    UNAUTHORIZED
}
