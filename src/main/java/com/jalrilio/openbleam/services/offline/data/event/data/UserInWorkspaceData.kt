/*
 * Links a workspace to the role IDs a user holds in it.
 */
package com.jalrilio.openbleam.services.offline.data.event.data

import java.net.URI

data class UserInWorkspaceData(val workspaceId: URI, val rolesIds: List<URI>)
