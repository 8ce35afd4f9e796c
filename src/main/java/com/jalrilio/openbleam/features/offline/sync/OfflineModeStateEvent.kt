package com.jalrilio.openbleam.features.offline.sync

import com.jalrilio.openbleam.services.offline.OfflineState

/**
 * Published on RxBus each time the offline-mode state is checked.
 */
class OfflineModeStateEvent(val state: OfflineState)
