/*
 * Holds the id of one log the endpoint accepted; it is set in the constructor and only read
 * afterwards.
 */
package com.jalrilio.mobile.cloudloggerandroid.model;

/**
 * Id of a log the endpoint has accepted, so it can be removed from the repository.
 */
public class LogResult {

    private String id;

    public LogResult(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
