/*
 * Shares one SQLite connection across the repositories by counting opens. The first open fetches a
 * handle from the helper, later opens reuse it, and the close that brings the count back to zero
 * closes it. Each open must therefore be paired with exactly one closeDatabase.
 */
package com.jalrilio.customers.pentair.scanandservice.repository;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseHandler {

    private static DatabaseHandler instance;
    private static DatabaseOpenHelper openHelper;

    private SQLiteDatabase database;
    private AtomicInteger openCounter = new AtomicInteger();

    /**
     * Must run before any getInstance call. Later calls keep the first instance and helper and
     * ignore the new context.
     */
    public static synchronized void initializeInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHandler();
            openHelper = new DatabaseOpenHelper(context, "PENTAIR_DB", null, 6);
        }
    }

    public static synchronized DatabaseHandler getInstance() {
        if (instance == null) {
            throw new IllegalStateException(DatabaseHandler.class.getSimpleName() + " has not been initialized, call initializeInstance() first.");
        }
        return instance;
    }

    public synchronized SQLiteDatabase openWriteableDatabase() {
        // The kind of handle is fixed by whichever open came first, and nested calls get that same
        // handle back.
        if (openCounter.incrementAndGet() == 1) {
            database = openHelper.getWritableDatabase();
        }

        return database;
    }

    public synchronized SQLiteDatabase openReadableDatabase() {
        if (openCounter.incrementAndGet() == 1) {
            database = openHelper.getReadableDatabase();
        }

        return database;
    }

    public synchronized void closeDatabase() {
        if (openCounter.decrementAndGet() == 0) {
            database.close();
        }
    }

}
