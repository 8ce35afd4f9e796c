/*
 * Holds one form template as an immutable value: URI identifiers, localized titles, a revision
 * number, its components, labels, and creator and last-updater URIs with dates.
 */
package com.jalrilio.openbleam.services.offline.data.event.data

import java.net.URI
import java.util.Date

data class FormTemplateData(
    val id: URI,
    val name: String,
    val title: List<I18NStringData>,
    val workspace: URI,
    val revision: Int,
    val components: List<ComponentData>,
    val labels: Set<String>,
    val createdBy: URI,
    val creationDate: Date,
    val lastUpdatedBy: URI,
    val lastUpdateDate: Date
)
