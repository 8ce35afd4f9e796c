package com.jalrilio.openbleam.features.utils

import java.net.URI

/**
 * Class for user info
 * @property id System user uuid
 * @property email User email
 * @property firstName User first name
 * @property lastName User last name
 * @property avatarUrl User avatar url
 * @property country User country
 * @property phone User phone
 * @property labels User labels
 * @property externalId External ID
 */
data class UserInfo(
    val id: URI,
    val email: String,
    val firstName: String?,
    val lastName: String?,
    val avatarUrl: String?,
    val country: String?,
    val phone: String?,
    val labels: List<String>?,
    val externalId: String?
)
