/*
 * Logs each user action and turns it into a view call. Close goes to the view's own closeScreen,
 * and sign-in and sign-up navigate by the selector's action IDs. It holds no state of its own.
 */
package com.jalrilio.openbleam.features.auth.selector

import com.jalrilio.mdk.adele.Adele
import com.jalrilio.openbleam.features.auth.R
import com.jalrilio.openbleam.features.core.BasePresenter

/**
 * Authentication screen selector.
 */
internal class AuthenticationSelectorPresenter(private val mView: AuthenticationSelectorContract.View) : BasePresenter(), AuthenticationSelectorContract.Presenter {
    companion object {
        private val LOG = Adele.getLogger(AuthenticationSelectorPresenter::class.java.name)
    }

    init {
        // Registers itself with the view on construction.
        mView.setPresenter(this)
    }

    override fun closeScreen() {
        LOG.i()
        mView.closeScreen()
    }

    override fun openSigninScreen() {
        LOG.i()
        mView.navigate(R.id.action_selector_screen_to_signin_screen)
    }

    override fun openSignupScreen() {
        LOG.i()
        mView.navigate(R.id.action_selector_screen_to_signup_screen)
    }
}
