/*
 * Records whether the app is offline and when that was set; both factories build a fresh record
 * under the shared id 1, stamped with the current time.
 */
package com.jalrilio.openbleam.services.offline.data.model

import java.util.Date

data class OfflineState(
    val id: Int,
    val date: Date,
    val offline: Boolean = false,
) {
    companion object {
        const val offlineCurrentId = 1

        val onlineNow get() = OfflineState(
            id = offlineCurrentId,
            date = Date(),
            offline = false)

        val offlineNow get() = OfflineState(
            id = offlineCurrentId,
            date = Date(),
            offline = true)
    }
}
