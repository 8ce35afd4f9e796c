/*
 * Names the database file, schema version, table and two columns used by the repository and the
 * open helper.
 */
package com.jalrilio.mobile.cloudloggerandroid.repository;

public class RepoConfig {
    public static final String DB_NAME = "logs.db";
    public static final int DB_VERSION = 4;

    public static final String TABLE_LOG = "log";
    public static final String FIELD_ID = "uuid";
    public static final String FIELD_LOG_JSON = "json";
}
