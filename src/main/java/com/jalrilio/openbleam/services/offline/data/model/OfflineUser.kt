package com.jalrilio.openbleam.services.offline.data.model

import com.google.gson.reflect.TypeToken
import com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.fragment.UserToSyncFragment
import com.jalrilio.openbleam.services.offline.util.Json
import java.net.URI

/**
 * Data class for User entity
 */
data class OfflineUser(
    val id: URI,
    val data: String,
) {
    /**
     * Re-parses data on every call, so each call returns a separate object; data must hold
     * UserToSyncFragment JSON.
     */
    fun toUserToSyncFragment() =
        Json.gson.fromJson<UserToSyncFragment>(
            data,
            object : TypeToken<UserToSyncFragment>() {}.type)
}
