/*
 * Three states of an e-mail check, from unverified to verified; the ordinals follow this order.
 */
package com.jalrilio.openbleam.services.offline.data.event.data

/**
 * Verification state of a user's e-mail address, the same constants as the server's.
 */
enum class VerificationStatus {
    UNVERIFIED,
    IN_PROGRESS,
    VERIFIED
}
