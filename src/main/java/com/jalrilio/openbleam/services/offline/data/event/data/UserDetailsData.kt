/*
 * Immutable user event data; both privilege fields may be null, so callers must check.
 */
package com.jalrilio.openbleam.services.offline.data.event.data

import java.net.URI

data class UserDetailsData(val id: URI, val email: String, val organizationId: URI, val privileges: String?, val privilegesInWorkspaces: List<PrivilegesInWorkspaceData>?)
