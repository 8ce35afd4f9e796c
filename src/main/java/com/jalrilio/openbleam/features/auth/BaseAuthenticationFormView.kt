/*
 * Declares the callbacks that form validation uses to flag or clear errors on the email, password,
 * name, phone and country fields of an authentication form.
 */
package com.jalrilio.openbleam.features.auth

import com.jalrilio.openbleam.features.core.BaseFormView
import com.jalrilio.openbleam.features.core.BasePresenterContract

interface BaseAuthenticationFormView<P : BasePresenterContract> : BaseFormView<P> {
    fun emailIsMandatory()
    fun passwordIsMandatory()
    fun emailInvalid(message: String)
    fun emailInvalid(resId: Int)
    fun clearEmailError()
    fun clearPasswordError()
    fun firstNameIsMandatory()
    fun clearFirstNameError()
    fun lastNameIsMandatory()
    fun clearLastNameError()
    fun phoneIsMandatory()
    fun clearPhoneError()
    fun countryIsMandatory()
    fun clearCountryError()
}
