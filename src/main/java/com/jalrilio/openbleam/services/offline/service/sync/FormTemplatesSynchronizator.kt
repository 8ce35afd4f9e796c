/*
 * Fetches the form templates of one workspace from GraphQL and stores them offline. beforeStart
 * deletes that workspace's stored templates. sync runs a single query and emits each template
 * fragment in a bag with its 1-based position and the result's size. save maps a stream of
 * fragments to offline records and hands it to the DAO's ingest.
 */
package com.jalrilio.openbleam.services.offline.service.sync

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.rx2.Rx2Apollo
import com.apollographql.apollo.ApolloClient
import com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.GetFormTemplatesToSyncQuery
import com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.fragment.FormTemplateToSyncFragment
import com.jalrilio.openbleam.services.common.data.model.Workspace
import com.jalrilio.openbleam.services.offline.data.OfflineDatabase
import com.jalrilio.openbleam.services.offline.data.model.toOfflineFormTemplate
import com.jalrilio.openbleam.services.offline.util.IndexedBag
import io.reactivex.Completable
import io.reactivex.Observable
import kotlin.math.max

class FormTemplatesSynchronizator(val client: ApolloClient,
                                  val database: OfflineDatabase,
                                  val workspace: Workspace)
    : Synchronizable<FormTemplateToSyncFragment> {

    override fun beforeStart(): Completable = database.offlineFormTemplateDao()
            .deleteAllByWorkspace(workspace.id)
            .ignoreElement()

    override fun save(objects: Observable<FormTemplateToSyncFragment>) {
        database.offlineFormTemplateDao()
                .ingest(
                        objects.map { it.toOfflineFormTemplate() }
                )
    }

    override fun sync(): Observable<IndexedBag<FormTemplateToSyncFragment>> {
        // Per-run counters shared by the pipeline below
        var page = 0
        // Starts at 1, so the first emitted template gets position 1.
        var indice = 1L
        var total = 0L
        return Observable
                .defer {
                    // The query is built inside defer, so it is sent only when the stream is
                    // subscribed.
                    Rx2Apollo.from(
                            client.query(
                                    GetFormTemplatesToSyncQuery(Input.fromNullable(workspace.id))
                            )
                    )
                }
                .doOnNext {
                    // Any GraphQL error ends the stream with an exception before any template is
                    // emitted.
                    if (it.hasErrors()) {
                        throw IllegalStateException("graphQL error")
                    }
                }
                .map { it.data?.formTemplates ?: throw IllegalStateException("result is empty") }
                .doOnNext { total = it.size.toLong() }
                .doOnNext { page++ }
                .flatMapIterable { it }
                .map { it.fragments.formTemplateToSyncFragment }
                .map { IndexedBag(indice, max(total, indice), it) }
                .doOnNext { indice++ }
    }
}
