/*
 * Pairs the forgot-password view and presenter: the presenter takes the entered email with a
 * Context, and the view reports a missing or badly formatted email.
 */
package com.jalrilio.openbleam.features.auth.forgotpassword

import android.content.Context
import com.jalrilio.openbleam.features.core.BaseFormView
import com.jalrilio.openbleam.features.core.BasePresenterContract

interface AuthenticationForgotpasswordContract {
    interface View : BaseFormView<Presenter> {
        fun emailIsMandatory()
        fun emailInvalid()
    }
    interface Presenter : BasePresenterContract {
        fun submitForm(context: Context, email: String)
    }
}
