/*
 * Stores Log objects as Gson-serialized JSON rows keyed by their id, and reads, counts and deletes
 * them. Each method borrows the shared database from CloudLoggerHandler and calls closeDatabase
 * before returning, which keeps the handler's open count balanced.
 */
package com.jalrilio.mobile.cloudloggerandroid.repository;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.jalrilio.mobile.cloudloggerandroid.model.Log;
import com.jalrilio.mobile.cloudloggerandroid.util.Logger;

import java.util.LinkedList;
import java.util.List;

public class CloudLoggerRepository {
    /**
     * Returns logs in cursor order; an empty table makes moveToFirst return false, so the loop is
     * skipped and the list stays empty.
     */
    public List<Log> findAll() {
        List<Log> logs = new LinkedList<>();
        StringBuilder query = new StringBuilder();
        query.append("SELECT ").append(RepoConfig.FIELD_ID).append(',').append(RepoConfig.FIELD_LOG_JSON).append(" FROM ").append(RepoConfig.TABLE_LOG).append(';');

        SQLiteDatabase database = CloudLoggerHandler.getInstance().openReadableDatabase();
        Cursor cursor = database.rawQuery(query.toString(), null);
        if (cursor.moveToFirst()) {
            do {
                // Only the json column is read: each Log's id comes from its deserialized JSON,
                // not from the uuid column.
                String currentJson = cursor.getString(cursor.getColumnIndex(RepoConfig.FIELD_LOG_JSON));
                Log currentLog = new Gson().fromJson(currentJson, Log.class);
                Logger.d("CloudLoggerRepository - findAll() - uuid=" + currentLog.getId());
                logs.add(currentLog);
            } while (cursor.moveToNext());
        }
        cursor.close();
        CloudLoggerHandler.getInstance().closeDatabase();

        return logs;
    }

    /**
     * Returns the number of stored rows, or -1 if the COUNT query yields no row at all.
     */
    public int count() {
        StringBuilder query = new StringBuilder();
        query.append("SELECT COUNT(*) FROM ").append(RepoConfig.TABLE_LOG).append(';');

        SQLiteDatabase database = CloudLoggerHandler.getInstance().openReadableDatabase();
        Cursor cursor = database.rawQuery(query.toString(), null);
        int count;
        if (cursor.moveToFirst()) {
            count = cursor.getInt(0);
            cursor.close();
            Logger.d("CloudLoggerRepository - count() - count=" + count);

        } else {
            cursor.close();
            count = -1;
        }
        CloudLoggerHandler.getInstance().closeDatabase();

        return count;
    }

    /**
     * Each id is bound as an argument in place of the ? and is not concatenated into the
     * statement. An id with no row deletes nothing, and an empty list just opens and closes the
     * database.
     */
    public void deleteByLogUUID(List<String> ids) {
        SQLiteDatabase database = CloudLoggerHandler.getInstance().openWriteableDatabase();
        StringBuilder queryBuilder;
        for (String id : ids) {
            Logger.d("CloudLoggerRepository - deleteByLogUUID() - uuid=" + id);
            queryBuilder = new StringBuilder();
            queryBuilder.append("DELETE FROM ");
            queryBuilder.append(RepoConfig.TABLE_LOG);
            queryBuilder.append(" WHERE ");
            queryBuilder.append(RepoConfig.FIELD_ID);
            queryBuilder.append("=?;");
            database.execSQL(queryBuilder.toString(), new Object[]{id});
            database.execSQL(queryBuilder.toString(), new Object[]{id});
        }

        CloudLoggerHandler.getInstance().closeDatabase();
    }

    /**
     * Gson writes the whole Log, nested info objects and custom map included, into the json
     * column. Because the table has no key constraint, insert adds a new row even when the id
     * already exists.
     */
    public void save(Log log) {
        Logger.d("CloudLoggerRepository - save() - uuid=" + log.getId());
        SQLiteDatabase database = CloudLoggerHandler.getInstance().openWriteableDatabase();
        ContentValues content = new ContentValues();
        content.put(RepoConfig.FIELD_ID, log.getId());
        content.put(RepoConfig.FIELD_LOG_JSON, new Gson().toJson(log));
        database.insert(RepoConfig.TABLE_LOG, null, content);
        CloudLoggerHandler.getInstance().closeDatabase();
    }
}
