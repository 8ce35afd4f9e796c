package com.jalrilio.openbleam.features.offline.journal

import com.jalrilio.openbleam.features.list.BasePaginatedListItem
import com.jalrilio.openbleam.services.offline.data.event.DomainEvent

/**
 * A row of the offline journal: one recorded event and its part in a sync conflict, if any.
 */
class OfflineJournalListItem(
    override val data: DomainEvent,
    val hasConflictStatus: ConflictErrorStatus? = null
) : BasePaginatedListItem<DomainEvent>(data = data)
