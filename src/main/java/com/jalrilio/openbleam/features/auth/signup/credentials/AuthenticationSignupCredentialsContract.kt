package com.jalrilio.openbleam.features.auth.signup.credentials

import com.jalrilio.openbleam.features.auth.BaseAuthenticationFormView
import com.jalrilio.openbleam.features.core.BasePresenterContract

/**
 * This interface must be followed by
 *  - the view implemented in com.jalrilio.openbleam.features.auth.signup.credentials.AuthenticationSignupCredentialsFragment
 */
interface AuthenticationSignupCredentialsContract {

    interface View : BaseAuthenticationFormView<Presenter>

    /**
     * This interface must be followed by
     *  - the presenter implemented in com.jalrilio.openbleam.features.auth.signup.credentials.AuthenticationSignupCredentialsPresenter
     */
    interface Presenter : BasePresenterContract {

        /**
         * Called on submit. The view moves on only if the fields are valid and the service accepts
         * them.
         */
        fun nextStep(email: String, password: String)
    }
}
