/*
 * Adds to DomainEvent a subject of type V and an object of type T; the backing fields it declares
 * for both are marked transient.
 */
package com.jalrilio.openbleam.services.offline.data.event

import java.net.URI
import java.util.Date

abstract class AbstractEvent<T, V>(
        type: String,
        id: URI,
        `when`: Date,
        @Transient
        open val subject: V,
        @Transient
        open val `object`: T
) : DomainEvent(
        type,
        id,
        `when`
) {
}
