/*
 * Tracks downloads in progress as NAME rows in the DOWNLOADING table through the shared
 * DatabaseHandler. DownloadRunnable inserts a name once the cache output stream is open and
 * deletes it only after a full download. Names left by failed or interrupted downloads are
 * therefore still returned by getUnfinishedDownloads. Each method opens the database, runs one
 * operation and closes it.
 */
package com.jalrilio.filedownloader;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Repository pattern that only handles entity DOWNLOADING
 */
class DownloadingRepository
{
    public static void insert(String name)
    {
        ContentValues insertValues = new ContentValues();
        insertValues.put("NAME", name);

        DatabaseHandler.getInstance().openDatabase().insert("DOWNLOADING", null, insertValues);
        DatabaseHandler.getInstance().closeDatabase();
    }

    public static void delete(String name)
    {
        // Removes every row whose NAME equals the given name, so repeated inserts of one name are
        // all cleared together.
        DatabaseHandler.getInstance().openDatabase().delete("DOWNLOADING", "NAME = ?", new String[]{name});
        DatabaseHandler.getInstance().closeDatabase();
    }

    public static void deleteAll()
    {
        // A null where clause deletes every row in the table.
        DatabaseHandler.getInstance().openDatabase().delete("DOWNLOADING", null, null);
        DatabaseHandler.getInstance().closeDatabase();
    }

    /**
     * Get a list of unfinished downloads, information added on insert and deleted on delete
     * @return List of Strings with names of unfinished downloads 
     */
    public static List<String> getUnfinishedDownloads()
    {
        List<String> names = new ArrayList<>();
        String selectQuery = "SELECT NAME FROM DOWNLOADING;";
        Cursor cursor = DatabaseHandler.getInstance().openDatabase().rawQuery(selectQuery, null);

        // moveToFirst returns false on an empty table, so the method returns an empty list, not
        // null.
        if(cursor.moveToFirst())
        {
            do
            {
                names.add(cursor.getString(0));
            } while(cursor.moveToNext());
        }
        // The cursor is closed before the database is released.
        cursor.close();
        DatabaseHandler.getInstance().closeDatabase();

        return names;
    }
}
