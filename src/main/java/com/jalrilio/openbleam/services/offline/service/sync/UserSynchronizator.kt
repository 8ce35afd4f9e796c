/*
 * Keeps the offline copy of one user in step with the server. beforeStart empties the offline user
 * table, sync fetches the user named by userId through a GraphQL query and wraps it in an
 * IndexedBag, and save maps each fragment to an offline user for the DAO to ingest.
 */
package com.jalrilio.openbleam.services.offline.service.sync

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.rx2.Rx2Apollo
import com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.GetUserToSyncQuery
import com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.fragment.UserToSyncFragment
import com.jalrilio.openbleam.services.offline.data.OfflineDatabase
import com.jalrilio.openbleam.services.offline.data.model.toOfflineUser
import com.jalrilio.openbleam.services.offline.util.IndexedBag
import io.reactivex.Completable
import io.reactivex.Observable
import java.net.URI

class UserSynchronizator(
    val client: ApolloClient,
    val database: OfflineDatabase,
    val userId: URI)
    : Synchronizable<UserToSyncFragment> {

    override fun beforeStart(): Completable {
        // ignoreElement drops deleteAll's result, so callers see only completion or an error.
        return database.offlineUserDao().deleteAll()
                .ignoreElement()
    }

    override fun save(objects: Observable<UserToSyncFragment>) {
        return database.offlineUserDao().ingest(objects.map { it.toOfflineUser() })
    }

    override fun sync(): Observable<IndexedBag<UserToSyncFragment>> {
        /**
         * A single user is fetched, so "total" is set to 1 once it arrives;
         * "count" is the 1-based index of the emitted item.
         */
        var count = 1L
        var total = 0L

        // defer builds the query only on subscription; a GraphQL error or a missing user ends the
        // stream with IllegalStateException, otherwise one bag is emitted, e.g. IndexedBag(1, 1,
        // fragment).
        return Observable
                .defer { Rx2Apollo.from(client.query(GetUserToSyncQuery(userId))) }
                .doOnNext { if (it.hasErrors()) throw IllegalStateException("graphQL error") }
                .map { it.data?.user ?: throw IllegalStateException("result is empty") }
                .doOnNext { total = 1L }
                .map { it.fragments.userToSyncFragment }
                .map { IndexedBag(count, Math.max(total, count), it) }
                .doOnNext { count++ }
    }
}
