/*
 * Validates the forgot-password email and, if it passes, asks OpenBleamAuth to reset the password
 * for a tenant, reporting back through the view. Validation runs first and raises at most one
 * field error. Only a valid email starts the request, and its subscription is kept in mDisposable.
 */
package com.jalrilio.openbleam.features.auth.forgotpassword

import android.content.Context
import android.text.TextUtils
import com.jalrilio.mdk.adele.Adele
import com.jalrilio.openbleam.features.core.BasePresenter
import com.jalrilio.openbleam.features.core.getFeaturesConfiguration
import com.jalrilio.openbleam.features.utils.FormUtils
import com.jalrilio.openbleam.services.auth.OpenBleamAuth
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AuthenticationForgotpasswordPresenter(private val mView: AuthenticationForgotpasswordContract.View) : BasePresenter(), AuthenticationForgotpasswordContract.Presenter {
    override fun submitForm(context: Context, email: String) {
        LOG.i()
        if (isFormValid(email)) {
            // The configured default tenant is used when it is non-null and non-empty; otherwise
            // the request goes to the literal tenant manager.
            val tenant = if (!getFeaturesConfiguration()?.authentication?.defaultTenant.isNullOrEmpty()) {
                getFeaturesConfiguration()?.authentication?.defaultTenant!!
            } else {
                "manager"
            }

            mDisposable.add(OpenBleamAuth.getInstance()
                .resetForgottenPassword(tenant, email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { mView.setLoadingIndicator(true) }
                .doFinally { mView.setLoadingIndicator(false) }
                .subscribe({ mView.onFormSuccess() },
                    { throwable ->
                        onCommonError(context, throwable)
                    }))

        }
    }

    /**
     * Check if the form is correct, of each value and highlight invalid fields
     */
    private fun isFormValid(email: String): Boolean {
        LOG.d()
        // mandatoryFieldsValidation returns true when a field is missing, so the format check only
        // runs for a non-empty email, and an empty string yields just the mandatory error.
        if (!mandatoryFieldsValidation(email)) {
            val emailValidation = FormUtils.emailValidation(email)
            if (!emailValidation) {
                mView.emailInvalid()
            }
            return emailValidation
        }
        return false
    }

    /**
     * Mandatory fields validation
     */
    private fun mandatoryFieldsValidation(email: String): Boolean {
        LOG.d()
        var validationError = false

        // TextUtils.isEmpty only catches an empty string, so an email made of spaces passes here
        // and is left to the format check.
        if (TextUtils.isEmpty(email)) {
            mView.emailIsMandatory()
            validationError = true
        }
        return validationError
    }

    companion object {
        private val LOG = Adele.getLogger(AuthenticationForgotpasswordPresenter::class.java.name)
    }

    init {
        mView.setPresenter(this)
    }
}
