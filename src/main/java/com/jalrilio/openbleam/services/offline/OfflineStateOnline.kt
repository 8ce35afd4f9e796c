package com.jalrilio.openbleam.services.offline

/**
 * Online state: data comes from the server.
 */
object OfflineStateOnline : OfflineState()
