/*
 * Runs a Synchronizable as one observable: beforeStart must complete first, then each indexed item
 * from sync is forwarded to the subscriber while its bare element goes on to save.
 */
package com.jalrilio.openbleam.services.offline

import com.jalrilio.openbleam.services.offline.service.sync.Synchronizable
import com.jalrilio.openbleam.services.offline.util.IndexedBag
import io.reactivex.Observable

class Synchronizator {

    companion object {
        fun <O: Any> sync(synchronizer: Synchronizable<O>) =
            Observable.create<IndexedBag<O>> { emitter ->
                val stream = synchronizer
                    .beforeStart()
                    .andThen(
                        synchronizer.sync()
                    )
                    .doOnNext(emitter::onNext)
                    .map { it.element }
                    .doOnError(emitter::onError)
                    .doOnComplete(emitter::onComplete)

                // Nothing reaches the emitter until save subscribes to this stream, and errors and
                // completion reach the subscriber only through it.
                synchronizer.save(stream)
            }
    }

}
