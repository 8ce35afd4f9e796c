package com.jalrilio.mobile.sdk.module.robert.model;

/**
 * When a pending request is sent.
 */
public enum SyncStrategy {

    /**
     * Only when sync() is called.
     */
    SYNC_MANUALLY,

    /**
     * Also as soon as a connection is available, when Robert was initialized with auto.
     */
    SYNC_AT_CONNECTION

}
