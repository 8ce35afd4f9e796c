/*
 * Singleton that hands out one shared SQLiteDatabase from CloudLoggerOpenHelper and counts its
 * users. initializeInstance must run before getInstance, and every open call must be paired with
 * closeDatabase.
 */
package com.jalrilio.mobile.cloudloggerandroid.repository;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.atomic.AtomicInteger;

public class CloudLoggerHandler {
    private static CloudLoggerOpenHelper openHelper;
    private static CloudLoggerHandler instance;
    private AtomicInteger openCounter = new AtomicInteger();
    private SQLiteDatabase database;

    public static synchronized void initializeInstance(Context context) {
        if (instance == null) {
            instance = new CloudLoggerHandler();
            // The version is the literal 4, matching RepoConfig.DB_VERSION, so a schema bump has
            // to change it here as well.
            openHelper = new CloudLoggerOpenHelper(context, RepoConfig.DB_NAME, null, 4);
        }
    }

    public static synchronized CloudLoggerHandler getInstance() {
        if (instance == null)
            throw new IllegalStateException(CloudLoggerHandler.class.getSimpleName() +
                    " has not been initialized, call initializeInstance() first.");

        return instance;
    }

    public synchronized SQLiteDatabase openWriteableDatabase() {
        // Only the caller that raises the count from 0 to 1 opens the database; later callers,
        // through either method, share that handle.
        if (openCounter.incrementAndGet() == 1) {
            // Opening new database
            database = openHelper.getWritableDatabase();
        }
        return database;
    }

    public synchronized SQLiteDatabase openReadableDatabase() {
        if (openCounter.incrementAndGet() == 1) {
            // Opening new database
            database = openHelper.getReadableDatabase();
        }
        return database;
    }

    public synchronized void closeDatabase() {
        // Example: two opens and one close leave the count at 1 with the handle open; the second
        // close reaches 0 and closes it.
        if (openCounter.decrementAndGet() == 0) {
            // Closing database
            database.close();
        }
    }
}
