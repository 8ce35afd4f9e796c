/*
 * A data class holding one user's identity, contact details, organization and workspace roles,
 * verification status and audit timestamps.
 */
package com.jalrilio.openbleam.services.offline.data.event.data

import java.net.URI
import java.util.Date

/**
 * The four collection fields default to empty when omitted. Nullable fields such as the names,
 * phone and last-change entries have no defaults, so callers must pass them, even when passing
 * null.
 */
data class UserData(
    val id: URI,
    val externalId: String?,
    val firstName: String?,
    val lastName: String?,
    val email: String,
    val phone: String?,
    val country: String?,
    val language: String?,
    val organizationId: URI,
    val organizationRolesIds: Set<URI> = setOf(),
    val workspaceRoles: List<UserInWorkspaceData> = listOf(),
    val disabled: Boolean,
    val verified: Boolean,
    val emailVerificationStatus: VerificationStatus,
    val ubcode: String,
    val labels: Set<String> = setOf(),
    val additionalPropertiesIds: Set<URI> = setOf(),
    val createdBy: URI,
    val creationDate: Date,
    val lastUpdatedBy: URI,
    val lastUpdateDate: Date,
    val lastPasswordChangedBy: URI?,
    val lastPasswordChangeDate: Date?,
    val lastDisabledBy: URI?,
    val lastDisableDate: Date?,
    val lastVerificationEmailSentDate: Date?,
    val lastEmailVerificationDate: Date?
)
