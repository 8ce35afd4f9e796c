/*
 * Holds the Room database definition and the chain of migrations that bring an older on-device
 * file up to schema version 12. Each Migration runs raw SQL on the SupportSQLiteDatabase it is
 * given. MIGRATION_5_6 builds its copy statements from the live column list returned by
 * getTableColumns, while MIGRATION_7_8 and MIGRATION_8_9 call isFieldExist before adding a column.
 * The abstract DAO getters are implemented by AppDatabase_Impl.
 */
package com.jalrilio.openbleam.services.common.data;

import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.jalrilio.openbleam.services.common.data.dao.FormTemplateDao;
import com.jalrilio.openbleam.services.common.data.dao.ScanDao;
import com.jalrilio.openbleam.services.common.data.dao.UserDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class AppDatabase extends RoomDatabase {
    public static final String DB_NAME = "UBCoreDB.sqlite";

    /**
     * Rebuilds t_user and t_scan because columns are removed and renamed. Each table is renamed
     * aside, recreated under its own name, filled from the old copy and then dropped.
     */
    public static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            String[] TABLE_MAPPING_TO_REMOVE_USER = {
                    "accessToken", "refreshToken"
            };
            // The copied columns are the old table's live columns minus the two token columns.
            // With old columns id,email,accessToken,refreshToken the joined string is "id,email",
            // which gives INSERT INTO t_user(id,email,verified,disabled) SELECT id,email,0,0 FROM
            // t_user_old. Every name left in the list must also exist in the new table, or the
            // INSERT fails.
            List<String> t_user = getTableColumns(database, "t_user");
            t_user.removeAll(Arrays.asList(TABLE_MAPPING_TO_REMOVE_USER));
            String columns_t_user = TextUtils.join(",", t_user);

            // Renaming first frees the name t_user, so the CREATE below makes the new table
            // instead of being skipped by IF NOT EXISTS.
            database.execSQL("ALTER TABLE " + "t_user" + " RENAME TO " + "t_user" + "_old;");
            database.execSQL("CREATE TABLE IF NOT EXISTS `t_user` (`email` TEXT, `first_name` TEXT," +
                    " `last_name` TEXT, `avatar` TEXT, `organization_name` TEXT, `organization_logo`" +
                    " TEXT, `language` TEXT, `country` TEXT, `phone` TEXT, `externalId` TEXT," +
                    " `disabled` INTEGER NOT NULL, `verified` INTEGER NOT NULL, `additionalProperties` TEXT," +
                    " `id` TEXT NOT NULL, PRIMARY KEY(`id`));");
            // verified and disabled are NOT NULL in the new table, so every copied row gets 0 for
            // both.
            database.execSQL("INSERT INTO t_user(" + columns_t_user + ",verified,disabled) SELECT "
                    + columns_t_user + ",0,0 FROM t_user_old;");
            database.execSQL("DROP TABLE " + "t_user" + "_old;");
            // The index is created after the DROP, so any same-named index that moved with the
            // renamed old table is already gone.
            database.execSQL("CREATE UNIQUE INDEX `index_t_user_email` ON `t_user` (`email`);");

            // === Migration table t_user

            String[] TABLE_MAPPING_TO_REMOVE_SCAN = {
                    "name", "bleam_ubcode", "bleam_url"
            };
            List<String> t_scan = getTableColumns(database, "t_scan");
            t_scan.removeAll(Arrays.asList(TABLE_MAPPING_TO_REMOVE_SCAN));
            String columns_t_scan = TextUtils.join(",", t_scan);

            database.execSQL("ALTER TABLE " + "t_scan" + " RENAME TO " + "t_scan" + "_old;");
            database.execSQL("CREATE TABLE IF NOT EXISTS `t_scan` (`date_created` TEXT NOT NULL," +
                    " `date_updated` TEXT NOT NULL, `cover_design_url` TEXT NOT NULL," +
                    " `cover_design_md5` TEXT NOT NULL, `cover_template_url` TEXT NOT NULL," +
                    " `cover_template_md5` TEXT NOT NULL, `bindings` TEXT NOT NULL," +
                    " `cover_sources` TEXT NOT NULL, `user_id` TEXT, `event_id` TEXT," +
                    " `id` TEXT NOT NULL, `thing_id` TEXT, `thing_name` TEXT," +
                    " `thing_image_url` TEXT, `thing_metadataAttributes` TEXT," +
                    " `ubcode` TEXT NOT NULL, `image_href` TEXT, `externalId` TEXT, PRIMARY KEY(`id`));");
            // The SELECT list maps old columns to new ones by position: name to thing_name,
            // bleam_ubcode to ubcode and bleam_url to image_href. These were removed from the
            // shared list above, so each appears only once on each side.
            database.execSQL("INSERT INTO t_scan(" + columns_t_scan + ",thing_name,ubcode,image_href) SELECT "
                    + columns_t_scan + ",name,bleam_ubcode,bleam_url FROM t_scan_old;");
            database.execSQL("DROP TABLE " + "t_scan" + "_old;");
            database.execSQL("CREATE UNIQUE INDEX `index_t_scan_event_id_ubcode` ON `t_scan` (`event_id`, `ubcode`);");

            // === Migration table t_scan
        }
    };

    public static final Migration MIGRATION_6_7 = new Migration(6, 7) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // The added columns are nullable and have no default, so existing rows read NULL.
            database.execSQL("ALTER TABLE " + "t_user" + " ADD COLUMN organizationRoles TEXT");
            database.execSQL("ALTER TABLE " + "t_user" + " ADD COLUMN workspaceRoles TEXT");
            database.execSQL("ALTER TABLE " + "t_scan" + " ADD COLUMN workspaceId TEXT");
        }
    };

    public static final Migration MIGRATION_7_8 = new Migration(7, 8) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // The guard lets this step run on a file whose t_scan already gained workspaceId in
            // MIGRATION_6_7, where adding it again would fail as a duplicate column.
            if (!isFieldExist(database, "t_scan", "workspaceId")) {
                database.execSQL("ALTER TABLE " + "t_scan" + " ADD COLUMN "
                        + "workspaceId" + " TEXT");
            }
        }
    };

    public static final Migration MIGRATION_8_9 = new Migration(8, 9) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            if (!isFieldExist(database, "t_user", "labels")) {
                database.execSQL("ALTER TABLE " + "t_user" + " ADD COLUMN "
                        + "labels" + " TEXT");
            }
        }
    };

    /**
     * Version 10 adds the form template drafts' table, which MIGRATION_11_12 then copies into its
     * final form. A version 9 file has no drafts, so the table starts empty.
     */
    public static final Migration MIGRATION_9_10 = new Migration(9, 10) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `t_form_template_draft` ("
                    + "`form_template_id` TEXT NOT NULL, `thing_id` TEXT NOT NULL, "
                    + "`user_id` TEXT NOT NULL, `values` TEXT, "
                    + "PRIMARY KEY(`form_template_id`, `thing_id`, `user_id`))");
        }
    };

    /**
     * Rebuilds t_scan to drop NOT NULL from date_created and from the cover and bindings columns,
     * which SQLite's ALTER TABLE cannot change in place. Dropping the old table also removes its
     * unique index, so the index is created again on the renamed table.
     */
    public static final Migration MIGRATION_10_11 = new Migration(10, 11) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            //create tmp table
            database.execSQL("CREATE TABLE IF NOT EXISTS `t_scan_tmp` (`date_created` TEXT, " +
                    "`date_updated` TEXT NOT NULL, `cover_design_url` TEXT, " +
                    "`cover_design_md5` TEXT, `cover_template_url` TEXT, " +
                    "`cover_template_md5` TEXT, `bindings` TEXT, " +
                    "`cover_sources` TEXT, `user_id` TEXT, `event_id` TEXT, " +
                    "`id` TEXT NOT NULL, `thing_id` TEXT, `thing_name` TEXT, " +
                    "`thing_image_url` TEXT, `thing_metadataAttributes` TEXT," +
                    " `workspaceId` TEXT, `ubcode` TEXT NOT NULL, `image_href` TEXT, " +
                    "`externalId` TEXT, PRIMARY KEY(`id`))");

            //copy old table values to tmp table
            String costList = "date_created, date_updated, cover_design_url, cover_design_md5," +
                    " cover_template_url, cover_template_md5, bindings, cover_sources, user_id, " +
                    "event_id, id, thing_id, thing_name," +
                    " thing_image_url,thing_metadataAttributes, workspaceId, " +
                    "ubcode, image_href, externalId";
            // An INSERT without a target list fills columns by position, so the explicit SELECT
            // list puts them in the tmp table's order. In a t_scan built by MIGRATION_5_6 and
            // MIGRATION_6_7, workspaceId sits last after externalId, so SELECT * would put ubcode
            // into the workspaceId slot.
            database.execSQL("INSERT INTO `t_scan_tmp` SELECT " +
                    costList + " FROM `t_scan`");

            //drop old table
            database.execSQL("DROP TABLE `t_scan`");

            //rename tmp table to new table
            database.execSQL("ALTER TABLE `t_scan_tmp` RENAME TO `t_scan`");

            //create index
            database.execSQL("CREATE UNIQUE INDEX `index_t_scan_event_id_ubcode` ON" +
                    " `t_scan` (`event_id`, `ubcode`);");
        }
    };

    public static final Migration MIGRATION_11_12 = new Migration(11, 12) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            //create tmp table
            database.execSQL("CREATE TABLE IF NOT EXISTS `t_form_template_draft_tmp` ("
                    + "`form_template_id` TEXT NOT NULL, `thing_id` TEXT NOT NULL, "
                    + "`user_id` TEXT NOT NULL, `values` TEXT, "
                    + "PRIMARY KEY(`form_template_id`, `thing_id`, `user_id`))");

            //copy old table values to tmp table
            String costList = "form_template_id, thing_id, user_id, `values`";
            // The copy reads columns by name and writes them by position, so this list must follow
            // the tmp table's declaration order. `values` is quoted because VALUES is an SQL
            // keyword.
            database.execSQL("INSERT INTO `t_form_template_draft_tmp` SELECT "
                    + costList + " FROM `t_form_template_draft`");

            //drop old table
            database.execSQL("DROP TABLE `t_form_template_draft`");

            //rename tmp table to new table
            database.execSQL("ALTER TABLE `t_form_template_draft_tmp` RENAME TO `t_form_template_draft`");
        }
    };

    /**
     * Each DAO getter is implemented in AppDatabase_Impl, which builds one instance per database
     * object on the first call.
     */
    public abstract UserDao getUserDao();

    public abstract ScanDao getScanDao();

    public abstract FormTemplateDao getFormTemplateDao();

    private static List<String> getTableColumns(SupportSQLiteDatabase database, String tableName) {
        List<String> ar = new ArrayList<>();
        Cursor c = database.query("pragma table_info(" + tableName + ");");
        while (c.moveToNext()) {
            ar.add(c.getString(c.getColumnIndex("name")));
        }
        c.close();
        return ar;
    }

    private static boolean isFieldExist(SupportSQLiteDatabase database, String tableName, String fieldName) {
        boolean isExist = false;
        Cursor res =
                database.query("PRAGMA table_info(" + tableName + ")");
        res.moveToFirst();
        do {
            String currentColumn = res.getString(1);
            if (currentColumn.equals(fieldName)) {
                isExist = true;
            }
        } while (!isExist && res.moveToNext());
        return isExist;
    }
}
