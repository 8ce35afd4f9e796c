/*
 * Gives reference-counted access to one writable SQLite database. initialize creates the
 * process-wide singleton and getInstance hands it out. Each openDatabase increments a counter and
 * opens the database only on the count's first step, while closeDatabase decrements it and closes
 * the database at zero. The handle is shared, so a caller that closes it directly breaks every
 * other holder.
 */
package com.jalrilio.filedownloader;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shares one SQLiteDatabase, holding the entity DOWNLOADING, among all callers. Every
 * openDatabase call must be matched by exactly one closeDatabase call.
 */
class DatabaseHandler
{
    private static final String DATABASE_NAME = "FileDownloaderDB";
    private static final int DATABASE_VERSION = 1;

    private static DatabaseHandler instance;

    private final SQLiteOpenHelper openHelper;
    private final AtomicInteger openCounter = new AtomicInteger();
    private SQLiteDatabase database;

    private DatabaseHandler(Context context)
    {
        // Version 1 creates the one-column DOWNLOADING table; any version change drops and
        // recreates the table, losing its rows.
        openHelper = new SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION)
        {
            @Override
            public void onCreate(SQLiteDatabase db)
            {
                db.execSQL("CREATE TABLE DOWNLOADING (NAME TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
            {
                db.execSQL("DROP TABLE IF EXISTS DOWNLOADING");
                onCreate(db);
            }
        };
    }

    public static synchronized void initialize(Context context)
    {
        if (instance == null)
        {
            // The application context is kept, so the singleton never holds an activity.
            instance = new DatabaseHandler(context.getApplicationContext());
        }
    }

    public static synchronized DatabaseHandler getInstance()
    {
        if (instance == null)
        {
            throw new IllegalStateException(DatabaseHandler.class.getSimpleName() + " has not been initialized, call initialize() first.");
        }
        return instance;
    }

    public synchronized SQLiteDatabase openDatabase()
    {
        // Only the step from 0 to 1 opens the database; later calls reuse it. After a close at
        // zero, the next open reopens it.
        if (openCounter.incrementAndGet() == 1)
        {
            database = openHelper.getWritableDatabase();
        }
        return database;
    }

    public synchronized void closeDatabase()
    {
        // The database is closed only when the last matched holder releases it.
        if (openCounter.decrementAndGet() == 0)
        {
            database.close();
        }
    }
}
