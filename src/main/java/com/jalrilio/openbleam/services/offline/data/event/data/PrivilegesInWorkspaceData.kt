/*
 * Pairs a workspace URI with its privileges, kept as one unparsed string.
 */
package com.jalrilio.openbleam.services.offline.data.event.data

import java.net.URI

data class PrivilegesInWorkspaceData(
    val workspaceId: URI,
    val privileges: String
)
