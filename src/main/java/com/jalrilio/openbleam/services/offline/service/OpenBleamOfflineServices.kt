/*
 * Sets up the shared offline Room database and the event service built on it for offline API
 * classes, and gives subclasses the signed-in user's id and the GraphQL type adapters they need.
 * Call initialize() before anything reads offlineDatabase or eventService, because the lateinit
 * fields throw until they are assigned.
 */
package com.jalrilio.openbleam.services.offline.service

import androidx.room.Room

import com.jalrilio.mdk.adele.Adele
import com.jalrilio.mdk.adele.Logger
import com.jalrilio.openbleam.common.graphql.ApolloCustomTypeAdapters
import com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type.CustomType
import com.jalrilio.openbleam.services.auth.OpenBleamAuth
import com.jalrilio.openbleam.services.common.OpenBleamServices
import com.jalrilio.openbleam.services.offline.data.OfflineDatabase
import com.jalrilio.openbleam.services.offline.service.event.EventService

import io.reactivex.Single

import java.net.URI

abstract class OpenBleamOfflineServices protected constructor() : OpenBleamServices() {

    companion object {
        internal val LOG: Logger = Adele.getLogger(OpenBleamOfflineServices.toString())

        internal lateinit var offlineDatabase: OfflineDatabase

        internal lateinit var eventService: EventService

        /**
         * This method init objects used to integrate API
         */
        fun initialize() {
            OpenBleamServices.initialize(sAppContext)

            // Steps from versions 2 through 6 migrate in place. Any version change without a
            // migration path drops and rebuilds the database, losing its stored data. Queries may
            // also run on the main thread.
            val offlineDatabase = Room.databaseBuilder(sAppContext, OfflineDatabase::class.java, "UBOfflineDB.sqlite")
                .addMigrations(
                    OfflineDatabase.MIGRATION_2_3,
                    OfflineDatabase.MIGRATION_3_4,
                    OfflineDatabase.MIGRATION_4_5,
                    OfflineDatabase.MIGRATION_5_6
                )
                .fallbackToDestructiveMigration()
                .allowMainThreadQueries()
                .build()
            // The local name shadows the field, so "this." is required here. EventService is
            // created next because it needs this database.
            this.offlineDatabase = offlineDatabase
            this.eventService = EventService(this.offlineDatabase)
        }
    }

    /**
     * Each read checks the user at that moment and returns a new Single. It fails with
     * IllegalStateException when there is no user or the user has no id.
     */
    internal val currentUserId: Single<URI>
        get() {
            val currentUser = OpenBleamAuth.getInstance().currentUser
            return currentUser?.id?.let { Single.just(it) }
                ?: Single.error(IllegalStateException("User must be connected"))
        }

    override fun getSubDomain(): String = ""

    override fun addCustomTypeAdapters() {
        with(mApolloClientBuilder) {
            // NXRN is registered once per generated schema package, for thing and for form, since
            // each package declares its own CustomType.
            addCustomTypeAdapter(CustomType.NXRN, ApolloCustomTypeAdapters.NXRN())
            addCustomTypeAdapter(com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type.CustomType.NXRN, ApolloCustomTypeAdapters.NXRN())
            addCustomTypeAdapter(com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type.CustomType.JSON, ApolloCustomTypeAdapters.JSON())
        }
    }
}
