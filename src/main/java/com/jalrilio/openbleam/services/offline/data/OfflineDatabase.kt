/*
 * Room database that exposes the offline DAOs for events, bleams, things, users, form data,
 * assets, templates and state, and holds the schema migrations from version 2 to 6. Each migration
 * runs one SQL statement to move the schema forward by exactly one version, so an upgrade from
 * version 2 needs all four in sequence.
 */
package com.jalrilio.openbleam.services.offline.data

import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.jalrilio.openbleam.services.offline.data.dao.OfflineBleamDao
import com.jalrilio.openbleam.services.offline.data.dao.OfflineEventDao
import com.jalrilio.openbleam.services.offline.data.dao.OfflineFormDataAssetDao
import com.jalrilio.openbleam.services.offline.data.dao.OfflineFormDataDao
import com.jalrilio.openbleam.services.offline.data.dao.OfflineFormTemplateDao
import com.jalrilio.openbleam.services.offline.data.dao.OfflineStateDao
import com.jalrilio.openbleam.services.offline.data.dao.OfflineThingDao
import com.jalrilio.openbleam.services.offline.data.dao.OfflineUserDao

abstract class OfflineDatabase : RoomDatabase() {

    abstract fun offlineBleamDao(): OfflineBleamDao

    abstract fun offlineEventDao(): OfflineEventDao

    abstract fun offlineFormDataAssetDao(): OfflineFormDataAssetDao

    abstract fun offlineFormDataDao(): OfflineFormDataDao

    abstract fun offlineFormTemplateDao(): OfflineFormTemplateDao

    abstract fun offlineStateDao(): OfflineStateDao

    abstract fun offlineThingDao(): OfflineThingDao

    abstract fun offlineUserDao(): OfflineUserDao

    companion object {

        /**
         * Name of the SQLite database file.
         */
        const val DB_NAME = "UBOfflineDB.sqlite"

        val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing event rows get NULL in the new relation_id column.
                database.execSQL("ALTER TABLE t_event ADD COLUMN `relation_id` TEXT")
            }
        }

        val MIGRATION_3_4: Migration = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // This step deletes every stored event instead of converting the rows, so any
                // events held at version 3 are lost on upgrade.
                database.execSQL("DELETE FROM t_event")
            }
        }

        val MIGRATION_4_5: Migration = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // SQLite can add a NOT NULL column only with a default, so existing templates get
                // revision 1.
                database.execSQL("ALTER TABLE t_form_template ADD COLUMN `revision` INTEGER DEFAULT 1 NOT NULL")
            }
        }

        val MIGRATION_5_6: Migration = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The column is nullable, so existing templates are left with NULL labels.
                database.execSQL("ALTER TABLE t_form_template ADD COLUMN `labels` TEXT")
            }
        }

    }

}
