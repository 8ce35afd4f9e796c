/*
 * Built either by package code from a message, leaving both ids null, or publicly from the refused
 * event's id and its cause. The relation id is then added separately through setRelationId and
 * stays null until that call.
 */
package com.jalrilio.openbleam.services.common.exception;

import java.net.URI;

/**
 * The server refused an offline event ("sync-conflict-exception", or any failure while pushing a
 * queued event). The event id and the id it relates to tell which local change was refused.
 */
public class SyncConflictException extends OpenBleamServicesException {

    private URI eventId;
    private URI relationId;

    SyncConflictException(String message) {
        super(message);
    }

    public SyncConflictException(URI eventId, Throwable cause) {
        super(cause);
        this.eventId = eventId;
    }

    public void setRelationId(URI relationId) {
        this.relationId = relationId;
    }

}
