/*
 * Sync state for a running synchronization, stamped at construction unless a start time is given.
 */
package com.jalrilio.openbleam.services.offline

import java.util.Date

data class OfflineStateSyncing(
        val since: Date = Date()
) : OfflineState()
