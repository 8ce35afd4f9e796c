/*
 * Describes an event whose subject is user details and whose object is thing data, passing the
 * fixed TYPE tag and all four fields up to AbstractEvent. Through Processored it supplies a
 * processor that handles the event against a given database and produces an OfflineThing.
 */
package com.jalrilio.openbleam.services.offline.data.event

import com.jalrilio.openbleam.services.offline.data.OfflineDatabase
import com.jalrilio.openbleam.services.offline.data.event.data.ThingData
import com.jalrilio.openbleam.services.offline.data.event.data.UserDetailsData
import com.jalrilio.openbleam.services.offline.data.model.OfflineThing
import com.jalrilio.openbleam.services.offline.service.EventProcessor
import com.jalrilio.openbleam.services.offline.service.event.Processored
import com.jalrilio.openbleam.services.offline.service.event.ThingUnpairedEventProcessor
import java.net.URI
import java.util.Date

data class ThingUnpairedEvent(
    override val id: URI,
    override val `when`: Date,
    override val subject: UserDetailsData,
    override val `object`: ThingData
) : AbstractEvent<ThingData, UserDetailsData>(TYPE, id, `when`, subject, `object`), Processored<ThingUnpairedEvent, OfflineThing> {

    companion object {
        /**
         * Fixed tag handed to AbstractEvent for every instance of this event.
         */
        const val TYPE = "ThingUnpairedEvent"
    }

    /**
     * Builds a new processor on each call, bound to this event and the given database; nothing is
     * cached.
     */
    override fun processor(database: OfflineDatabase): EventProcessor<ThingUnpairedEvent, OfflineThing> {
        return ThingUnpairedEventProcessor(this, database)
    }
}
