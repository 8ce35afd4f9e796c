/*
 * Stores, counts, lists and deletes pending requests in the SYNC table through the DatabaseHandler
 * singleton. Every method is static and synchronized on the class, opens the database with
 * getDatabase and calls closeDatabase before it returns, so calls from different threads run one
 * at a time. A request's nested objects are stored as JSON text made by a shared Gson instance and
 * parsed back when rows are read, and the strategy is stored as text and restored with valueOf.
 */
package com.jalrilio.mobile.sdk.module.robert.repository;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;
import com.jalrilio.mobile.sdk.module.robert.model.AcceptedCodes;
import com.jalrilio.mobile.sdk.module.robert.model.PendingRequest;
import com.jalrilio.mobile.sdk.module.robert.model.Request;
import com.jalrilio.mobile.sdk.module.robert.model.SyncStrategy;

import java.util.ArrayList;
import java.util.List;

import static com.jalrilio.mobile.sdk.module.robert.config.DatabaseConfig.SYNC_FIELD_ACCEPTED_HTTP_CODES;
import static com.jalrilio.mobile.sdk.module.robert.config.DatabaseConfig.SYNC_FIELD_ATTEMPT_COUNT;
import static com.jalrilio.mobile.sdk.module.robert.config.DatabaseConfig.SYNC_FIELD_ID;
import static com.jalrilio.mobile.sdk.module.robert.config.DatabaseConfig.SYNC_FIELD_REQUEST;
import static com.jalrilio.mobile.sdk.module.robert.config.DatabaseConfig.SYNC_FIELD_STRATEGY;
import static com.jalrilio.mobile.sdk.module.robert.config.DatabaseConfig.SYNC_FIELD_TAG;
import static com.jalrilio.mobile.sdk.module.robert.config.DatabaseConfig.SYNC_FIELD_TIMESTAMP;
import static com.jalrilio.mobile.sdk.module.robert.config.DatabaseConfig.SYNC_TABLE_NAME;

/**
 * The Robert's repository, wich manage actions on requests.
 */
public class RobertRepository {

    /**
     * Shared by all methods; every use runs inside the class lock.
     */
    private static Gson gson = new Gson();

    /**
     * Add or update a request
     *
     * @param request the request
     */
    public synchronized static void save(PendingRequest request) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(SYNC_FIELD_ID, request.getId());
        contentValues.put(SYNC_FIELD_TAG, request.getTag());
        contentValues.put(SYNC_FIELD_TIMESTAMP, request.getTimestamp());
        // Serialized with the declared Request type, and the find methods parse it back with the
        // same class.
        contentValues.put(SYNC_FIELD_REQUEST, gson.toJson(request.getRequest(), Request.class));
        contentValues.put(SYNC_FIELD_ACCEPTED_HTTP_CODES, gson.toJson(request.getAcceptedCodes()));
        // Stored as text so the WHERE clauses of the strategy queries can compare it with
        // strategy.toString(); a null strategy throws here before anything is written.
        contentValues.put(SYNC_FIELD_STRATEGY, request.getStrategy().toString());
        contentValues.put(SYNC_FIELD_ATTEMPT_COUNT, request.getAttemptCount());
        // replace runs INSERT OR REPLACE, so a row that clashes with an existing one on a unique
        // column overwrites it instead of failing.
        DatabaseHandler.getInstance().getDatabase().replace(SYNC_TABLE_NAME, null, contentValues);
        // Each method pairs one getDatabase with one closeDatabase.
        DatabaseHandler.getInstance().closeDatabase();
    }

    /**
     * Remove a request
     *
     * @param id the request id
     */
    public synchronized static void remove(String id) {
        // The id is passed as a bound argument; an unknown id deletes nothing.
        DatabaseHandler.getInstance().getDatabase().delete(SYNC_TABLE_NAME, SYNC_FIELD_ID + "=?", new String[]{id});
        DatabaseHandler.getInstance().closeDatabase();
    }

    /**
     * Delete all requests
     *
     */
    public synchronized static void removeAll() {
        // A null where clause deletes every row.
        DatabaseHandler.getInstance().getDatabase().delete(SYNC_TABLE_NAME, null, null);
        DatabaseHandler.getInstance().closeDatabase();
    }

    /**
     * Count all requests
     *
     * @return The number of stored requests.
     */
    public synchronized static int count() {
        // Counts by loading every row and reading the cursor size; on an empty table moveToFirst
        // returns false and 0 is kept.
        int count = 0;
        String query = "SELECT * FROM " + SYNC_TABLE_NAME + ";";
        Cursor cursor = DatabaseHandler.getInstance().getDatabase().rawQuery(query, null);
        if (cursor.moveToFirst()) {
            count = cursor.getCount();
        }
        cursor.close();
        DatabaseHandler.getInstance().closeDatabase();
        return count;
    }

    /**
     * Count all requests by sync strategy
     *
     * @return The number of stored requests with the given strategy.
     */
    public synchronized static int countBySyncStrategy(SyncStrategy strategy) {
        int count = 0;
        // The strategy text is placed inside quotes in the SQL, so it must equal the stored
        // toString value exactly to match.
        String query = "SELECT * FROM " + SYNC_TABLE_NAME + " WHERE " + SYNC_FIELD_STRATEGY + " = '" + strategy.toString() + "';";
        Cursor cursor = DatabaseHandler.getInstance().getDatabase().rawQuery(query, null);
        if (cursor.moveToFirst()) {
            count = cursor.getCount();
        }
        cursor.close();
        DatabaseHandler.getInstance().closeDatabase();
        return count;
    }

    /**
     * Find all requests ordered by timestamp
     *
     * @return A list of Request ordered by timestamp.
     */
    public synchronized static List<PendingRequest> findAllOrderByTimestamp() {
        List<PendingRequest> requests = new ArrayList<>();
        // Ascending timestamp puts the oldest requests first, which is the order the sync loop
        // sends them in.
        String query = "SELECT * FROM " + SYNC_TABLE_NAME + " ORDER BY " + SYNC_FIELD_TIMESTAMP + ";";
        Cursor cursor = DatabaseHandler.getInstance().getDatabase().rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                // Rebuilds each request through the full constructor, keeping the stored id,
                // timestamp and attempt count; stored strategy text that names no enum constant
                // makes valueOf throw.
                PendingRequest pendingRequest = new PendingRequest(
                        cursor.getString(cursor.getColumnIndex(SYNC_FIELD_ID)),
                        cursor.getString(cursor.getColumnIndex(SYNC_FIELD_TAG)),
                        cursor.getLong(cursor.getColumnIndex(SYNC_FIELD_TIMESTAMP)),
                        gson.fromJson(cursor.getString(cursor.getColumnIndex(SYNC_FIELD_REQUEST)), Request.class),
                        gson.fromJson(cursor.getString(cursor.getColumnIndex(SYNC_FIELD_ACCEPTED_HTTP_CODES)), AcceptedCodes.class),
                        SyncStrategy.valueOf(cursor.getString(cursor.getColumnIndex(SYNC_FIELD_STRATEGY))),
                        cursor.getInt(cursor.getColumnIndex(SYNC_FIELD_ATTEMPT_COUNT)));
                requests.add(pendingRequest);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseHandler.getInstance().closeDatabase();
        // An empty table gives an empty list, not null.
        return requests;
    }

    /**
     * Find all requests by sync strategy ordered by timestamp
     *
     * @return A list of Request ordered by timestamp.
     */
    public synchronized static List<PendingRequest> findAllByStrategyOrderByTimestamp(SyncStrategy strategy) {
        List<PendingRequest> requests = new ArrayList<>();
        // Same filter as countBySyncStrategy, with the oldest requests first.
        String query = "SELECT * FROM " + SYNC_TABLE_NAME + " WHERE " + SYNC_FIELD_STRATEGY + " = '" + strategy.toString() + "' ORDER BY " + SYNC_FIELD_TIMESTAMP + ";";
        Cursor cursor = DatabaseHandler.getInstance().getDatabase().rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                // Built the same way as in findAllOrderByTimestamp.
                PendingRequest pendingRequest = new PendingRequest(
                        cursor.getString(cursor.getColumnIndex(SYNC_FIELD_ID)),
                        cursor.getString(cursor.getColumnIndex(SYNC_FIELD_TAG)),
                        cursor.getLong(cursor.getColumnIndex(SYNC_FIELD_TIMESTAMP)),
                        gson.fromJson(cursor.getString(cursor.getColumnIndex(SYNC_FIELD_REQUEST)), Request.class),
                        gson.fromJson(cursor.getString(cursor.getColumnIndex(SYNC_FIELD_ACCEPTED_HTTP_CODES)), AcceptedCodes.class),
                        SyncStrategy.valueOf(cursor.getString(cursor.getColumnIndex(SYNC_FIELD_STRATEGY))),
                        cursor.getInt(cursor.getColumnIndex(SYNC_FIELD_ATTEMPT_COUNT)));
                requests.add(pendingRequest);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseHandler.getInstance().closeDatabase();
        return requests;
    }


}
