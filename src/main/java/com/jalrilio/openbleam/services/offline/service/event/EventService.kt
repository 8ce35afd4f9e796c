/*
 * Applies domain events to the offline database through processors obtained from each event, and
 * undoes them. Processing reads the current stored state, lets the processor apply the event,
 * saves the result and then records the event as an OfflineEvent row. Undoing either reverts one
 * event and deletes its row, or, when the processor sets deleteCascade, rolls back later events of
 * the same relation, restores the initial state and replays the relation's remaining stored
 * events. The when-based helpers map the three known event classes to their processors and throw
 * NoEventProcessorFoundException for anything else.
 */
package com.jalrilio.openbleam.services.offline.service.event

import com.jalrilio.openbleam.services.offline.data.OfflineDatabase
import com.jalrilio.openbleam.services.offline.data.event.DomainEvent
import com.jalrilio.openbleam.services.offline.data.event.FormDataSubmittedEvent
import com.jalrilio.openbleam.services.offline.data.event.ThingPairedEvent
import com.jalrilio.openbleam.services.offline.data.event.ThingUnpairedEvent
import com.jalrilio.openbleam.services.offline.data.model.OfflineEvent
import com.jalrilio.openbleam.services.offline.data.model.OfflineFormData
import com.jalrilio.openbleam.services.offline.data.model.OfflineThing
import com.jalrilio.openbleam.services.offline.exception.NoEventProcessorFoundException
import com.jalrilio.openbleam.services.offline.service.EventProcessor
import com.jalrilio.openbleam.services.offline.util.Json

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

class EventService(
    val database: OfflineDatabase
) {

    /**
     * Entry point for events that can build their own processor; the event record is always
     * written, since skipEventPersistence is passed as false.
     */
    fun <T : DomainEvent, O : Any> process(event: T): Single<O>
            where T : Processored<T, O> {
        return process(event.processor(database), false)
    }

    /**
     * skipEventPersistence lets a caller update state without adding an OfflineEvent row; an error
     * from apply or saveState ends the chain before doOnSuccess, so no row is written for a failed
     * event.
     */
    fun <E : DomainEvent, O : Any, T : EventProcessor<E, O>> process(
        processor: T,
        skipEventPersistence: Boolean
    ): Single<O> {
        // The event record is written in doOnSuccess, which runs only once the state is saved. It
        // is awaited there, so the insert finishes before the result is passed on.
        return processor
            .apply(processor.getCurrentState())
            .flatMap { processor.saveState(it) }
            .doOnSuccess { _ ->
                if (!skipEventPersistence) {
                    database.offlineEventDao().insert(
                        OfflineEvent(
                            processor.event.id,
                            processor.event.type,
                            processor.getRelationId(),
                            processor.event.`when`,
                            Json.toJson(processor.event)
                        )
                    ).blockingAwait()
                }
            }
    }

    fun undoEvent(event: DomainEvent): Completable {
        // Matching is on the exact runtime class, so a subclass of a listed event falls to else,
        // and that exception is thrown when undoEvent is called rather than emitted through the
        // Completable.
        return when (event::class) {
            ThingPairedEvent::class -> undo(event as ThingPairedEvent)
            ThingUnpairedEvent::class -> undo(event as ThingUnpairedEvent)
            FormDataSubmittedEvent::class -> undo(event as FormDataSubmittedEvent)
            else -> throw NoEventProcessorFoundException(event)
        }
    }

    /**
     * Same exact-class dispatch as undoEvent, but it only calls the processor's revert and leaves
     * the stored event row alone; undo calls it for each event it rolls back or replays.
     */
    internal fun revert(event: DomainEvent): Completable {
        return when (event::class) {
            ThingPairedEvent::class -> (event as ThingPairedEvent).processor(database).revert()
            ThingUnpairedEvent::class -> (event as ThingUnpairedEvent).processor(database).revert()
            FormDataSubmittedEvent::class -> (event as FormDataSubmittedEvent).processor(database).revert()
            else -> throw NoEventProcessorFoundException(event)
        }
    }

    fun <T : DomainEvent, O : Any> undo(event: T): Completable
            where T : Processored<T, O> {
        // With deleteCascade, later events come newest first and each is reverted before its row
        // is deleted; then the initial state is saved and the remaining events of the relation are
        // reverted and re-applied oldest first. If the initial state is empty, flatMapSingle fails
        // with NoSuchElementException.
        if (event.processor(database).deleteCascade) {
            // State restored from the initial state, replayed by the following events
            var state: Any? = null
            // Reverts all following events
            return database.offlineEventDao().findEventBySameRelationAndDatePosteriorByDateDesc(event.id, event.`when`)
                .flattenAsObservable { it }
                .map { it.toEvent() }
                .doOnNext { revert(it).blockingAwait() }
                .flatMapCompletable { database.offlineEventDao().deleteById(it.id) }
                .andThen(event.processor(database).getInitialState())
                .flatMapSingle { event.processor(database).saveState(it) }
                .doOnEvent { o, _ -> state = o }
                .flatMap {
                    // The double-bang throws if the processor has no relation id; this query runs
                    // after the deletions above, so the deleted events are not replayed.
                    database.offlineEventDao().findByRelationDateAsc(event.processor(database).getRelationId()!!)
                }
                .flatMapObservable { events ->
                    Observable.fromArray(events)
                        .flatMapIterable { it }
                        .map { it.toEvent() }
                        .doOnNext { revert(it).blockingAwait() }
                        .map { it to apply(it, state).blockingGet() }
                        .flatMapSingle { saveState(it.first, it.second) }
                }
                .ignoreElements()
        }
        // Without cascade, only this event is reverted, and its row is deleted once the revert
        // completes.
        return revert(event)
            .andThen(database.offlineEventDao().deleteById(event.id))
    }

    /**
     * Replay helper for undo: a state that is null or not the type the processor expects becomes
     * Maybe.never(), a source that emits nothing and never completes.
     */
    internal fun apply(event: DomainEvent, state: Any?): Single<*> {
        return when (event::class) {
            ThingPairedEvent::class -> (event as ThingPairedEvent).processor(database)
                .apply((state as? OfflineThing)?.let { Maybe.just(it) } ?: Maybe.never())
            ThingUnpairedEvent::class -> (event as ThingUnpairedEvent).processor(database)
                .apply((state as? OfflineThing)?.let { Maybe.just(it) } ?: Maybe.never())
            FormDataSubmittedEvent::class -> (event as FormDataSubmittedEvent).processor(database)
                .apply((state as? OfflineFormData)?.let { Maybe.just(it) } ?: Maybe.never())
            else -> throw NoEventProcessorFoundException(event)
        }
    }

    /**
     * Unlike apply, the state is cast with as, so a null or mismatched state throws at the cast
     * instead of being passed on.
     */
    internal fun saveState(event: DomainEvent, state: Any?): Single<*> {
        return when (event::class) {
            ThingPairedEvent::class -> (event as ThingPairedEvent).processor(database)
                .saveState(state as OfflineThing)
            ThingUnpairedEvent::class -> (event as ThingUnpairedEvent).processor(database)
                .saveState(state as OfflineThing)
            FormDataSubmittedEvent::class -> (event as FormDataSubmittedEvent).processor(database)
                .saveState(state as OfflineFormData)
            else -> throw NoEventProcessorFoundException(event)
        }
    }

}
