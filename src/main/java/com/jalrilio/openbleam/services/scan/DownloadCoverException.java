/*
 * Checked exception for a cover download that returned a non-success HTTP status, with the URL and
 * status code in its message.
 */
package com.jalrilio.openbleam.services.scan;

public class DownloadCoverException extends Exception {
    /* Fields */
    private int httpCode;

    public DownloadCoverException(String coverUrl, int httpCode) {
        super(String.format("Cannot download file: '%s', got status code: %d", coverUrl, httpCode));
        this.httpCode = httpCode;
    }
}
