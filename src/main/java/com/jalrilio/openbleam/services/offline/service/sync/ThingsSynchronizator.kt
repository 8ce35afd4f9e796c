/*
 * Downloads a workspace's things page by page and stores them in the offline database. beforeStart
 * clears the workspace's stored things, sync emits each fetched thing wrapped with its index and
 * running total, and save hands a stream of things to the Dao. Page position and counters are held
 * in the closure of each sync() call.
 */
package com.jalrilio.openbleam.services.offline.service.sync

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.rx2.Rx2Apollo
import com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.GetThingsToSyncQuery
import com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.fragment.ThingToSyncFragment
import com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type.Pagination
import com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type.ThingFilter
import com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type.ThingQuery
import com.jalrilio.openbleam.services.auth.OpenBleamAuth
import com.jalrilio.openbleam.services.common.data.model.Workspace
import com.jalrilio.openbleam.services.configuration.OfflineFeatureConfiguration
import com.jalrilio.openbleam.services.configuration.OpenBleamRemoteConfiguration
import com.jalrilio.openbleam.services.offline.data.OfflineDatabase
import com.jalrilio.openbleam.services.offline.data.model.toOfflineThing
import com.jalrilio.openbleam.services.offline.util.IndexedBag

import io.reactivex.Completable
import io.reactivex.Observable

/**
 * `ThingsSynchronizator` fetches object things of a workspace regarding
 * the filters.
 *
 * @property workspace The workspace where things are synchronized.
 * @property database The offline database where we save the things.
 */
internal class ThingsSynchronizator(
  private val client: ApolloClient,
  val database: OfflineDatabase,
  val workspace: Workspace
) : Synchronizable<ThingToSyncFragment> {
  private val remoteConfiguration = OpenBleamRemoteConfiguration()

  /**
   * Always part of the AND filter, so every query is scoped to this workspace's id.
   */
  private val workspaceFilter =
    ThingFilter(workspace = Input.fromNullable(workspace.id))

  /**
   * Only completion or error of the Dao call is kept; its result value is dropped.
   */
  override fun beforeStart(): Completable =
    database.offlineThingDao().deleteAllByWorkspace(workspace.id)
      .ignoreElement()

  override fun save(objects: Observable<ThingToSyncFragment>) {
    database.offlineThingDao()
      .ingest(objects.map { it.toOfflineThing() })
  }

  override fun sync(): Observable<IndexedBag<ThingToSyncFragment>> {
    var page = 0
    var count = 1L
    var total = 0L
    var isFinished = false

    // listOfNotNull drops a null remote-configuration filter, leaving only the workspace filter.
    val filter = ThingFilter(
      aND = Input.fromNullable(listOfNotNull(
        workspaceFilter,
        filterFromRemoteConfiguration()
      ))
    )

    // defer rebuilds the query on each repeat so it reads the current page counter; without it
    // every repeat would resend page 0.
    return Observable.defer {
      Rx2Apollo.from(client.query(GetThingsToSyncQuery(
        Input.fromNullable(ThingQuery(
          page = Input.fromNullable(Pagination(
            start = Input.fromNullable(page),
            count = Input.fromNullable(50)
          )),
          filter = Input.fromNullable(filter)
        )),
        // only the first page asks for the total
        Input.fromNullable(page == 0)
      )))
    }.doOnNext {
      // A GraphQL error or missing data fails the whole stream rather than emitting a partial
      // page.
      if (it.hasErrors()) throw IllegalStateException("graphQL error")
    }.map {
      it.data?.things
        ?: throw IllegalStateException("result is empty")
    }.doOnNext {
      isFinished = !it.page.hasNext
    }.doOnNext {
      // Later pages don't request a total, so a null keeps the earlier value.
      total = it.page.total?.toLong() ?: total
    }.doOnNext {
      page++
    }.flatMapIterable {
      it.items
    }.map {
      it.fragments.thingToSyncFragment
    }.map {
      // With no reported total, max keeps total at least the index: item 3 with total 0 becomes 3
      // of 3.
      IndexedBag(
        index = count,
        total = Math.max(total, count),
        element = it
      )
    }.doOnNext {
      count++
    }.repeatUntil {
      isFinished
    }
  }

  /**
   * Returns a labels filter only if a user is signed in, configuration exists and the first entry
   * matching the tenant sets user_label; otherwise null.
   */
  private fun filterFromRemoteConfiguration(): ThingFilter? {
    val auth = OpenBleamAuth.getInstance()
    val user = auth.currentUser
    val tenant = OpenBleamAuth.getTenant()
    val configuration = OfflineFeatureConfiguration.value(remoteConfiguration)

    return if (user == null || configuration == null) {
      null
    } else {
      val filter = configuration.firstOrNull { it.tenant == tenant }
        ?.synchronization
        ?.filter

      if (filter?.user_label == true) {
        ThingFilter(
          labels_in = Input.fromNullable(user.labels)
        )
      } else {
        null
      }
    }
  }
}
