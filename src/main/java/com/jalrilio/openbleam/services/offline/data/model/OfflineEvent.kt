/*
 * Stores an event as a type, date, optional relation ID and JSON string. It rebuilds the
 * DomainEvent from that string alone through the shared Gson instance in Json, without reading the
 * type field.
 */
package com.jalrilio.openbleam.services.offline.data.model

import com.google.gson.reflect.TypeToken
import com.jalrilio.openbleam.services.offline.data.event.DomainEvent
import com.jalrilio.openbleam.services.offline.util.Json
import java.net.URI
import java.util.Date

data class OfflineEvent(val id: URI, val type: String, val relationId: URI?, val date: Date, val data: String) {
    // Deserializes the stored JSON payload back into its domain event.
    fun toEvent(): DomainEvent = Json.gson.fromJson<DomainEvent>(data, object : TypeToken<DomainEvent>() {}.type)
}
