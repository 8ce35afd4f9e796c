/*
 * Carries one queued HTTP request together with the bookkeeping stored in its row: id, tag,
 * creation time, accepted codes, sync strategy and attempt count. The full constructor rebuilds a
 * row read from the database, while the shorter ones create a new entry with a random UUID, the
 * current time and an attempt count of 1.
 */
package com.jalrilio.mobile.sdk.module.robert.model;

import java.util.UUID;

/**
 * Pending request, which will be send later.
 */
public class PendingRequest {

    private String id;
    private String tag;
    private long timestamp;
    private Request request;
    private AcceptedCodes acceptedCodes;
    private SyncStrategy strategy;
    private int attemptCount;

    public PendingRequest(String id, String tag, long timestamp, Request request, AcceptedCodes acceptedCodes, SyncStrategy strategy, int attemptCount) {
        this.id = id;
        // A null tag becomes the empty string, so getTag never returns null.
        this.tag = tag == null ? "" : tag;
        this.timestamp = timestamp;
        this.request = request;
        // Null accepted codes fall back to the 200–299 range, which also covers a row whose stored
        // JSON parses to null.
        this.acceptedCodes = acceptedCodes == null ? AcceptedCodes.DEFAULT_INSTANCE() : acceptedCodes;
        this.strategy = strategy;
        this.attemptCount = attemptCount;
    }

    public PendingRequest(String tag, Request request, AcceptedCodes acceptedCodes, SyncStrategy strategy) {
        // Starts attemptCount at 1; the sync loop calls newAttempt before each send, so the first
        // send carries an X-Attempt-Count of 2.
        this(UUID.randomUUID().toString(), tag, System.currentTimeMillis(), request, acceptedCodes, strategy, 1);
    }

    public PendingRequest(String tag, Request request, SyncStrategy strategy) {
        this(UUID.randomUUID().toString(), tag, System.currentTimeMillis(), request, null, strategy, 1);
    }


    public String getId() {
        return id;
    }

    public String getTag() {
        return tag;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public Request getRequest() {
        return request;
    }

    public AcceptedCodes getAcceptedCodes() {
        return acceptedCodes;
    }

    public SyncStrategy getStrategy() {
        return strategy;
    }

    public int getAttemptCount() {
        return attemptCount;
    }

    /**
     * Only changes the in-memory count; the new value lasts only if the caller saves the request
     * again.
     */
    public void newAttempt() {
        this.attemptCount++;
    }

}
