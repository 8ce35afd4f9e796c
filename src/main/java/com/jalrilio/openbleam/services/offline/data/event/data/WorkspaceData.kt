/*
 * Immutable workspace record with audit fields: who created and last changed it, and when.
 */
package com.jalrilio.openbleam.services.offline.data.event.data

import java.net.URI
import java.util.Date

data class WorkspaceData(val id: URI, val name: String, val createdBy: URI, val creationDate: Date, val lastUpdatedBy: URI, val lastUpdateDate: Date)
