/*
 * Event recording that a user submitted form data. It carries the submitter details as subject,
 * the form data as object, and a context with template, thing and workspace. It passes the fixed
 * type name to AbstractEvent and, through Processored, supplies a FormDataSubmittedEventProcessor
 * bound to itself and a given database.
 */
package com.jalrilio.openbleam.services.offline.data.event

import com.jalrilio.openbleam.services.offline.data.OfflineDatabase
import com.jalrilio.openbleam.services.offline.data.event.data.FormDataData
import com.jalrilio.openbleam.services.offline.data.event.data.UserDetailsData
import com.jalrilio.openbleam.services.offline.data.model.OfflineFormData
import com.jalrilio.openbleam.services.offline.service.EventProcessor
import com.jalrilio.openbleam.services.offline.service.event.FormDataSubmittedEventProcessor
import com.jalrilio.openbleam.services.offline.service.event.Processored
import java.net.URI
import java.util.Date

data class FormDataSubmittedEvent(
        override val id: URI,
        override val `when`: Date,
        override val subject: UserDetailsData,
        override val `object`: FormDataData,
        val context: FormDataSubmittedContext)
    : AbstractEvent<FormDataData, UserDetailsData>("FormDataSubmittedEvent", id, `when`, subject, `object`),
        Processored<FormDataSubmittedEvent, OfflineFormData> {

    /**
     * Builds a new processor on every call, tied to this event and to the database passed in.
     */
    override fun processor(database: OfflineDatabase): EventProcessor<FormDataSubmittedEvent, OfflineFormData> = FormDataSubmittedEventProcessor(this, database)

    companion object {
        // Matches the literal given to the superclass constructor; if one is changed without the
        // other, TYPE no longer agrees with the serialized @type.
        const val TYPE = "FormDataSubmittedEvent"
    }
}
