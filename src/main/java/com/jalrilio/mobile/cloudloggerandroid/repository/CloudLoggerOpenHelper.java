/*
 * SQLiteOpenHelper that creates the single log table with uuid and json text columns. Any version
 * change drops and recreates the table, so stored rows are discarded and not migrated.
 */
package com.jalrilio.mobile.cloudloggerandroid.repository;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CloudLoggerOpenHelper extends SQLiteOpenHelper {

    public CloudLoggerOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(getLogCreateRequest());
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        database.execSQL(getLogDropRequest());
        database.execSQL(getLogCreateRequest());
    }

    private String getLogCreateRequest() {
        // The table and column names here must agree with RepoConfig, which the repository's
        // queries use.
        return "CREATE TABLE log (uuid TEXT, json TEXT);";
    }

    private String getLogDropRequest() {
        return "DROP TABLE log;";
    }

}
