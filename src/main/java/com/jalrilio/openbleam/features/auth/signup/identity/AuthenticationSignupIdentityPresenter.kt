/*
 * Registers a new user from the email and password given at construction plus the names from the
 * form. The call runs on an IO thread, and its result is observed on the main thread. The fragment
 * calls start from onResume with its context, and signupUser toggles the view's loading state
 * around the request. On success the view is told to finish before an AuthenticatedUserEvent is
 * published, and errors go to onCommonError. The terms and policy methods open web pages whose
 * addresses come from string resources.
 */
package com.jalrilio.openbleam.features.auth.signup.identity

import android.content.Context

import com.jalrilio.mdk.adele.Adele
import com.jalrilio.mdk.adele.Logger
import com.jalrilio.openbleam.features.auth.R
import com.jalrilio.openbleam.features.core.BasePresenter
import com.jalrilio.openbleam.features.event.AuthenticatedUserEvent
import com.jalrilio.openbleam.features.event.RxBus
import com.jalrilio.openbleam.features.utils.openWebUrl
import com.jalrilio.openbleam.services.auth.OpenBleamAuth
import com.jalrilio.openbleam.services.auth.inputs.RegisterUserInput

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AuthenticationSignupIdentityPresenter(val mView: AuthenticationSignupIdentityContract.View,
                                            private val credentialsEmail: String,
                                            private val credentialsPassword: String
): BasePresenter(), AuthenticationSignupIdentityContract.Presenter {

    companion object {
        private val LOG: Logger = Adele.getLogger(AuthenticationSignupIdentityPresenter::class.java.name)
    }

    init {
        mView.setPresenter(this)
    }

    override fun start(context: Context) {
        super.start(context)
        LOG.i()
    }

    override fun signupUser(firstName: String, lastName: String, answer: Int?) {
        LOG.i()

        // Every signup passes the same "manager" first argument; only the names are set after
        // construction.
        val input = RegisterUserInput("manager", credentialsEmail, credentialsPassword)
        input.firstName = firstName
        input.lastName = lastName

        mDisposable.add(
                OpenBleamAuth.getInstance().register(input)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { mView.setLoadingIndicator(true) }
                        .doFinally { mView.setLoadingIndicator(false) }
                        .subscribe({
                            LOG.i()
                            mView.onFormSuccess()
                            RxBus.publish(AuthenticatedUserEvent(OpenBleamAuth.getInstance().currentUser))
                        }, {
                            onCommonError(mContext, it)
                        })
        )
    }

    override fun openTerms() {
        LOG.i()
        mContext.openWebUrl(mContext.getString(R.string.signup_terms_url))
    }

    override fun openPolicy() {
        LOG.i()
        mContext.openWebUrl(mContext.getString(R.string.signup_policy_url))
    }

}
