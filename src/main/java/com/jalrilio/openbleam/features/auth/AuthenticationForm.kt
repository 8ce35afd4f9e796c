/*
 * Holds the values entered in an authentication form, with a flag for each field saying whether it
 * is required.
 */
package com.jalrilio.openbleam.features.auth

/**
 * Email and password are always given; the other fields and their flags default to null.
 */
data class AuthenticationForm(val email: String, val isEmailMandatory: Boolean,
                              val password: String, val isPasswordMandatory: Boolean,
                              val firstName: String? = null, val isFirstNameMandatory: Boolean? = null,
                              val lastName: String? = null, val isLastNameMandatory: Boolean? = null,
                              val country: String? = null, val isCountryMandatory: Boolean? = null,
                              val phone: String? = null, val isPhoneMandatory: Boolean? = null)
