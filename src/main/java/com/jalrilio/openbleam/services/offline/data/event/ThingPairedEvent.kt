/*
 * Event recording that a thing was paired, with user details as subject, the thing's data as
 * object, and a with string. It passes its type name to AbstractEvent and, through Processored,
 * builds a ThingPairedEventProcessor for a given database.
 */
package com.jalrilio.openbleam.services.offline.data.event

import com.jalrilio.openbleam.services.offline.data.OfflineDatabase
import com.jalrilio.openbleam.services.offline.data.event.data.ThingData
import com.jalrilio.openbleam.services.offline.data.event.data.UserDetailsData
import com.jalrilio.openbleam.services.offline.data.model.OfflineThing
import com.jalrilio.openbleam.services.offline.service.EventProcessor
import com.jalrilio.openbleam.services.offline.service.event.Processored
import com.jalrilio.openbleam.services.offline.service.event.ThingPairedEventProcessor
import java.net.URI
import java.util.Date

data class ThingPairedEvent(
        override val id: URI,
        override val `when`: Date,
        override val subject: UserDetailsData,
        override val `object`: ThingData,
        val with: String)
    : AbstractEvent<ThingData, UserDetailsData>("ThingPairedEvent", id, `when`, subject, `object`),
        Processored<ThingPairedEvent, OfflineThing> {

    /**
     * Creates a fresh processor on every call, bound to this event and the given database.
     */
    override fun processor(database: OfflineDatabase): EventProcessor<ThingPairedEvent, OfflineThing> = ThingPairedEventProcessor(this, database)

    companion object {
        // Must stay equal to the literal passed to AbstractEvent, or TYPE and the serialized @type
        // will differ.
        const val TYPE = "ThingPairedEvent"
    }
}
