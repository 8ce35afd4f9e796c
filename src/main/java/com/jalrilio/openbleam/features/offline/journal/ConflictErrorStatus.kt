/*
 * Held by OfflineJournalListItem, where null means the event has no conflict.
 */
package com.jalrilio.openbleam.features.offline.journal

/**
 * Part of a journal event in a sync conflict: the event that caused it, or an event bound to that
 * one.
 */
enum class ConflictErrorStatus {
    GUILTY,
    PARTNER
}
