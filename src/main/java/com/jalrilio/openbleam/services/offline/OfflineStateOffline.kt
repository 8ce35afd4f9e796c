/*
 * Offline sync state that records the moment the client went offline.
 */
package com.jalrilio.openbleam.services.offline

import java.util.Date

data class OfflineStateOffline(
        val since: Date
) : OfflineState()
