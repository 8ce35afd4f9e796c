/*
 * Holds the SQLite database name and version and the SYNC table's column names, which
 * RobertRepository uses to build its row values and raw queries for pending requests.
 */
package com.jalrilio.mobile.sdk.module.robert.config;

/**
 * Database configuration (name, version, tables, columns ...).
 */
public final class DatabaseConfig {

    /**
     * The database name.
     */
    public static final String DATABASE_NAME = "RobertDB";

    /**
     * The current database version.
     */
    public static final int DATABASE_VERSION = 1;

    /**
     * Each pending request is one row here: ID is the column that remove matches on, REQUEST and
     * ACCEPTED_HTTP_CODES hold JSON text, and STRATEGY holds the strategy's toString text, which
     * is read back with valueOf.
     */
    public static final String SYNC_TABLE_NAME = "SYNC";
    public static final String SYNC_FIELD_ID = "ID";
    public static final String SYNC_FIELD_TAG = "TAG";
    public static final String SYNC_FIELD_TIMESTAMP = "TIMESTAMP";
    public static final String SYNC_FIELD_REQUEST = "REQUEST";
    public static final String SYNC_FIELD_ACCEPTED_HTTP_CODES = "ACCEPTED_HTTP_CODES";
    public static final String SYNC_FIELD_STRATEGY = "STRATEGY";
    public static final String SYNC_FIELD_ATTEMPT_COUNT = "ATTEMPT_COUNT";

}
