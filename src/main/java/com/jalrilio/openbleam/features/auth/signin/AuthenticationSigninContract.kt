/*
 * Declares the sign-in screen's two roles: the View shows per-field errors, toggles the
 * forgot-password link and handles link clicks, while the Presenter receives the raw account,
 * email and password strings plus the two navigation requests.
 */
package com.jalrilio.openbleam.features.auth.signin

import android.content.Context

import com.jalrilio.openbleam.features.core.BaseFormView
import com.jalrilio.openbleam.features.core.BasePresenterContract

interface AuthenticationSigninContract {
    interface View : BaseFormView<Presenter> {
        fun emailIsMandatory()
        fun emailInvalid()
        fun passwordIsMandatory()
        fun passwordPolicyInvalid(message: String)
        fun clearEmailError()
        fun clearPasswordError()
        fun setForgotPasswordVisibility(visible: Boolean)
        fun onForgotPasswordClick()
        fun onNoAccountClick()
    }

    interface Presenter : BasePresenterContract {
        fun signinUser(account: String, email: String, password: String)
        fun openForgotPassword();
        fun openNoAccountUrl(context: Context);
    }
}
