/*
 * Stores a synced user as its JSON text and turns the user fragment into three forms: the offline
 * record, a details payload of privilege masks, and a full UserData event. toOfflineUser and
 * toUserToSyncFragment go in opposite directions through the same Json helper, while the two data
 * builders read the fragment's organization roles and workspace roles directly. Dates in UTC
 * strings are converted with DateUtils, and optional dates stay null when absent.
 */
package com.jalrilio.openbleam.services.offline.data.model

import com.google.gson.reflect.TypeToken
import com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.fragment.UserToSyncFragment
import com.jalrilio.openbleam.services.common.utils.DateUtils
import com.jalrilio.openbleam.services.offline.data.event.data.PrivilegesInWorkspaceData
import com.jalrilio.openbleam.services.offline.data.event.data.UserData
import com.jalrilio.openbleam.services.offline.data.event.data.UserDetailsData
import com.jalrilio.openbleam.services.offline.data.event.data.UserInWorkspaceData
import com.jalrilio.openbleam.services.offline.data.event.data.VerificationStatus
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
     * The result holds only what toOfflineUser wrote into data.
     */
    fun toUserToSyncFragment() =
        Json.gson.fromJson<UserToSyncFragment>(
            data,
            object : TypeToken<UserToSyncFragment>() {}.type)
}

internal fun UserToSyncFragment.toOfflineUser() =
    OfflineUser(id, Json.toJson(this))

/**
 * Only the first organization role and the first role of each workspace supply a mask; any further
 * roles are ignored.
 */
internal fun UserToSyncFragment.toUserDetailData(): UserDetailsData {
    return UserDetailsData(
        id = id,
        email = email,
        organizationId = organization.id,
        privileges = if (roles.isNotEmpty()) {
            // A role with no roleToSyncFragment or no privileges makes the !! throw instead of
            // yielding null.
            roles.first().fragments.organizationRoleToSyncFragment.fragments.roleToSyncFragment?.privileges!!.mask
        } else {
            null
        },
        // The workspace list is only built when the user has organization roles
        privilegesInWorkspaces = if (roles.isNotEmpty()) {
            // With organization roles but no workspace roles the result is an empty list, not null
            // as in the branch below.
            workspaceRoles.map { workspaceRole ->
                val workspaceId = workspaceRole.workspace.fragments.workspaceToSyncFragment.id
                // first() throws NoSuchElementException when a workspace entry lists no roles.
                val userRole = workspaceRole.roles.first()
                val mask = userRole.fragments.workspaceRoleToSyncFragment.fragments.roleToSyncFragment?.privileges!!.mask

                // One entry per workspace role entry; two entries for the same workspace id are
                // not merged.
                PrivilegesInWorkspaceData(
                    workspaceId = workspaceId,
                    privileges = mask
                )
            }
        } else {
            null
        }
    )
}

/**
 * Duplicate role ids, labels and property ids collapse into sets. Both disabling fields are
 * always null here, since the fragment carries none. A missing creator or last updater makes the !! below throw.
 */
internal fun UserToSyncFragment.toUserData(): UserData {
    // emailVerificationStatus is mapped by its raw name, so a server value with no matching
    // VerificationStatus constant makes valueOf throw IllegalArgumentException. A missing bleam
    // ubcode is turned into a non-null string by orEmpty.
    return UserData(
        id = id,
        externalId = externalId,
        firstName = firstName,
        lastName = lastName,
        email = email,
        phone = phone,
        country = country,
        language = preferences.language,
        organizationId = organization.id,
        organizationRolesIds = roles.map { it.fragments.organizationRoleToSyncFragment.fragments.roleToSyncFragment!!.id }.toSet(),
        workspaceRoles = workspaceRoles.map { workspaceRole ->
            val workspaceId = workspaceRole.workspace.fragments.workspaceToSyncFragment.id
            // Unlike organizationRolesIds, these ids stay a list, so order and duplicates within
            // one workspace are kept; a role without roleToSyncFragment throws on the !!.
            val usersInWorkspaceRoleIds = workspaceRole.roles.map { it.fragments.workspaceRoleToSyncFragment.fragments.roleToSyncFragment!!.id }

            // Workspaces are listed in the fragment's order, one entry per workspace role entry.
            UserInWorkspaceData(
                workspaceId = workspaceId,
                rolesIds = usersInWorkspaceRoleIds
            )
        },
        disabled = disabled,
        verified = verified,
        emailVerificationStatus = VerificationStatus.valueOf(emailVerificationStatus.rawValue),
        ubcode = bleam.ubcode.orEmpty(),
        labels = labels.toSet(),
        additionalPropertiesIds = additionalProperties.edges.map { it.nodeId }.toSet(),
        createdBy = createdBy.nodeId!!,
        creationDate = DateUtils.convertUtcDateTimeToDate(creationDate),
        lastUpdatedBy = lastUpdatedBy.nodeId!!,
        lastUpdateDate = DateUtils.convertUtcDateTimeToDate(lastUpdateDate),
        lastEmailVerificationDate = lastEmailVerificationDate?.let { DateUtils.convertUtcDateTimeToDate(it) },
        lastPasswordChangeDate = lastPasswordChangeDate?.let { DateUtils.convertUtcDateTimeToDate(it) },
        lastPasswordChangedBy = lastPasswordChangedBy?.nodeId,
        lastDisabledBy = null,
        lastDisableDate = null,
        lastVerificationEmailSentDate = lastVerificationEmailSentDate?.let { DateUtils.convertUtcDateTimeToDate(it) }
    )
}
