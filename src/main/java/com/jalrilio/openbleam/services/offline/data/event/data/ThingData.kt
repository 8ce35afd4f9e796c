/*
 * Carries a thing's values as one immutable record: id, workspace, name, optional image and unique
 * id with their attribute keys, attributes, labels, and who created, updated, paired or unpaired
 * it and when.
 */
package com.jalrilio.openbleam.services.offline.data.event.data

import java.net.URI
import java.util.Date
import java.util.HashSet

/**
 * Only labels has a default, an empty set; pair and unpair fields may be null, while creation and
 * update fields must always be given.
 */
data class ThingData(
    val id: URI,
    val nameAttributeKey: String,
    val name: String,
    val ubcode: String?,
    val workspaceId: URI,
    val imageAttributeKey: String?,
    val image: String?,
    val uniqueIdAttributeKey: String?,
    val uniqueId: String?,
    val attributes: List<AttributeData>,
    val labels: Set<String> = HashSet(),
    val createdBy: URI,
    val creationDate: Date,
    val lastUpdatedBy: URI,
    val lastUpdateDate: Date,
    val lastPairedBy: URI?,
    val lastPairDate: Date?,
    val lastUnpairedBy: URI?,
    val lastUnpairDate: Date?
)
