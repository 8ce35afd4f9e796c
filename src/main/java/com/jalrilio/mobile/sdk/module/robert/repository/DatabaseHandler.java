/*
 * Keeps one process-wide SQLiteOpenHelper for the sync table and hands out a shared writable
 * database under a reference count. initialize must run once before getInstance, which throws
 * otherwise. After that, getDatabase opens the connection only when the count goes from 0 to 1,
 * and closeDatabase closes it only when the count returns to 0. Both methods are synchronized, so
 * the count and the database field always change together. The helper builds a single table whose
 * column names come from DatabaseConfig.
 */
package com.jalrilio.mobile.sdk.module.robert.repository;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

import static com.jalrilio.mobile.sdk.module.robert.config.DatabaseConfig.DATABASE_NAME;
import static com.jalrilio.mobile.sdk.module.robert.config.DatabaseConfig.DATABASE_VERSION;
import static com.jalrilio.mobile.sdk.module.robert.config.DatabaseConfig.SYNC_FIELD_ACCEPTED_HTTP_CODES;
import static com.jalrilio.mobile.sdk.module.robert.config.DatabaseConfig.SYNC_FIELD_ATTEMPT_COUNT;
import static com.jalrilio.mobile.sdk.module.robert.config.DatabaseConfig.SYNC_FIELD_ID;
import static com.jalrilio.mobile.sdk.module.robert.config.DatabaseConfig.SYNC_FIELD_REQUEST;
import static com.jalrilio.mobile.sdk.module.robert.config.DatabaseConfig.SYNC_FIELD_STRATEGY;
import static com.jalrilio.mobile.sdk.module.robert.config.DatabaseConfig.SYNC_FIELD_TAG;
import static com.jalrilio.mobile.sdk.module.robert.config.DatabaseConfig.SYNC_FIELD_TIMESTAMP;
import static com.jalrilio.mobile.sdk.module.robert.config.DatabaseConfig.SYNC_TABLE_NAME;

/**
 * Shares one SQLiteDatabase among the repository calls. Every getDatabase call must be matched by
 * exactly one closeDatabase call.
 */
public class DatabaseHandler {

    private static DatabaseHandler instance;

    private final SQLiteOpenHelper openHelper;
    private final AtomicInteger openCounter = new AtomicInteger();
    private SQLiteDatabase database;

    private DatabaseHandler(Context context) {
        openHelper = new SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + SYNC_TABLE_NAME + " ("
                        + SYNC_FIELD_ID + " TEXT PRIMARY KEY, "
                        + SYNC_FIELD_TAG + " TEXT, "
                        + SYNC_FIELD_TIMESTAMP + " INTEGER, "
                        + SYNC_FIELD_REQUEST + " TEXT, "
                        + SYNC_FIELD_ACCEPTED_HTTP_CODES + " TEXT, "
                        + SYNC_FIELD_STRATEGY + " TEXT, "
                        + SYNC_FIELD_ATTEMPT_COUNT + " INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Rows are dropped on any version change, so stored entries do not survive an
                // upgrade.
                db.execSQL("DROP TABLE IF EXISTS " + SYNC_TABLE_NAME);
                onCreate(db);
            }
        };
    }

    /**
     * Only the first call builds the helper; later calls are ignored.
     */
    public static synchronized void initialize(Context context) {
        if (instance == null) {
            // The application context is kept rather than the caller's, so the singleton does not
            // hold on to an activity.
            instance = new DatabaseHandler(context.getApplicationContext());
        }
    }

    public static synchronized DatabaseHandler getInstance() {
        if (instance == null) {
            throw new IllegalStateException(DatabaseHandler.class.getSimpleName() + " has not been initialized, call initialize() first.");
        }
        return instance;
    }

    public synchronized SQLiteDatabase getDatabase() {
        // Example: three callers in turn raise the count to 1, 2 and 3. Only the first opens the
        // database, and the other two get the same object.
        if (openCounter.incrementAndGet() == 1) {
            database = openHelper.getWritableDatabase();
        }
        return database;
    }

    public synchronized void closeDatabase() {
        // Closing only at zero keeps the connection open for callers that are still between their
        // get and close calls.
        if (openCounter.decrementAndGet() == 0) {
            database.close();
        }
    }

}
