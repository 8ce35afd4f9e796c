/*
 * Synchronizes one workspace's bleams from the GraphQL server into the offline database.
 * beforeStart deletes the workspace's stored bleams, so a later save rebuilds them instead of
 * adding to stale rows. sync fetches pages of bleams and emits each one with its running position
 * and total. save maps that stream to OfflineBleam rows and passes it to the DAO's ingest.
 */
package com.jalrilio.openbleam.services.offline.service.sync

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.rx2.Rx2Apollo
import com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.GetBleamsToSyncQuery
import com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.fragment.BleamToSyncFragment
import com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type.BleamFilter
import com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type.BleamsQuery
import com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type.Pagination
import com.jalrilio.openbleam.services.common.data.model.Workspace
import com.jalrilio.openbleam.services.offline.data.OfflineDatabase
import com.jalrilio.openbleam.services.offline.data.model.OfflineBleam
import com.jalrilio.openbleam.services.offline.util.IndexedBag

import io.reactivex.Completable
import io.reactivex.Observable

import kotlin.math.max

internal class BleamsSynchronizator(
        val client: ApolloClient,
        val database: OfflineDatabase,
        val workspace: Workspace
) : Synchronizable<BleamToSyncFragment> {
    /**
     * Built once from the workspace id and reused in every page request.
     */
    val filter: BleamFilter = BleamFilter(
            workspace = Input.Companion.fromNullable(workspace.id)
    )

    override fun beforeStart(): Completable {
        // ignoreElement keeps only the completion or failure of the delete.
        return database.offlineBleamDao().deleteAllByWorkspace(workspace.id)
                .ignoreElement()
    }

    override fun save(objects: Observable<BleamToSyncFragment>) {
        database.offlineBleamDao().ingest(
                objects.map {
                    OfflineBleam(
                            id = it.id,
                            workspaceId = it.workspace.nodeId,
                            ubcode = it.ubcode
                    )
                }
        )
    }

    /**
     * Pages are fetched until the server reports no next page, so for 120 bleams pages 0, 1 and 2
     * are requested. A GraphQL error or missing data throws and ends the stream with an error.
     */
    override fun sync(): Observable<IndexedBag<BleamToSyncFragment>> {
        // This state lives for one sync() call and is shared by every page and repeat of the
        // returned stream.
        var startPage = 0
        var hasNext = true
        var total = 0L
        var count = 1L

        // defer reads startPage again on each repeat, so every resubscription asks for the next
        // page.
        return Observable.defer {
            // Pages of 50 bleams; the total count is only requested with the first page
            Rx2Apollo.from(client.query(GetBleamsToSyncQuery(
                    Input.fromNullable(BleamsQuery(
                            Input.fromNullable(Pagination(Input.fromNullable(startPage), Input.fromNullable(50))),
                            Input.fromNullable(filter)
                    )),
                    Input.fromNullable(startPage == 0)
            )))
        }
                .doOnNext { if (it.hasErrors()) error("graphQL error") }
                .map { it.data?.bleams ?: error("result is empty") }
                .doOnNext { hasNext = it.page.hasNext }
                .doOnNext { it.page.total?.let { total = it } }
                .doOnNext { startPage++ }
                .flatMapIterable { it.items }
                .map { it.fragments.bleamToSyncFragment }
                .map {
                    // max keeps the total at least the index. With total still 0, item 3 gives
                    // IndexedBag(3, 3, item), and with total 120, item 51 gives IndexedBag(51,
                    // 120, item).
                    IndexedBag(count, max(total, count), it)
                }
                .doOnNext { count++ }
                .repeatUntil { return@repeatUntil !hasNext }
    }
}
