/*
 * Validates an authentication form in two passes. First every field's mandatory check sets or
 * clears its error on the view, and then, only if no mandatory field is empty, the email format is
 * checked. The view ends up showing all current errors at once.
 */
package com.jalrilio.openbleam.features.auth

import com.jalrilio.openbleam.features.utils.FormUtils

/**
 * Returns true only when no mandatory field is empty and the email passes FormUtils. An empty
 * mandatory email returns false before the format check, so its mandatory message is not replaced.
 */
fun isFormValid(view: BaseAuthenticationFormView<*>, form: AuthenticationForm): Boolean {
    val isMandatoryFieldsValid = mandatoryFieldsValidation(
        view = view,
        form = form
    )
    if (!isMandatoryFieldsValid) {
        val isEmailValid = FormUtils.emailValidation(form.email)
        if (!isEmailValid) {
            view.emailInvalid(R.string.common_form_invalid_format_error)
        } else {
            view.clearEmailError()
        }
        return isEmailValid
    }
    return false
}

/**
 * Returns true when at least one mandatory field is empty, and it checks all six fields without
 * stopping early. A null flag counts as not mandatory, but a true flag needs its value to be
 * non-null or the !! throws.
 */
private fun mandatoryFieldsValidation(view: BaseAuthenticationFormView<*>, form: AuthenticationForm): Boolean {
    var emailError = false
    if (form.isEmailMandatory) {
        if (form.email.isEmpty()) {
            view.emailIsMandatory()
            emailError = true
        } else {
            view.clearEmailError()
        }
    } else {
        view.clearEmailError()
    }
    if (form.isPasswordMandatory) {
        if (form.password.isEmpty()) {
            view.passwordIsMandatory()
            emailError = true
        } else {
            view.clearPasswordError()
        }
    } else {
        view.clearPasswordError()
    }
    if (form.isFirstNameMandatory == true) {
        if (form.firstName!!.isEmpty()) {
            view.firstNameIsMandatory()
            emailError = true
        } else {
            view.clearFirstNameError()
        }
    } else {
        view.clearFirstNameError()
    }
    if (form.isLastNameMandatory == true) {
        if (form.lastName!!.isEmpty()) {
            view.lastNameIsMandatory()
            emailError = true
        } else {
            view.clearLastNameError()
        }
    } else {
        view.clearLastNameError()
    }
    if (form.isCountryMandatory == true) {
        if (form.country!!.isEmpty()) {
            view.countryIsMandatory()
            emailError = true
        } else {
            view.clearCountryError()
        }
    } else {
        view.clearCountryError()
    }
    if (form.isPhoneMandatory == true) {
        if (form.phone!!.isEmpty()) {
            view.phoneIsMandatory()
            emailError = true
        } else {
            view.clearPhoneError()
        }
    } else {
        view.clearPhoneError()
    }
    return emailError
}
