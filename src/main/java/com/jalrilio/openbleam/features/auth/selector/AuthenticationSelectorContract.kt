/*
 * Declares the presenter and view pair for the screen where the user chooses sign-in, sign-up, or
 * closing.
 */
package com.jalrilio.openbleam.features.auth.selector

import com.jalrilio.openbleam.features.core.BasePresenterContract
import com.jalrilio.openbleam.features.core.BaseView

/**
 * Authentication screen selector.
 */
internal interface AuthenticationSelectorContract {
    interface Presenter : BasePresenterContract {
        fun closeScreen()

        fun openSigninScreen()

        fun openSignupScreen()
    }

    interface View : BaseView<Presenter> {
        fun closeScreen()
    }
}
