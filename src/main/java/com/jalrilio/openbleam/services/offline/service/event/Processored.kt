/*
 * Lets an event build its own processor: given the offline database, it returns an EventProcessor
 * with the same event and state types.
 */
package com.jalrilio.openbleam.services.offline.service.event

import com.jalrilio.openbleam.services.offline.data.OfflineDatabase
import com.jalrilio.openbleam.services.offline.data.event.DomainEvent
import com.jalrilio.openbleam.services.offline.service.EventProcessor

/**
 * An event that knows the processor applying it.
 */
interface Processored<T : DomainEvent, O> {

    fun processor(database: OfflineDatabase): EventProcessor<T, O>
}
