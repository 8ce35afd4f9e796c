/*
 * Pairs a view that reports terms and policy taps with a presenter that signs a user up from names
 * and an answer, or opens terms and policy pages.
 */
package com.jalrilio.openbleam.features.auth.signup.identity

import com.jalrilio.openbleam.features.core.BaseFormView
import com.jalrilio.openbleam.features.core.BasePresenterContract

interface AuthenticationSignupIdentityContract {

    interface View: BaseFormView<Presenter> {

        fun onTermsClick()

        fun onPolicyClick()

    }

    interface Presenter: BasePresenterContract {

        fun signupUser(firstName: String, lastName: String, answer: Int?)

        fun openTerms()

        fun openPolicy()

    }

}
