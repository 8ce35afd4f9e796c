/*
 * Title and url have no setters; they are only set by Gson while parsing.
 */
package com.jalrilio.customers.pentair.scanandservice.model.video;

/**
 * One video of a product, read by Gson from videos.json. The url is a YouTube embed link.
 */
public class VideoInfo {

    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
