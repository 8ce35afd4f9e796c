/*
 * Stores one JSON-serialized manuals entry per model in the manuals table. save picks update or
 * insert by first calling existsByModel. Each of these calls opens and closes its own handle
 * through DatabaseHandler, so the check and the write are two separate steps, not one transaction.
 * findOneByModel turns the stored JSON back into a Manuals object, or returns null when the model
 * has no entry.
 */
package com.jalrilio.customers.pentair.scanandservice.repository;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;
import com.jalrilio.customers.pentair.scanandservice.model.Manuals;
import com.jalrilio.customers.pentair.scanandservice.utils.Logger;

public class ManualsRepository {

    private static Gson gson = new Gson();

    public static void insert(String model, Manuals manuals) {
        Logger.d(ManualsRepository.class.getSimpleName() + ": insert: " + manuals);
        // Add manuals in table
        ContentValues contentValues = new ContentValues();
        contentValues.put(DatabaseOpenHelper.MANUALS_KEY_MODEL, model);
        contentValues.put(DatabaseOpenHelper.MANUALS_KEY_MANUALS, gson.toJson(manuals));
        // MODEL is the primary key, so a model that already has a row is rejected.
        // SQLiteDatabase.insert reports this by returning -1 instead of throwing, so use save when
        // the model may already exist.
        DatabaseHandler.getInstance().openWriteableDatabase().insert(DatabaseOpenHelper.TABLE_MANUALS, null, contentValues);
        DatabaseHandler.getInstance().closeDatabase();
    }

    public static void update(String model, Manuals manuals) {
        Logger.d(ManualsRepository.class.getSimpleName() + ": update: " + manuals);
        // Edit manuals in table
        ContentValues contentValues = new ContentValues();
        contentValues.put(DatabaseOpenHelper.MANUALS_KEY_MODEL, model);
        contentValues.put(DatabaseOpenHelper.MANUALS_KEY_MANUALS, gson.toJson(manuals));
        // Writing MODEL with the value it is matched on leaves the key unchanged. A model with no
        // row updates nothing.
        DatabaseHandler.getInstance().openWriteableDatabase().update(DatabaseOpenHelper.TABLE_MANUALS, contentValues, DatabaseOpenHelper.MANUALS_KEY_MODEL + " = ?", new String[]{String.valueOf(model)});
        DatabaseHandler.getInstance().closeDatabase();
    }

    public static void save(String model, Manuals manuals) {
        Logger.d(ManualsRepository.class.getSimpleName() + ": save: " + manuals);
        if (existsByModel(model)) {
            update(model, manuals);
        } else {
            insert(model, manuals);
        }
    }

    /**
     * String.valueOf turns a null model into the literal text null, so a null argument looks up a
     * row keyed by that word. LIMIT 1 stops at the first hit because only existence matters.
     */
    public static boolean existsByModel(String model) {
        // Check if manuals already in table
        Cursor manualsCursor = DatabaseHandler.getInstance().openReadableDatabase().rawQuery("SELECT * FROM " + DatabaseOpenHelper.TABLE_MANUALS + " WHERE " + DatabaseOpenHelper.MANUALS_KEY_MODEL + " = ? LIMIT 1;", new String[]{String.valueOf(model)});
        boolean alreadyInDatabase = manualsCursor.moveToFirst();
        manualsCursor.close();
        DatabaseHandler.getInstance().closeDatabase();
        return alreadyInDatabase;
    }

    public static Manuals findOneByModel(String model) {
        Logger.d(ManualsRepository.class.getSimpleName() + ": findOneByModel: " + model);
        // Get manuals of table
        Cursor manualsCursor = DatabaseHandler.getInstance().openReadableDatabase().rawQuery("SELECT * FROM " + DatabaseOpenHelper.TABLE_MANUALS + " WHERE " + DatabaseOpenHelper.MANUALS_KEY_MODEL + " = ?;", new String[]{String.valueOf(model)});
        Manuals manuals = null;

        if (manualsCursor.moveToFirst()) {
            // Looking the column up by name keeps the read correct whatever order SELECT * returns
            // the columns in.
            manuals = gson.fromJson(manualsCursor.getString(manualsCursor.getColumnIndex(DatabaseOpenHelper.MANUALS_KEY_MANUALS)), Manuals.class);
        }
        manualsCursor.close();
        DatabaseHandler.getInstance().closeDatabase();
        return manuals;
    }

}
