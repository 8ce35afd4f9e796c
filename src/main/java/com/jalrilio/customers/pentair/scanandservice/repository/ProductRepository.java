/*
 * Persists scanned products in the product table and reads them back as HistoryProduct objects.
 * Writes go through save, which checks existsByUbcode and then calls update or insert. The cover
 * is stored as Gson JSON text and the favorite flag as 1 or 0, and every reader reverses both
 * conversions while building the object. The list readers either return every row matching a
 * model, brand and workspace, or collapse rows to one per brand, model and workspace, keeping the
 * newest by DATE. Each query or write opens its own handle from DatabaseHandler and releases it
 * before returning.
 */
package com.jalrilio.customers.pentair.scanandservice.repository;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;
import com.jalrilio.customers.pentair.scanandservice.model.cover.Cover;
import com.jalrilio.customers.pentair.scanandservice.model.lpo.HistoryProduct;
import com.jalrilio.customers.pentair.scanandservice.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class ProductRepository {

    /**
     * One Gson instance serves all methods, turning Cover objects into JSON for the COVER column
     * and back.
     */
    private static Gson gson = new Gson();

    /**
     * UBCODE is the primary key, so inserting a code that is already stored is rejected by SQLite.
     * SQLiteDatabase.insert reports this by returning -1 rather than throwing, so callers that may
     * repeat a code should go through save.
     */
    public static void insert(HistoryProduct product) {
        Logger.d(ProductRepository.class.getSimpleName() + ": insert: " + product);
        // Add product in table
        ContentValues contentValues = new ContentValues();
        contentValues.put(DatabaseOpenHelper.PRODUCT_KEY_UBCODE, product.getUbcode());
        contentValues.put(DatabaseOpenHelper.PRODUCT_KEY_MODEL, product.getModel());
        contentValues.put(DatabaseOpenHelper.PRODUCT_KEY_BRAND, product.getBrand());
        contentValues.put(DatabaseOpenHelper.PRODUCT_KEY_WORKSPACE, product.getWorkspace());
        contentValues.put(DatabaseOpenHelper.PRODUCT_KEY_PRODUCTION_ORDER, product.getProductionOrder());
        contentValues.put(DatabaseOpenHelper.PRODUCT_KEY_EU_SERIAL_NUMBER, product.getEuSerialNumber());
        contentValues.put(DatabaseOpenHelper.PRODUCT_KEY_RETROFIT_SERIAL_NUMBER, product.getRetrofitSerialNumber());
        // Gson writes a null cover as the JSON text null, which the readers turn back into null.
        contentValues.put(DatabaseOpenHelper.PRODUCT_KEY_COVER, gson.toJson(product.getCover()));
        contentValues.put(DatabaseOpenHelper.PRODUCT_KEY_DATE, product.getDate());
        // The boolean is stored as 1 or 0 because SQLite has no boolean type. Readers treat any
        // nonzero value as true.
        contentValues.put(DatabaseOpenHelper.PRODUCT_KEY_FAVORITE, product.isFavorite() ? 1 : 0);
        contentValues.put(DatabaseOpenHelper.PRODUCT_KEY_IMAGE, product.getImageUrl());
        DatabaseHandler.getInstance().openWriteableDatabase().insert(DatabaseOpenHelper.TABLE_PRODUCT, null, contentValues);
        DatabaseHandler.getInstance().closeDatabase();
    }

    /**
     * Rewrites every column except UBCODE, which serves only as the WHERE key. A code with no row
     * changes nothing.
     */
    public static void update(HistoryProduct product) {
        Logger.d(ProductRepository.class.getSimpleName() + ": update: " + product);
        // Edit product in table
        ContentValues contentValues = new ContentValues();
        contentValues.put(DatabaseOpenHelper.PRODUCT_KEY_MODEL, product.getModel());
        contentValues.put(DatabaseOpenHelper.PRODUCT_KEY_BRAND, product.getBrand());
        contentValues.put(DatabaseOpenHelper.PRODUCT_KEY_WORKSPACE, product.getWorkspace());
        contentValues.put(DatabaseOpenHelper.PRODUCT_KEY_PRODUCTION_ORDER, product.getProductionOrder());
        contentValues.put(DatabaseOpenHelper.PRODUCT_KEY_EU_SERIAL_NUMBER, product.getEuSerialNumber());
        contentValues.put(DatabaseOpenHelper.PRODUCT_KEY_RETROFIT_SERIAL_NUMBER, product.getRetrofitSerialNumber());
        contentValues.put(DatabaseOpenHelper.PRODUCT_KEY_COVER, gson.toJson(product.getCover()));
        contentValues.put(DatabaseOpenHelper.PRODUCT_KEY_DATE, product.getDate());
        contentValues.put(DatabaseOpenHelper.PRODUCT_KEY_FAVORITE, product.isFavorite() ? 1 : 0);
        contentValues.put(DatabaseOpenHelper.PRODUCT_KEY_IMAGE, product.getImageUrl());
        // String.valueOf turns a null code into the text null, which is then matched like any
        // other code.
        DatabaseHandler.getInstance().openWriteableDatabase().update(DatabaseOpenHelper.TABLE_PRODUCT, contentValues, DatabaseOpenHelper.PRODUCT_KEY_UBCODE + " = ?", new String[]{String.valueOf(product.getUbcode())});
        DatabaseHandler.getInstance().closeDatabase();
    }

    /**
     * Makes two separate round trips, the existence check and then the write, each opening and
     * closing its own handle. Example: saving code A twice inserts on the first call and updates
     * that same row on the second.
     */
    public static void save(HistoryProduct product) {
        Logger.d(ProductRepository.class.getSimpleName() + ": save: " + product);
        if (existsByUbcode(product.getUbcode())) {
            update(product);
        } else {
            insert(product);
        }
    }

    /**
     * Only existence matters, so LIMIT 1 ends the scan at the first matching row.
     */
    public static boolean existsByUbcode(String ubcode) {
        // Check if product already in table
        Cursor productCursor = DatabaseHandler.getInstance().openReadableDatabase().rawQuery("SELECT * FROM " + DatabaseOpenHelper.TABLE_PRODUCT + " WHERE " + DatabaseOpenHelper.PRODUCT_KEY_UBCODE + " = ? LIMIT 1;", new String[]{String.valueOf(ubcode)});
        // moveToFirst returns false on an empty result, and that value becomes the answer
        // directly.
        boolean alreadyInDatabase = productCursor.moveToFirst();
        productCursor.close();
        DatabaseHandler.getInstance().closeDatabase();
        return alreadyInDatabase;
    }

    public static HistoryProduct findByUbcode(String ubcode) {
        Logger.d(ProductRepository.class.getSimpleName() + ": findByUbcode: " + ubcode);
        // Get product of table
        Cursor productCursor = DatabaseHandler.getInstance().openReadableDatabase().rawQuery("SELECT * FROM " + DatabaseOpenHelper.TABLE_PRODUCT + " WHERE " + DatabaseOpenHelper.PRODUCT_KEY_UBCODE + " = ?;", new String[]{String.valueOf(ubcode)});
        HistoryProduct product = null;

        // At most one row can match because UBCODE is the primary key. With no match, null is
        // returned.
        if (productCursor.moveToFirst()) {
            // Columns are found by name, so the read does not depend on the order SELECT * returns
            // them in. DATE is read as a long, and FAVORITE becomes true for any nonzero value.
            product = new HistoryProduct(productCursor.getString(productCursor.getColumnIndex(DatabaseOpenHelper.PRODUCT_KEY_UBCODE)),
                    productCursor.getString(productCursor.getColumnIndex(DatabaseOpenHelper.PRODUCT_KEY_MODEL)),
                    productCursor.getString(productCursor.getColumnIndex(DatabaseOpenHelper.PRODUCT_KEY_BRAND)),
                    productCursor.getString(productCursor.getColumnIndex(DatabaseOpenHelper.PRODUCT_KEY_WORKSPACE)),
                    productCursor.getString(productCursor.getColumnIndex(DatabaseOpenHelper.PRODUCT_KEY_PRODUCTION_ORDER)),
                    productCursor.getString(productCursor.getColumnIndex(DatabaseOpenHelper.PRODUCT_KEY_EU_SERIAL_NUMBER)),
                    productCursor.getString(productCursor.getColumnIndex(DatabaseOpenHelper.PRODUCT_KEY_RETROFIT_SERIAL_NUMBER)),
                    gson.fromJson(productCursor.getString(productCursor.getColumnIndex(DatabaseOpenHelper.PRODUCT_KEY_COVER)), Cover.class),
                    productCursor.getLong(productCursor.getColumnIndex(DatabaseOpenHelper.PRODUCT_KEY_DATE)),
                    productCursor.getInt(productCursor.getColumnIndex(DatabaseOpenHelper.PRODUCT_KEY_FAVORITE)) != 0,
                    productCursor.getString(productCursor.getColumnIndex(DatabaseOpenHelper.PRODUCT_KEY_IMAGE))
            );
        }
        productCursor.close();
        DatabaseHandler.getInstance().closeDatabase();
        return product;
    }

    /**
     * Returns the most recently dated product for the model and brand, or null when there is none.
     * Workspace is not part of the filter, so the newest row across all workspaces wins.
     */
    public static HistoryProduct findOneByModelAndBrand(String model, String brand) {
        // Arguments bind in placeholder order, brand then model, which is the reverse of the
        // method's parameter order. Example: rows dated 100 and 250 for the same pair return the
        // 250 row.
        Logger.d(ProductRepository.class.getSimpleName() + ": findByBrandAndModel");
        // Get products of table
        Cursor productCursor = DatabaseHandler.getInstance().openReadableDatabase().rawQuery("SELECT * FROM " + DatabaseOpenHelper.TABLE_PRODUCT + " WHERE " + DatabaseOpenHelper.PRODUCT_KEY_BRAND + " = ? AND " + DatabaseOpenHelper.PRODUCT_KEY_MODEL + " = ? " + "ORDER BY " + DatabaseOpenHelper.PRODUCT_KEY_DATE + " DESC" + " LIMIT 1;", new String[]{String.valueOf(brand), String.valueOf(model)});
        HistoryProduct product = null;

        if (productCursor.moveToFirst()) {
            // Uses the same name-based mapping as findByUbcode. All six readers build
            // HistoryProduct with the same argument order, so a constructor change must be made in
            // each of them.
            product = new HistoryProduct(productCursor.getString(productCursor.getColumnIndex(DatabaseOpenHelper.PRODUCT_KEY_UBCODE)),
                    productCursor.getString(productCursor.getColumnIndex(DatabaseOpenHelper.PRODUCT_KEY_MODEL)),
                    productCursor.getString(productCursor.getColumnIndex(DatabaseOpenHelper.PRODUCT_KEY_BRAND)),
                    productCursor.getString(productCursor.getColumnIndex(DatabaseOpenHelper.PRODUCT_KEY_WORKSPACE)),
                    productCursor.getString(productCursor.getColumnIndex(DatabaseOpenHelper.PRODUCT_KEY_PRODUCTION_ORDER)),
                    productCursor.getString(productCursor.getColumnIndex(DatabaseOpenHelper.PRODUCT_KEY_EU_SERIAL_NUMBER)),
                    productCursor.getString(productCursor.getColumnIndex(DatabaseOpenHelper.PRODUCT_KEY_RETROFIT_SERIAL_NUMBER)),
                    gson.fromJson(productCursor.getString(productCursor.getColumnIndex(DatabaseOpenHelper.PRODUCT_KEY_COVER)), Cover.class),
                    productCursor.getLong(productCursor.getColumnIndex(DatabaseOpenHelper.PRODUCT_KEY_DATE)),
                    productCursor.getInt(productCursor.getColumnIndex(DatabaseOpenHelper.PRODUCT_KEY_FAVORITE)) != 0,
                    productCursor.getString(productCursor.getColumnIndex(DatabaseOpenHelper.PRODUCT_KEY_IMAGE))
            );
        }
        productCursor.close();
        DatabaseHandler.getInstance().closeDatabase();
        return product;
    }

    /**
     * Returns every matching row in no guaranteed order. When nothing matches, the result is an
     * empty list, never null.
     */
    public static List<HistoryProduct> findAllByModelAndBrandAndWorkspace(String model, String brand, String Workspace) {
        Logger.d(ProductRepository.class.getSimpleName() + ": findAllByModelAndBrandAndWorkspace");
        // Get products of table
        List<HistoryProduct> products = new ArrayList<>();
        // A product whose workspace is stored as NULL never matches, because NULL is not equal to
        // any bound value. A null argument is bound as the text null.
        Cursor productCursor = DatabaseHandler.getInstance().openReadableDatabase().rawQuery("SELECT * FROM " + DatabaseOpenHelper.TABLE_PRODUCT + " WHERE " + DatabaseOpenHelper.PRODUCT_KEY_BRAND + " = ? AND " + DatabaseOpenHelper.PRODUCT_KEY_MODEL + " = ? AND " + DatabaseOpenHelper.PRODUCT_KEY_WORKSPACE + " = ?;", new String[]{String.valueOf(brand), String.valueOf(model), String.valueOf(Workspace)});
        // One variable is reused per row, but each pass builds a fresh object, so the list entries
        // are distinct.
        HistoryProduct product;

        if (productCursor.moveToFirst()) {
            // The do-while follows moveToFirst so the first row is read before moveToNext advances
            // the cursor.
            do {
                product = new HistoryProduct(productCursor.getString(productCursor.getColumnIndex(DatabaseOpenHelper.PRODUCT_KEY_UBCODE)),
                        productCursor.getString(productCursor.getColumnIndex(DatabaseOpenHelper.PRODUCT_KEY_MODEL)),
                        productCursor.getString(productCursor.getColumnIndex(DatabaseOpenHelper.PRODUCT_KEY_BRAND)),
                        productCursor.getString(productCursor.getColumnIndex(DatabaseOpenHelper.PRODUCT_KEY_WORKSPACE)),
                        productCursor.getString(productCursor.getColumnIndex(DatabaseOpenHelper.PRODUCT_KEY_PRODUCTION_ORDER)),
                        productCursor.getString(productCursor.getColumnIndex(DatabaseOpenHelper.PRODUCT_KEY_EU_SERIAL_NUMBER)),
                        productCursor.getString(productCursor.getColumnIndex(DatabaseOpenHelper.PRODUCT_KEY_RETROFIT_SERIAL_NUMBER)),
                        gson.fromJson(productCursor.getString(productCursor.getColumnIndex(DatabaseOpenHelper.PRODUCT_KEY_COVER)), Cover.class),
                        productCursor.getLong(productCursor.getColumnIndex(DatabaseOpenHelper.PRODUCT_KEY_DATE)),
                        productCursor.getInt(productCursor.getColumnIndex(DatabaseOpenHelper.PRODUCT_KEY_FAVORITE)) != 0,
                        productCursor.getString(productCursor.getColumnIndex(DatabaseOpenHelper.PRODUCT_KEY_IMAGE))
                );
                products.add(product);
            } while (productCursor.moveToNext());
        }
        // The cursor is closed before closeDatabase so no cursor stays open on a connection that
        // may be closed next.
        productCursor.close();
        DatabaseHandler.getInstance().closeDatabase();
        return products;
    }

    /**
     * Returns one product per brand, model and workspace combination, with the newest combination
     * first.
     */
    public static List<HistoryProduct> findAllOrderByDateGroupByModelAndBrand() {
        Logger.d(ProductRepository.class.getSimpleName() + ": findAllOrderByDateGroupByModelAndBrand");
        List<HistoryProduct> products = new ArrayList<>();
        // With a single MAX aggregate, SQLite takes each group's bare columns from the row holding
        // the largest DATE, so every entry is the latest product of its group. Example: rows dated
        // 100 and 200 sharing model, brand and workspace yield only the 200 row. The extra MAX
        // column in the cursor is never read.
        Cursor productCursor = DatabaseHandler.getInstance().openReadableDatabase().rawQuery("SELECT *, MAX(" + DatabaseOpenHelper.PRODUCT_KEY_DATE + ") FROM " + DatabaseOpenHelper.TABLE_PRODUCT + " GROUP BY " + DatabaseOpenHelper.PRODUCT_KEY_MODEL + ", " + DatabaseOpenHelper.PRODUCT_KEY_BRAND + ", " + DatabaseOpenHelper.PRODUCT_KEY_WORKSPACE + " ORDER BY " + DatabaseOpenHelper.PRODUCT_KEY_DATE + " DESC;", null);
        HistoryProduct product;

        if (productCursor.moveToFirst()) {
            do {
                product = new HistoryProduct(productCursor.getString(productCursor.getColumnIndex(DatabaseOpenHelper.PRODUCT_KEY_UBCODE)),
                        productCursor.getString(productCursor.getColumnIndex(DatabaseOpenHelper.PRODUCT_KEY_MODEL)),
                        productCursor.getString(productCursor.getColumnIndex(DatabaseOpenHelper.PRODUCT_KEY_BRAND)),
                        productCursor.getString(productCursor.getColumnIndex(DatabaseOpenHelper.PRODUCT_KEY_WORKSPACE)),
                        productCursor.getString(productCursor.getColumnIndex(DatabaseOpenHelper.PRODUCT_KEY_PRODUCTION_ORDER)),
                        productCursor.getString(productCursor.getColumnIndex(DatabaseOpenHelper.PRODUCT_KEY_EU_SERIAL_NUMBER)),
                        productCursor.getString(productCursor.getColumnIndex(DatabaseOpenHelper.PRODUCT_KEY_RETROFIT_SERIAL_NUMBER)),
                        gson.fromJson(productCursor.getString(productCursor.getColumnIndex(DatabaseOpenHelper.PRODUCT_KEY_COVER)), Cover.class),
                        productCursor.getLong(productCursor.getColumnIndex(DatabaseOpenHelper.PRODUCT_KEY_DATE)),
                        productCursor.getInt(productCursor.getColumnIndex(DatabaseOpenHelper.PRODUCT_KEY_FAVORITE)) != 0,
                        productCursor.getString(productCursor.getColumnIndex(DatabaseOpenHelper.PRODUCT_KEY_IMAGE))
                );
                // Rows arrive in descending DATE order, so index 0 holds the newest group.
                products.add(product);
            } while (productCursor.moveToNext());
        }
        productCursor.close();
        DatabaseHandler.getInstance().closeDatabase();
        return products;
    }

    /**
     * Groups rows exactly as findAllOrderByDateGroupByModelAndBrand does, but sorts them
     * alphabetically by brand, then model, then workspace instead of by date.
     */
    public static List<HistoryProduct> findAllOrderByModelGroupByModelAndBrand() {
        Logger.d(ProductRepository.class.getSimpleName() + ": findAllOrderByBrandAndModelGroupByBrandAndModel");
        List<HistoryProduct> products = new ArrayList<>();
        // SQLite's GROUP BY treats NULLs in a column as equal, so all products without a workspace
        // for the same brand and model collapse into one entry.
        Cursor productCursor = DatabaseHandler.getInstance().openReadableDatabase().rawQuery("SELECT *, MAX(" + DatabaseOpenHelper.PRODUCT_KEY_DATE + ") FROM " + DatabaseOpenHelper.TABLE_PRODUCT + " GROUP BY " + DatabaseOpenHelper.PRODUCT_KEY_BRAND + ", " + DatabaseOpenHelper.PRODUCT_KEY_MODEL + ", " + DatabaseOpenHelper.PRODUCT_KEY_WORKSPACE + " ORDER BY " + DatabaseOpenHelper.PRODUCT_KEY_BRAND + ", " + DatabaseOpenHelper.PRODUCT_KEY_MODEL + ", " + DatabaseOpenHelper.PRODUCT_KEY_WORKSPACE + ";", null);
        HistoryProduct product;

        if (productCursor.moveToFirst()) {
            do {
                product = new HistoryProduct(productCursor.getString(productCursor.getColumnIndex(DatabaseOpenHelper.PRODUCT_KEY_UBCODE)),
                        productCursor.getString(productCursor.getColumnIndex(DatabaseOpenHelper.PRODUCT_KEY_MODEL)),
                        productCursor.getString(productCursor.getColumnIndex(DatabaseOpenHelper.PRODUCT_KEY_BRAND)),
                        productCursor.getString(productCursor.getColumnIndex(DatabaseOpenHelper.PRODUCT_KEY_WORKSPACE)),
                        productCursor.getString(productCursor.getColumnIndex(DatabaseOpenHelper.PRODUCT_KEY_PRODUCTION_ORDER)),
                        productCursor.getString(productCursor.getColumnIndex(DatabaseOpenHelper.PRODUCT_KEY_EU_SERIAL_NUMBER)),
                        productCursor.getString(productCursor.getColumnIndex(DatabaseOpenHelper.PRODUCT_KEY_RETROFIT_SERIAL_NUMBER)),
                        gson.fromJson(productCursor.getString(productCursor.getColumnIndex(DatabaseOpenHelper.PRODUCT_KEY_COVER)), Cover.class),
                        productCursor.getLong(productCursor.getColumnIndex(DatabaseOpenHelper.PRODUCT_KEY_DATE)),
                        productCursor.getInt(productCursor.getColumnIndex(DatabaseOpenHelper.PRODUCT_KEY_FAVORITE)) != 0,
                        productCursor.getString(productCursor.getColumnIndex(DatabaseOpenHelper.PRODUCT_KEY_IMAGE))
                );
                products.add(product);
            } while (productCursor.moveToNext());
        }
        productCursor.close();
        DatabaseHandler.getInstance().closeDatabase();
        return products;
    }

    /**
     * Returns the latest product per brand, model and workspace among rows whose flag equals the
     * argument, sorted by brand, model and workspace.
     */
    public static List<HistoryProduct> findAllFavoriteGroupByModelAndBrand(boolean favorite) {
        Logger.d(ProductRepository.class.getSimpleName() + ": findAllFavoriteGroupByModelAndBrand favorite: " + favorite);
        List<HistoryProduct> products = new ArrayList<>();
        // WHERE runs before GROUP BY, so the newest row is chosen only among rows with the
        // requested flag. Example: a favorite row dated 100 and a non-favorite row dated 200 in
        // one group give the 100 row for true and the 200 row for false. The quoted '1' or '0'
        // still matches the INTEGER column through SQLite's type affinity.
        Cursor productCursor = DatabaseHandler.getInstance().openReadableDatabase().rawQuery("SELECT *, MAX(" + DatabaseOpenHelper.PRODUCT_KEY_DATE + ") FROM " + DatabaseOpenHelper.TABLE_PRODUCT + " WHERE " + DatabaseOpenHelper.PRODUCT_KEY_FAVORITE + " = '" + (favorite ? 1 : 0) + "' GROUP BY " + DatabaseOpenHelper.PRODUCT_KEY_BRAND + ", " + DatabaseOpenHelper.PRODUCT_KEY_MODEL + ", " + DatabaseOpenHelper.PRODUCT_KEY_WORKSPACE + " ORDER BY " + DatabaseOpenHelper.PRODUCT_KEY_BRAND + ", " + DatabaseOpenHelper.PRODUCT_KEY_MODEL + ", " + DatabaseOpenHelper.PRODUCT_KEY_WORKSPACE + ";", null);
        HistoryProduct product;

        if (productCursor.moveToFirst()) {
            do {
                product = new HistoryProduct(productCursor.getString(productCursor.getColumnIndex(DatabaseOpenHelper.PRODUCT_KEY_UBCODE)),
                        productCursor.getString(productCursor.getColumnIndex(DatabaseOpenHelper.PRODUCT_KEY_MODEL)),
                        productCursor.getString(productCursor.getColumnIndex(DatabaseOpenHelper.PRODUCT_KEY_BRAND)),
                        productCursor.getString(productCursor.getColumnIndex(DatabaseOpenHelper.PRODUCT_KEY_WORKSPACE)),
                        productCursor.getString(productCursor.getColumnIndex(DatabaseOpenHelper.PRODUCT_KEY_PRODUCTION_ORDER)),
                        productCursor.getString(productCursor.getColumnIndex(DatabaseOpenHelper.PRODUCT_KEY_EU_SERIAL_NUMBER)),
                        productCursor.getString(productCursor.getColumnIndex(DatabaseOpenHelper.PRODUCT_KEY_RETROFIT_SERIAL_NUMBER)),
                        gson.fromJson(productCursor.getString(productCursor.getColumnIndex(DatabaseOpenHelper.PRODUCT_KEY_COVER)), Cover.class),
                        productCursor.getLong(productCursor.getColumnIndex(DatabaseOpenHelper.PRODUCT_KEY_DATE)),
                        productCursor.getInt(productCursor.getColumnIndex(DatabaseOpenHelper.PRODUCT_KEY_FAVORITE)) != 0,
                        productCursor.getString(productCursor.getColumnIndex(DatabaseOpenHelper.PRODUCT_KEY_IMAGE))
                );
                // When no row has the requested flag, the loop never runs and an empty list is
                // returned.
                products.add(product);
            } while (productCursor.moveToNext());
        }
        productCursor.close();
        DatabaseHandler.getInstance().closeDatabase();
        return products;
    }

}
