/*
 * Minimal offline bleam record tied to a workspace; its ubcode may be null.
 */
package com.jalrilio.openbleam.services.offline.data.model

import java.net.URI

data class OfflineBleam(val id: URI, val workspaceId: URI, val ubcode: String?)
