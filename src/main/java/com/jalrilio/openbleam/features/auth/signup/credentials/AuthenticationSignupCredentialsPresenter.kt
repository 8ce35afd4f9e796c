/*
 * Validates the sign-up email and password and, when both pass, asks OpenBleamAuth in the
 * background to check them for the "manager" account before moving to the identity step. The view
 * shows field errors and the loading state during the check, and it carries the entered values on
 * navigation. A failed check is handed to the inherited onCommonError.
 */
package com.jalrilio.openbleam.features.auth.signup.credentials

import com.jalrilio.mdk.adele.Adele
import com.jalrilio.openbleam.features.auth.AuthenticationForm
import com.jalrilio.openbleam.features.auth.R
import com.jalrilio.openbleam.features.auth.isFormValid
import com.jalrilio.openbleam.features.core.BasePresenter
import com.jalrilio.openbleam.services.auth.OpenBleamAuth
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AuthenticationSignupCredentialsPresenter(
        private val mView: AuthenticationSignupCredentialsContract.View) : BasePresenter(), AuthenticationSignupCredentialsContract.Presenter {


    init {
        mView.setPresenter(this)
    }

    override fun nextStep(email: String, password: String) {
        LOG.i()
        // Both fields are mandatory, so an empty one stops the step before any network call.
        val authenticationForm = AuthenticationForm(email = email, isEmailMandatory = true, password = password, isPasswordMandatory = true)
        if (isFormValid(mView, authenticationForm))
            mDisposable.add(OpenBleamAuth.getInstance().checkSignUpCredentials("manager", email, password)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { mView.setLoadingIndicator(true) }
                    .doFinally { mView.setLoadingIndicator(false) }
                    .subscribe({
                        // Navigation happens only when the check completes without error.
                        mView.navigate(R.id.action_signup_credentials_screen_to_signup_identity_screen)
                    }, { e ->
                        onCommonError(mContext, e)
                    }))
    }

    companion object {

        private val LOG = Adele.getLogger(AuthenticationSignupCredentialsPresenter::class.java.name)
    }
}
