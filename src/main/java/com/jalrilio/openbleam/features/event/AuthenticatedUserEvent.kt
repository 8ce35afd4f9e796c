/*
 * Carries an optional user, which is null when not given.
 */
package com.jalrilio.openbleam.features.event

import com.jalrilio.openbleam.services.auth.OpenBleamUser

class AuthenticatedUserEvent(
    val user: OpenBleamUser? = null
)
