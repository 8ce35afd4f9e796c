/*
 * Runs the offline mode of the services: start() downloads users and, for each of the user's
 * workspaces, their things, bleams and form templates into the local database, then records the
 * offline state. stop() replays the locally queued events to the servers, oldest first, and
 * records the online state. Both report progress as OfflineSyncProgressedEvent streams and share
 * the lock and syncing reference, so only one of them can run at a time. While either runs,
 * state() reports syncing; otherwise it reads the persisted state. Queued form submissions have
 * their signature and image assets uploaded before the event itself is pushed.
 */
package com.jalrilio.openbleam.services.offline

import com.apollographql.apollo.rx2.Rx2Apollo
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.jalrilio.mdk.adele.Adele
import com.jalrilio.openbleam.common.graphql.ApolloCustomTypeAdapters
import com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.PushEventMutation
import com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.PushThingEventMutation
import com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type.CustomType
import com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type.CustomType as FormCustomType
import com.jalrilio.openbleam.services.auth.OpenBleamAuth
import com.jalrilio.openbleam.services.common.OpenBleamResponseObserver
import com.jalrilio.openbleam.services.common.OpenBleamServices
import com.jalrilio.openbleam.services.common.data.model.Workspace
import com.jalrilio.openbleam.services.common.exception.OpenBleamServicesException
import com.jalrilio.openbleam.services.common.exception.SyncConflictException
import com.jalrilio.openbleam.services.common.exception.technicalToFunctionalError
import com.jalrilio.openbleam.services.offline.data.event.DomainEvent
import com.jalrilio.openbleam.services.offline.data.event.FormDataSubmittedEvent
import com.jalrilio.openbleam.services.offline.data.event.data.ComponentDataData
import com.jalrilio.openbleam.services.offline.data.event.data.EditableComponentData
import com.jalrilio.openbleam.services.offline.data.event.data.FormDataData
import com.jalrilio.openbleam.services.offline.data.event.data.ImagePickerComponentData
import com.jalrilio.openbleam.services.offline.data.event.data.SignatureComponentData
import com.jalrilio.openbleam.services.offline.data.model.OfflineEvent
import com.jalrilio.openbleam.services.offline.service.OpenBleamOfflineServices
import com.jalrilio.openbleam.services.offline.service.sync.BleamsSynchronizator
import com.jalrilio.openbleam.services.offline.service.sync.FormTemplatesSynchronizator
import com.jalrilio.openbleam.services.offline.service.sync.ThingsSynchronizator
import com.jalrilio.openbleam.services.offline.service.sync.UserSynchronizator
import com.jalrilio.openbleam.services.offline.util.IndexedBag
import com.jalrilio.openbleam.services.offline.util.Json
import com.jalrilio.openbleam.services.store.OpenBleamStore
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.io.File
import java.net.URI
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

internal class OpenBleamOffline : OpenBleamOfflineServices(), OpenBleamOfflineContract {

    override fun getSubDomain(): String = ""

    /**
     * tryLock never waits, and the lock is held only while the Observable is being built. The
     * syncing reference is what keeps a second start or stop out for as long as a sync stream is
     * alive.
     */
    private val lock: Lock = ReentrantLock()

    /**
     * Non-null from the moment start or stop accepts a request until its stream terminates or is
     * disposed. state() returns this value ahead of the database.
     */
    private val syncing: AtomicReference<OfflineStateSyncing> = AtomicReference()

    override fun start(): Observable<OfflineSyncProgressedEvent> {
        if (lock.tryLock()) {
            try {
                // The syncing marker is set before anyone subscribes. The doFinally at the end of
                // the chain clears it on completion, error or dispose, and that lets the next
                // start or stop through.
                if (!syncing.compareAndSet(null, OfflineStateSyncing())) {
                    return Observable.error(IllegalStateException("Sync is already in progress"))
                }

                // Set on error so that completion does not mark the offline state.
                var onError = false

                return Observable.create<OfflineSyncProgressedEvent> { emitter ->
                    val userApolloClient = getApolloClientBuilder(subdomainUser).build()
                    // Observable.concat subscribes to the workspace phase only after the user sync
                    // has completed, so users are always stored before any workspace data.
                    val userSync = UserSynchronizator(userApolloClient, offlineDatabase, userId)
                    Observable.concat(
                        Synchronizator.sync(userSync)
                            .doOnNext {
                                // The user phase passes fixed values 0 and 1 as its first two
                                // arguments. The workspace phases pass the synchronizer's own
                                // index and total there.
                                emitter.onNext(
                                    OfflineSyncProgressedEvent.make(
                                        0, 1,
                                        OpenBleamServices.sAppContext.resources.getString(R.string.synchronizing_users),
                                        it.index, it.total
                                    )
                                )
                            },
                        getUserWorkspaces().flatMap { workspace ->
                            val thingSync = ThingsSynchronizator(
                                getApolloClientBuilder(subdomainThing).build(),
                                offlineDatabase,
                                workspace
                            )
                            // Each workspace gets its own synchronizers, each with a freshly built
                            // Apollo client for its subdomain, all writing into the same
                            // offlineDatabase.
                            val bleamSync = BleamsSynchronizator(
                                getApolloClientBuilder(subdomainBleam).build(),
                                offlineDatabase,
                                workspace
                            )
                            val formTemplateSync = FormTemplatesSynchronizator(
                                getApolloClientBuilder(subdomainForm).build(),
                                offlineDatabase,
                                workspace
                            )
                            // concatArrayEager subscribes to the three syncs at once but emits
                            // their items in a fixed order: things, then bleams, then form
                            // templates. Because the outer operator is flatMap, syncs for
                            // different workspaces may run concurrently and their progress events
                            // may interleave.
                            Observable.concatArrayEager(
                                Synchronizator.sync(thingSync)
                                    .doOnNext {
                                        emitter.onNext(
                                            OfflineSyncProgressedEvent.make(
                                                it.index, it.total,
                                                OpenBleamServices.sAppContext.resources.getString(R.string.synchronizing_things),
                                                workspace.name, it.index, it.total
                                            )
                                        )
                                    },
                                Synchronizator.sync(bleamSync)
                                    .doOnNext {
                                        emitter.onNext(
                                            OfflineSyncProgressedEvent.make(
                                                it.index, it.total,
                                                OpenBleamServices.sAppContext.resources.getString(R.string.synchronizing_bleams),
                                                workspace.name, it.index, it.total
                                            )
                                        )
                                    },
                                Synchronizator.sync(formTemplateSync)
                                    .doOnNext {
                                        emitter.onNext(
                                            OfflineSyncProgressedEvent.make(
                                                it.index, it.total,
                                                OpenBleamServices.sAppContext.resources.getString(R.string.synchronizing_form_templates),
                                                workspace.name, it.index, it.total
                                            )
                                        )
                                    }
                            ).doOnError {
                                // A workspace failure is converted and sent to the emitter here.
                                // It also keeps travelling up the chain to the handlers below.
                                emitter.onError(it.technicalToFunctionalError())
                            }
                        }
                            .doOnError {
                                onError = true
                                emitter.onError(it.technicalToFunctionalError())
                            }
                            .doOnComplete {
                                LOG.i("Complete workspace sync")
                            }
                    ).doOnError { throwable ->
                        onError = true
                        emitter.onError(throwable.technicalToFunctionalError())
                    }.doOnComplete {
                        if (!onError) {
                            // The offline state row is written only when users and every workspace
                            // completed without an error reaching the outer handlers. Only then is
                            // the emitter completed.
                            offlineDatabase.offlineStateDao().insert(
                                com.jalrilio.openbleam.services.offline.data.model.OfflineState.offlineNow
                            )
                            emitter.onComplete()
                        }
                    }.subscribe()
                }.doFinally { syncing.set(null) }
            } finally {
                // Unlocking right after the Observable is returned is enough, because the running
                // sync is guarded by syncing and not by the lock.
                lock.unlock()
            }
        } else {
            // Another thread holds the lock while building its own stream, so this call is refused
            // instead of waiting.
            return Observable.error(IllegalStateException("Sync is already in progress"))
        }
    }

    /**
     * Sends every queued offline event through syncEvents and reports each one sent. After the
     * last one it records the online state. This uses the same lock and syncing guard as start, so
     * the two cannot overlap.
     */
    override fun stop(): Observable<OfflineSyncProgressedEvent> {
        if (lock.tryLock()) {
            try {
                if (!syncing.compareAndSet(null, OfflineStateSyncing())) {
                    return Observable.error(IllegalStateException("Sync is already in progress"))
                }

                return Observable.create<OfflineSyncProgressedEvent> { emitter ->
                    syncEvents()
                        .doOnNext { LOG.i("[Offline Sync] - synchronization for form data: %s", it) }
                        .doOnComplete { LOG.i("[Offline Sync] - done") }
                        .doOnError { LOG.e(it, "[Offline Sync] - error") }
                        .subscribe(
                            {
                                // Index and total come from syncEvents' IndexedBag. For example,
                                // the second of three queued events gives 2 and 3.
                                emitter.onNext(
                                    OfflineSyncProgressedEvent.make(
                                        it.index, it.total,
                                        OpenBleamServices.sAppContext.resources.getString(R.string.synchronizing_events),
                                        it.index, it.total
                                    )
                                )
                            },
                            {
                                emitter.onError(it.technicalToFunctionalError())
                            },
                            {
                                // The online state is stored only when all queued events were
                                // sent. On error the emitter fails and the offline state stays as
                                // it was.
                                offlineDatabase.offlineStateDao().insert(
                                    com.jalrilio.openbleam.services.offline.data.model.OfflineState.onlineNow
                                )
                                emitter.onComplete()
                            }
                        )
                }.doFinally { syncing.set(null) }
            } finally {
                lock.unlock()
            }
        } else {
            return Observable.error(IllegalStateException("Sync is already in progress"))
        }
    }

    override fun state(): OfflineState {
        // A sync in progress takes precedence over whatever the database holds.
        syncing.get()?.let { return it }
        var current = offlineDatabase.offlineStateDao().getCurrent()
        // With no stored row, online is assumed and persisted, so later calls read the same answer
        // from the database.
        if (current == null) {
            current = com.jalrilio.openbleam.services.offline.data.model.OfflineState.onlineNow
            offlineDatabase.offlineStateDao().insert(current)
        }
        // An offline row keeps its date, so callers can tell when offline mode began.
        return if (current.offline)
            OfflineStateOffline(current.date)
        else
            OfflineStateOnline
    }

    /**
     * Registers the NXRN scalar adapter for both the thing and form schemas, plus the JSON scalar
     * adapter for the form schema, so generated mutations can serialize those fields.
     */
    override fun addCustomTypeAdapters() {
        mApolloClientBuilder.addCustomTypeAdapter(CustomType.NXRN, ApolloCustomTypeAdapters.NXRN())
        mApolloClientBuilder.addCustomTypeAdapter(FormCustomType.NXRN, ApolloCustomTypeAdapters.NXRN())
        mApolloClientBuilder.addCustomTypeAdapter(FormCustomType.JSON, ApolloCustomTypeAdapters.JSON())
    }

    // region ======== USER API ========
    override fun getAllEventCounter(): Int =
        try {
            // Any failure to count is reported as zero queued events instead of being thrown to
            // the caller.
            offlineDatabase.offlineEventDao().getCount()
        } catch (e: Exception) {
            0
        }

    /**
     * Newest events come first. Each stored row is converted through toEvent by
     * toSingleDomainEventList.
     */
    override fun getAllEvent(): Single<List<DomainEvent>> =
        offlineDatabase.offlineEventDao()
            .findAllByDateDesc()
            .toSingleDomainEventList()

    /**
     * Events linked to one relation are listed oldest first, the order in which they would be
     * replayed.
     */
    override fun getByRelation(relationId: URI): Single<List<DomainEvent>> =
        offlineDatabase.offlineEventDao()
            .findByRelationDateAsc(relationId)
            .toSingleDomainEventList()

    /**
     * Loads the stored event by id, converts it back to a domain event and hands it to
     * eventService.undoEvent. The Completable finishes when the undo does.
     */
    override fun removeEvents(id: URI): Completable {
        LOG.i()
        return offlineDatabase.offlineEventDao()
            .getOne(id)
            .map { it.toEvent() }
            .flatMapCompletable { eventService.undoEvent(it) }
    }

    /**
     * Flattens the list, converts each row and collects the results again in the same order. An
     * empty list gives an empty list.
     */
    private fun Single<List<OfflineEvent>>.toSingleDomainEventList(): Single<List<DomainEvent>> =
        this.flattenAsObservable { it }
            .map { it.toEvent() }
            .toList()
    // endregion

    // region ======== INTERNAL API ========
    internal fun getUserWorkspaces(): Observable<Workspace> =
        OpenBleamAuth.getInstance()
            .currentUser
            ?.workspaceRoles
            ?.keys
            ?.sortedBy { it.name }
            ?.let { workspaces -> Observable.fromIterable(workspaces) }
            ?: Observable.empty()
    // endregion

    // region ======== INTERNAL Synchronization event ========

    private fun syncEvents(): Observable<IndexedBag<JsonElement>> {
        // The counter is advanced once per event sent and wrapped with the total into an
        // IndexedBag. With three queued events the emitted bags are (1,3), (2,3) and (3,3).
        var index = 0L
        val total = offlineDatabase.offlineEventDao().getCount().toLong()
        // Events are read oldest first, and each one is sent according to its "@type" field.
        // Because this is flatMap, sends may overlap and finish out of order.
        return offlineDatabase.offlineEventDao().findAllByDateAsc()
            .flattenAsObservable { it }
            .map { it ->
                Json.gson.fromJson<JsonObject>(
                    it.data, object : TypeToken<JsonObject>() {}.type
                )
            }
            .flatMap { event ->
                when (event["@type"].asString) {
                    "ThingPairedEvent", "ThingUnpairedEvent" -> sendThingEventEvent(event)
                    "FormDataSubmittedEvent" -> sendFormDataEvent(event)
                    else -> null
                }
            }
            .doOnNext { event ->
                val id = event.asJsonObject?.get("id")?.asString
                if (id != null) {
                    // The local event is removed only after its send emitted a result carrying an
                    // id. It is deleted synchronously before progress is counted.
                    offlineDatabase.offlineEventDao().deleteById(URI(id)).blockingAwait()
                }
            }
            .doOnNext { index++ }
            .map { IndexedBag(index, total, it) }
            .doOnError { LOG.e(it) }
            .doOnComplete { LOG.i("[Offline Sync] - sync of Form data - total sent: %d", index) }
    }

    /**
     * Builds the remote path from the template workspace id, form template id, form data id and
     * file id, for example "/workspace/w1/t1/f1/a1". It then uploads the locally stored asset file
     * under that path. Only String items from the upload are forwarded, and callers take the last
     * one as the stored value.
     */
    private fun uploadAsset(fileId: String, event: FormDataSubmittedEvent): Observable<String> =
        Observable.create<String> { subscriber ->
            val path = String.format(
                formAssetPath,
                event.context.templateWorkspace.id,
                event.context.formTemplate.id,
                event.`object`.id,
                fileId
            )
            offlineDatabase.offlineFormDataAssetDao()
                .getOne(fileId)
                .flatMapObservable {
                    OpenBleamStore.getInstance()
                        .upload(OpenBleamStore.BucketIds.formDataAsset, File(it.path), path)
                }
                .filter { it is String }
                .doOnNext { subscriber.onNext(it as String) }
                .doOnError { subscriber.onError(it) }
                .doOnComplete { subscriber.onComplete() }
                .subscribe()
        }

    /**
     * Rebuilds a submitted form so that asset references point at uploaded files instead of local
     * ones. Each data entry is matched to the editable template component of the same name, and
     * first throws if there is none. Uploads block the calling thread, one asset at a time.
     */
    private fun prepareFormDataEvent(event: FormDataSubmittedEvent): FormDataSubmittedEvent {
        val components = mutableListOf<ComponentDataData>()
        for (data in event.`object`.data) {
            val component = event.context.formTemplate.components
                .first { component ->
                    component is EditableComponentData<*> && component.name == data.name
                }
            var newData = data
            when (component) {
                is SignatureComponentData -> {
                    // A "cid:" prefix is stripped to get the local asset id. A null value skips
                    // the upload and leaves the value null.
                    val value = data.stringValue?.removePrefix("cid:")
                        ?.let { uploadAsset(it, event).blockingLast() }
                    // The entry is rebuilt with only the uploaded result and its name, and every
                    // other argument is null.
                    newData = ComponentDataData(data.name, value, null, null, null, null)
                }
                is ImagePickerComponentData -> {
                    // Each picked image is uploaded separately and in list order, so the resulting
                    // list lines up with the original one.
                    val value = data.stringArrayValue?.map {
                        uploadAsset(it.removePrefix("cid:"), event).blockingLast()
                    }
                    newData = ComponentDataData(data.name, null, null, null, null, value)
                }
                else -> {}
            }
            // Components that are neither signatures nor image pickers are kept unchanged, so the
            // entry order matches the original form data.
            components.add(newData)
        }
        val formData = FormDataData(event.`object`.id, event.`object`.formTemplateId, components,
                event.`object`.createdBy, event.`object`.creationDate,
                event.`object`.lastUpdatedBy, event.`object`.lastUpdateDate)
        // The event keeps its id, time, subject and context, so the server and the local queue
        // still refer to the same event.
        return FormDataSubmittedEvent(event.id, event.`when`, event.subject, formData, event.context)
    }

    /**
     * Asset uploads in prepareFormDataEvent happen here, when syncEvents' flatMap calls this
     * method, before the mutation Observable is subscribed.
     */
    private fun sendFormDataEvent(json: JsonElement): Observable<JsonElement> {
        val event = prepareFormDataEvent(
            Json.gson.fromJson<FormDataSubmittedEvent>(
                json.toString(), object : TypeToken<FormDataSubmittedEvent>() {}.type
            )
        )
        val element = Json.toJsonTree(event)
        return Observable.create<JsonElement> { subscriber ->
            Rx2Apollo.from(
                getApolloClientBuilder(subdomainForm).build()
                    .mutate(PushEventMutation(element))
            )
                .doOnNext { response ->
                    val formDataId = response.data?.pushFormEvent
                        ?.event?.asJsonObject
                        ?.get("object")?.asJsonObject
                        ?.get("id")?.asString
                    // When the server's response carries the form data id, the local form data is
                    // marked as synced before the observer handles the response.
                    if (formDataId != null) {
                        offlineDatabase.offlineFormDataDao().setFormDataSynced(URI(formDataId)).blockingAwait()
                    }
                }
                .subscribe(object : OpenBleamResponseObserver<PushEventMutation.Data, JsonElement>(
                    subscriber, OpenBleamServicesException::class.java
                ) {
                    override fun onResponseSuccess(data: PushEventMutation.Data) {
                        val response = data.pushFormEvent?.event

                        // A missing event in a successful response is turned into an error, which
                        // fails the whole stop() stream.
                        if (response != null)  {
                            subscriber.onNext(response)
                            subscriber.onComplete()
                        }
                        else subscriber.onError(OpenBleamServicesException("Response mutation data is null"))
                    }

                    override fun onError(e: Throwable) {
                        // A SyncConflictException is treated as already handled. The original JSON
                        // is re-emitted, so syncEvents deletes the queued event and moves on. Any
                        // other error is wrapped with the event id and relation.
                        if (e is SyncConflictException) {
                            subscriber.onNext(json)
                            subscriber.onComplete()
                        } else subscriber.onError(buildSyncConflictException(json, e))
                    }
                })
        }
    }

    /**
     * Pushes a thing pairing or unpairing event. If the response has no event, the sent JSON is
     * emitted instead, so its id still leads to the local deletion.
     */
    private fun sendThingEventEvent(json: JsonElement): Observable<JsonElement> =
        Observable.create<JsonElement> { subscriber ->
            Rx2Apollo.from(
                getApolloClientBuilder(subdomainThing).build()
                    .mutate(PushThingEventMutation(json))
            )
                .subscribe(object : OpenBleamResponseObserver<PushThingEventMutation.Data, JsonElement>(
                    subscriber, OpenBleamServicesException::class.java
                ) {
                    override fun onResponseSuccess(data: PushThingEventMutation.Data) {
                        subscriber.onNext(data.pushThingEvent?.event ?: json)
                        subscriber.onComplete()
                    }

                    override fun onError(e: Throwable) {
                        // Unlike the form path, every failure here ends the stream, wrapped with
                        // the event id and relation.
                        subscriber.onError(buildSyncConflictException(json, e))
                    }
                })
        }

    // endregion

    // region ======== HELPER ========
    internal fun buildSyncConflictException(json: JsonElement, cause: Throwable): SyncConflictException {
        // The event id is read from the JSON and must be a valid URI for URI.create.
        val id = json.asJsonObject?.get("id")?.asString
        val uuid = URI.create(id)
        val syncConflictException = SyncConflictException(uuid, cause)

        val dao = offlineDatabase.offlineEventDao()
        // The stored event is looked up synchronously. Its relation id is attached only when a row
        // is found, so callers can relate the conflict to its object.
        val offlineEvent = dao.getOne(uuid).blockingGet()
        if (offlineEvent != null) {
            syncConflictException.setRelationId(offlineEvent.relationId)
        }

        return syncConflictException
    }
    // endregion

    companion object {

        /**
         * Subdomain names passed to getApolloClientBuilder, one per backend service used in this
         * file.
         */
        private const val subdomainUser = "user"
        private const val subdomainBleam = "bleam"
        private const val subdomainForm = "forest"
        private val subdomainThing = "thing"

        internal val LOG = Adele.getLogger(OpenBleamOffline.toString())

        /**
         * Takes four values in order: workspace id, form template id, form data id and file id.
         */
        const val formAssetPath = "/workspace/%s/%s/%s/%s"

        const val pageCount = 50
    }
}
