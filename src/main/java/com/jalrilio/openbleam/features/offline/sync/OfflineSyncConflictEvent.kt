package com.jalrilio.openbleam.features.offline.sync

import com.jalrilio.openbleam.services.common.exception.SyncConflictException

/**
 * Published on RxBus when stopping the offline mode met a conflict with the server's data.
 */
class OfflineSyncConflictEvent(val e: SyncConflictException)
