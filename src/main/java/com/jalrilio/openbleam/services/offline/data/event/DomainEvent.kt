/*
 * Base for events turned into JSON: the type string is written under the "@type" key, while the id
 * and when fields are marked @Transient.
 */
package com.jalrilio.openbleam.services.offline.data.event

import com.google.gson.annotations.SerializedName
import com.jalrilio.openbleam.services.offline.util.Json
import java.net.URI
import java.util.Date

abstract class DomainEvent(@SerializedName("@type")
                           open val type: String,
                           @Transient
                           open val id: URI,
                           @Transient
                           open val `when`: Date) {
    /**
     * Hands this event, whatever its subclass, to Json.toJson and returns the resulting string.
     */
    fun toJSON(): String = Json.toJson(this)
}
