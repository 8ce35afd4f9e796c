/*
 * Relays any published object to listeners filtered by class; this singleton PublishSubject
 * delivers only events published after subscribing.
 */
package com.jalrilio.openbleam.features.event

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

object RxBus {

    private val publisher = PublishSubject.create<Any>()

    fun publish(event: Any) {
        publisher.onNext(event)
    }

    fun <T> listen(eventType: Class<T>): Observable<T> {
        return publisher.ofType(eventType)
    }
}
