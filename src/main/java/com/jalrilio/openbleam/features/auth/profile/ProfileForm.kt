/*
 * Holds mutable first and last names, both defaulting to empty strings.
 */
package com.jalrilio.openbleam.features.auth.profile

data class ProfileForm(
    var firstName: String? = "",
    var lastName: String? = ""
)
