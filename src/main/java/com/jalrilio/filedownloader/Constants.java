package com.jalrilio.filedownloader;

/**
 * Constants of the FileDownloader.
 */
class Constants
{
    /**
     * User-Agent header sent with each download.
     */
    static final String USER_AGENT = "FileDownloader Android";
}
