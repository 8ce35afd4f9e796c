/*
 * A progress event carries a formatted message and a completion fraction, and is normally built
 * through make.
 */
package com.jalrilio.openbleam.services.offline

import java.util.Date
import kotlin.math.min

data class OfflineSyncProgressedEvent(
        val date: Date = Date(),
        val message: String?,
        val progress: Float
) {

    companion object {

        /**
         * The count is capped at the total, so 12 of 10 gives 1.0, and a zero total reports 1.0
         * instead of dividing by zero.
         */
        fun make(count: Long, total: Long, message: String, vararg args: Any?): OfflineSyncProgressedEvent {
            return OfflineSyncProgressedEvent(
                    message = String.format(message, *args),
                    progress = if (total == 0L) 1f else min(count, total).toFloat() / total
            )
        }

    }
}
