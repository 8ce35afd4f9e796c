/*
 * Defines the schema of the configuration, product and manuals tables as shared column-name
 * constants and builds the create and drop statements from them. SQLiteOpenHelper calls onCreate
 * for a new database and onUpgrade when the stored version is lower than the requested one. An
 * upgrade from 5 to 6 adds a column in place, and any other upgrade rebuilds all three tables
 * empty. The product and manuals repositories build their queries from these same constants.
 */
package com.jalrilio.customers.pentair.scanandservice.repository;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalrilio.customers.pentair.scanandservice.utils.Logger;

public class DatabaseOpenHelper extends SQLiteOpenHelper {

    public static final String TABLE_CONFIGURATION = "CONFIGURATION";
    public static final String CONFIGURATION_KEY_LAST_MODIFIED = "LAST_MODIFIED";
    public static final String CONFIGURATION_KEY_JSON = "JSON";

    public static final String TABLE_PRODUCT = "PRODUCT";
    public static final String PRODUCT_KEY_UBCODE = "UBCODE";
    public static final String PRODUCT_KEY_MODEL = "MODEL";
    public static final String PRODUCT_KEY_BRAND = "BRAND";
    public static final String PRODUCT_KEY_WORKSPACE = "WORKSPACE";
    public static final String PRODUCT_KEY_PRODUCTION_ORDER = "PRODUCTION_ORDER";
    public static final String PRODUCT_KEY_EU_SERIAL_NUMBER = "EU_SERIAL_NUMBER";
    public static final String PRODUCT_KEY_RETROFIT_SERIAL_NUMBER = "RETROFIT_SERIAL_NUMBER";
    public static final String PRODUCT_KEY_COVER = "COVER";
    public static final String PRODUCT_KEY_DATE = "DATE";
    public static final String PRODUCT_KEY_FAVORITE = "FAVORITE";
    public static final String PRODUCT_KEY_IMAGE = "IMAGE";

    public static final String TABLE_MANUALS = "MANUALS";
    public static final String MANUALS_KEY_MODEL = "MODEL";
    public static final String MANUALS_KEY_MANUALS = "MANUALS";

    public DatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public DatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    // Without a matching migration, all tables are dropped and recreated.
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        Logger.i(String.format(getClass().getSimpleName() + " > onUpgrade(%d, %d)", oldVersion, newVersion));
        // When the migration applies, the rebuild is skipped and stored rows survive the upgrade.
        // In every other case all saved configuration, products and manuals are lost.
        if (!doMigration5_6(database, oldVersion, newVersion)) {
            database.execSQL(getDropConfigurationRequest());
            database.execSQL(getDropProductRequest());
            database.execSQL(getDropManualsRequest());
            // Reusing onCreate here keeps rebuilt tables identical to those of a freshly created
            // database.
            onCreate(database);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(getCreateConfigurationRequest());
        database.execSQL(getCreateProductRequest());
        database.execSQL(getCreateManualsRequest());
    }

    /**
     * Returns true only for an exact 5-to-6 step. A jump such as 4 to 6 returns false and ends in
     * a full rebuild.
     */
    private boolean doMigration5_6(SQLiteDatabase database, int oldVersion, int newVersion) {
        Logger.d(DatabaseOpenHelper.class.getSimpleName() + ": migration5_6");
        if (oldVersion == 5 && newVersion == 6) {
            // Existing product rows get the default text as their workspace. New databases get the
            // column from the create statement, which sets no default.
            database.execSQL("ALTER TABLE " + TABLE_PRODUCT + " ADD COLUMN " + PRODUCT_KEY_WORKSPACE + " TEXT DEFAULT \"nx:workspace:sample#WORKSPACE_ID_PLACEHOLDER\"");
            return true;
        }
        return false;
    }

    private String getCreateConfigurationRequest() {
        return "CREATE TABLE "
                + TABLE_CONFIGURATION
                + " ("
                + CONFIGURATION_KEY_LAST_MODIFIED + " TEXT,"
                + CONFIGURATION_KEY_JSON + " TEXT"
                + ");";
    }

    /**
     * UBCODE is the primary key, so each product code has one row. DATE holds a long value, and
     * FAVORITE holds the 1 or 0 that the product repository writes.
     */
    private String getCreateProductRequest() {
        return "CREATE TABLE "
                + TABLE_PRODUCT
                + " ("
                + PRODUCT_KEY_UBCODE + " TEXT PRIMARY KEY,"
                + PRODUCT_KEY_MODEL + " TEXT,"
                + PRODUCT_KEY_BRAND + " TEXT,"
                + PRODUCT_KEY_WORKSPACE + " TEXT,"
                + PRODUCT_KEY_PRODUCTION_ORDER + " TEXT,"
                + PRODUCT_KEY_EU_SERIAL_NUMBER + " TEXT,"
                + PRODUCT_KEY_RETROFIT_SERIAL_NUMBER + " TEXT,"
                + PRODUCT_KEY_COVER + " TEXT,"
                + PRODUCT_KEY_DATE + " INTEGER,"
                + PRODUCT_KEY_FAVORITE +  " INTEGER,"
                + PRODUCT_KEY_IMAGE + " TEXT"
                + ");";
    }

    /**
     * MODEL is the primary key, so each model has at most one JSON manuals entry.
     */
    private String getCreateManualsRequest() {
        return "CREATE TABLE "
                + TABLE_MANUALS
                + " ("
                + MANUALS_KEY_MODEL + " TEXT PRIMARY KEY,"
                + MANUALS_KEY_MANUALS + " TEXT"
                + ");";
    }

    /**
     * IF EXISTS lets the rebuild in onUpgrade run even when a table is missing.
     */
    private String getDropConfigurationRequest() {
        return "DROP TABLE IF EXISTS " + TABLE_CONFIGURATION + ";";
    }

    private String getDropProductRequest() {
        return "DROP TABLE IF EXISTS " + TABLE_PRODUCT + ";";
    }

    private String getDropManualsRequest() {
        return "DROP TABLE IF EXISTS " + TABLE_MANUALS + ";";
    }

}
