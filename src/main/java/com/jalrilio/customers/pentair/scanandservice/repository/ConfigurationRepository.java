/*
 * Keeps one saved configuration in the configuration table. save replaces whatever is stored,
 * hasConfiguration reports whether any row exists, and getConfiguration rebuilds the object from
 * the first row. The hidden-field list is stored as JSON text through a shared Gson instance. Each
 * method takes its handle from DatabaseHandler and returns it with closeDatabase.
 */
package com.jalrilio.customers.pentair.scanandservice.repository;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrilio.customers.pentair.scanandservice.model.configuration.HideConfiguration;
import com.jalrilio.customers.pentair.scanandservice.utils.Logger;

import java.util.List;

public class ConfigurationRepository {

    private static Gson gson = new Gson();

    /**
     * Deleting every row before the insert keeps the table at one row from this method, so after a
     * save the first row read back is the one just written.
     */
    public static void save(HideConfiguration configuration) {
        Logger.d(ConfigurationRepository.class.getSimpleName() + ": save");
        // Clear configuration table
        DatabaseHandler.getInstance().openWriteableDatabase().delete(DatabaseOpenHelper.TABLE_CONFIGURATION, null, null);

        // Save configuration in table
        ContentValues contentValues = new ContentValues();
        contentValues.put(DatabaseOpenHelper.CONFIGURATION_KEY_LAST_MODIFIED, configuration.getLastModified());
        // Gson writes a null list as the JSON text null, and getConfiguration reads that back as a
        // null list.
        contentValues.put(DatabaseOpenHelper.CONFIGURATION_KEY_JSON, gson.toJson(configuration.getHiddenFields()));
        DatabaseHandler.getInstance().openWriteableDatabase().insert(DatabaseOpenHelper.TABLE_CONFIGURATION, null, contentValues);
        DatabaseHandler.getInstance().closeDatabase();
    }

    public static boolean hasConfiguration() {
        Logger.d(ConfigurationRepository.class.getSimpleName() + ": hasConfiguration");
        // Get configuration of table
        Cursor configurationCursor = DatabaseHandler.getInstance().openReadableDatabase().rawQuery("SELECT * FROM " + DatabaseOpenHelper.TABLE_CONFIGURATION, null);
        boolean hasConfiguration = configurationCursor.moveToFirst();
        configurationCursor.close();
        DatabaseHandler.getInstance().closeDatabase();
        return hasConfiguration;
    }

    public static HideConfiguration getConfiguration() {
        Logger.d(ConfigurationRepository.class.getSimpleName() + ": getConfiguration");
        // Get configuration of table
        Cursor configurationCursor = DatabaseHandler.getInstance().openReadableDatabase().rawQuery("SELECT * FROM " + DatabaseOpenHelper.TABLE_CONFIGURATION, null);
        // Stays null when the table is empty, which is how callers see that no configuration is
        // stored.
        HideConfiguration configuration = null;

        // Only the first row is read. The TypeToken gives Gson the full generic List<String> type,
        // which a plain class literal cannot express.
        if (configurationCursor.moveToFirst()) {
            // Columns: 0 = last modified, 1 = hidden fields as JSON
            configuration = new HideConfiguration(configurationCursor.getString(0), gson.fromJson(configurationCursor.getString(1), new TypeToken<List<String>>(){}.getType()));
        }
        configurationCursor.close();
        DatabaseHandler.getInstance().closeDatabase();
        return configuration;
    }

}
