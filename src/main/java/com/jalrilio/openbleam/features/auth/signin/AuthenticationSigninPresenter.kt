/*
 * Drives the sign-in screen: it validates the email and password, builds an authentication request
 * and runs it in the background, reporting field errors, progress and the outcome to the view.
 * start must run before signinUser, which dereferences the OpenBleamAuth instance that start
 * fetches. A successful sign-in is broadcast on RxBus as an AuthenticatedUserEvent, and then the
 * view is told the form succeeded; failures go to the inherited onAuthenticationError.
 */
package com.jalrilio.openbleam.features.auth.signin

import android.content.Context
import android.text.TextUtils
import com.jalrilio.mdk.adele.Adele
import com.jalrilio.openbleam.features.auth.BaseAuthenticationPresenter
import com.jalrilio.openbleam.features.auth.R
import com.jalrilio.openbleam.features.core.getFeaturesConfiguration
import com.jalrilio.openbleam.features.event.AuthenticatedUserEvent
import com.jalrilio.openbleam.features.event.RxBus
import com.jalrilio.openbleam.features.utils.FormUtils
import com.jalrilio.openbleam.features.utils.openWebUrl
import com.jalrilio.openbleam.services.auth.OpenBleamAuth
import com.jalrilio.openbleam.services.auth.inputs.AuthenticateUserInput
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AuthenticationSigninPresenter(
        private val mView: AuthenticationSigninContract.View) : BaseAuthenticationPresenter(), AuthenticationSigninContract.Presenter {

    private var mOpenBleamAuth: OpenBleamAuth? = null

    init {
        mView.setPresenter(this)
    }

    override fun start(context: Context) {
        super.start(context)
        LOG.i()
        mOpenBleamAuth = OpenBleamAuth.getInstance()
        // The !! makes start throw when the features configuration or its authentication section
        // is absent.
        mView.setForgotPasswordVisibility(getFeaturesConfiguration()?.authentication?.isForgotPasswordEnabled!!)
    }

    override fun openForgotPassword() {
        LOG.i()
        mView.navigate(R.id.action_signin_screen_to_forgotpassword_screen)
    }

    override fun signinUser(account: String, email: String, password: String) {
        LOG.i()
        if (isFormValid(account, email, password)) {
            // Falls back to the configured default tenant, then to "manager"
            val account2 = when {
                TextUtils.isEmpty(account) -> {
                    if (!getFeaturesConfiguration()?.authentication?.defaultTenant.isNullOrEmpty())
                        getFeaturesConfiguration()?.authentication?.defaultTenant!!
                    else
                        "manager"
                }
                else -> account
            }
            // Lowercasing comes after the fallback. An empty account with a default tenant of
            // "Main" is sent as "main", and an empty account with no default tenant is sent as
            // "manager". Remember-me, additional properties and both role sets are always
            // requested.
            val authenticateUserInput: AuthenticateUserInput = AuthenticateUserInput.Builder()
                    .account(account2.toLowerCase())
                    .email(email)
                    .password(password)
                    .rememberMe(sRememberMe)
                    .withAdditionalProperties(true)
                    .withOrganizationRoles(true)
                    .withWorkspaceRoles(true)
                    .build()
            // Work runs on the io scheduler and results arrive on the main thread. The loading
            // indicator turns on at subscribe and off after either success or error.
            mDisposable.add(mOpenBleamAuth!!.authenticate(authenticateUserInput)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { mView.setLoadingIndicator(true) }
                    .doFinally { mView.setLoadingIndicator(false) }
                    .doOnSuccess { user ->
                        LOG.i()
                        // Listeners hear of the user before the view reacts to success.
                        RxBus.publish(AuthenticatedUserEvent(user))
                        mView.onFormSuccess()
                    }
                    .doOnError { e ->
                        onAuthenticationError(e)
                    }
                    .subscribe())
        }
    }

    override fun openNoAccountUrl(context: Context) {
        LOG.i()
        context.openWebUrl(context.getString(R.string.signin_no_account_link))
    }

    private fun isFormValid(account: String, email: String, password: String): Boolean {
        LOG.d()
        // A missing field returns before the email format check, so a malformed email is reported
        // only once both fields are filled.
        if (mandatoryFieldsValidation(account, email, password))
            return false
        else {
            val emailValidation = FormUtils.emailValidation(email)
            if (!emailValidation)
                mView.emailInvalid()
            else
                mView.clearEmailError()
            return emailValidation
        }
    }

    // Returns true when a mandatory field is missing
    private fun mandatoryFieldsValidation(account: String, email: String, password: String) = run {
        LOG.d()
        // Despite its name, valid turns true when a field is missing. Both fields are checked, so
        // two empty fields show both errors at once. The account is not checked.
        var valid = false
        if (TextUtils.isEmpty(email)) {
            mView.emailIsMandatory()
            valid = true
        } else
            mView.clearEmailError()
        if (TextUtils.isEmpty(password)) {
            mView.passwordIsMandatory()
            valid = true
        } else
            mView.clearPasswordError()
        valid
    }

    companion object {

        private val LOG = Adele.getLogger(AuthenticationSigninPresenter::class.java.name)
        private val sRememberMe = true
    }
}
