package com.jalrilio.openbleam.services.offline

/**
 * State of the offline mode: online, syncing, or offline since a date.
 */
sealed class OfflineState
