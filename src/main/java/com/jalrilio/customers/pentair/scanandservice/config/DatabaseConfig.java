/*
 * Holds only string and int constants naming a local database: its name and version, and the table
 * and column names of three tables. These are a configuration table with a JSON column and a
 * last-modified column, a product table, and a manuals table keyed by model. Code that builds
 * queries can read these constants, so each name is spelled in one place.
 */
package com.jalrilio.customers.pentair.scanandservice.config;

public class DatabaseConfig {

    public static final String DATABASE_NAME = "PENTAIR_DB";
    public static final int DATABASE_VERSION = 6;

    public static final String CONFIGURATION_TABLE_NAME = "CONFIGURATION";
    public static final String CONFIGURATION_FIELD_JSON = "JSON";
    public static final String CONFIGURATION_FIELD_LAST_MODIFIED = "LAST_MODIFIED";

    public static final String PRODUCT_TABLE_NAME = "PRODUCT";
    public static final String PRODUCT_FIELD_WORKSPACE = "WORKSPACE";
    public static final String PRODUCT_FIELD_MODEL = "MODEL";
    public static final String PRODUCT_FIELD_BRAND = "BRAND";
    public static final String PRODUCT_FIELD_IMAGE = "IMAGE";
    public static final String PRODUCT_FIELD_COVER = "COVER";
    public static final String PRODUCT_FIELD_FAVORITE = "FAVORITE";
    public static final String PRODUCT_FIELD_DATE = "DATE";
    public static final String PRODUCT_FIELD_UBCODE = "UBCODE";
    public static final String PRODUCT_FIELD_PRODUCTION_ORDER = "PRODUCTION_ORDER";
    public static final String PRODUCT_FIELD_EU_SERIAL_NUMBER = "EU_SERIAL_NUMBER";
    public static final String PRODUCT_FIELD_RETROFIT_SERIAL_NUMBER = "RETROFIT_SERIAL_NUMBER";

    public static final String MANUALS_TABLE_NAME = "MANUALS";
    /**
     * Same column name as the product table's MODEL column; the two stay separate because each
     * belongs to its own table.
     */
    public static final String MANUALS_FIELD_MODEL = "MODEL";
    public static final String MANUALS_FIELD_MANUALS = "MANUALS";

}
