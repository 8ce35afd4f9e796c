/*
 * Consent screen that a signed-in user must get past before being treated as authenticated.
 * Setting up the view fills the privacy and mailing boxes from the stored user, but always leaves
 * the terms box empty. Validating checks terms and then privacy, and posts an error event for the
 * first one that is missing. Otherwise it saves the choices locally, pushes them to the remote
 * user profile, and posts an authenticated event on success. Leaving through the up arrow signs
 * out at once, while back signs out only after a confirming dialog. Every effect outside this
 * screen goes through RxBus events.
 */
package com.jalrilio.customers.pentair.scanandservice.fragments

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox

import com.google.android.material.button.MaterialButton
import com.jalrilio.customers.pentair.scanandservice.R
import com.jalrilio.customers.pentair.scanandservice.activities.DoSignOutUserEvent
import com.jalrilio.customers.pentair.scanandservice.activities.OnUserAuthenticatedEvent
import com.jalrilio.customers.pentair.scanandservice.activities.ShowErrorCheckLegalNoticeEvent
import com.jalrilio.customers.pentair.scanandservice.activities.ShowErrorCheckPrivacyNoticeEvent
import com.jalrilio.customers.pentair.scanandservice.event.HideProgressLoaderEvent
import com.jalrilio.customers.pentair.scanandservice.event.RxBus
import com.jalrilio.customers.pentair.scanandservice.event.ShowProgressLoaderEvent
import com.jalrilio.customers.pentair.scanandservice.manager.SharedPreferencesManager
import com.jalrilio.customers.pentair.scanandservice.model.bluenetwork.User
import com.jalrilio.customers.pentair.scanandservice.utils.AlertDialogUtils
import com.jalrilio.customers.pentair.scanandservice.utils.RxUtils
import com.jalrilio.customers.pentair.scanandservice.views.CustomTextView
import com.jalrilio.openbleam.services.auth.OpenBleamAuth
import com.jalrilio.openbleam.services.auth.OpenBleamUser
import com.jalrilio.openbleam.services.auth.inputs.UpdateUserInputs

class SignInConsentFragment : BaseFragment() {

    companion object {
        fun newInstance(): SignInConsentFragment = SignInConsentFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflater.inflate(R.layout.fragment_sign_in_consent, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This is read without a null check, so a stored user must exist when this view is
        // created.
        val user = SharedPreferencesManager.getInstance().user
        // Terms consent is never prefilled, so it has to be ticked again on every visit.
        requireView().findViewById<CheckBox>(R.id.checkbox_user_consent_terms).isChecked = false
        requireView().findViewById<CheckBox>(R.id.checkbox_user_consent_privacy_notice).isChecked = user.isPrivacyNoticeAccepted
        requireView().findViewById<CheckBox>(R.id.checkbox_user_consent_email_address).isChecked = user.isMailingCampaignAccepted

        requireView().findViewById<CustomTextView>(R.id.btn_ss_signup_openlegal).let {
            it.setOnClickListener {
                showTermsAndConditions()
            }
        }

        requireView().findViewById<CustomTextView>(R.id.btn_ss_privacy_notice).let {
            it.setOnClickListener {
                showPrivacyNotice()
            }
        }

        requireView().findViewById<MaterialButton>(R.id.button_validate).let {
            it.setOnClickListener {
                onAcceptanceButton()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Unlike back, the up arrow signs out and returns to the welcome screen with no
            // confirmation.
            android.R.id.home -> {
                RxBus.get().post(DoSignOutUserEvent())
                replace(WelcomeFragment::class.java.simpleName, WelcomeFragment.newInstance())

                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The dialog is asynchronous, so this returns true on every press whichever button is chosen
     * later. Only confirming posts the sign-out, and cancelling leaves the screen as it is.
     */
    override fun onBackPressed(): Boolean {
        requireActivity()?.let {
            AlertDialogUtils.show(it, R.string.activity_sign_consent_title, R.string.activity_sign_consent_quit_dialog_message, R.string.dialog_confirm, DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
                RxBus.get().post(DoSignOutUserEvent())
            }, R.string.dialog_cancel, DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
            })
        }

        return true
    }

    /**
     * Terms are checked first, so with both boxes empty only the legal-notice error is posted.
     */
    private fun onAcceptanceButton() {
        if (!requireView().findViewById<CheckBox>(R.id.checkbox_user_consent_terms).isChecked) {
            RxBus.get().post(ShowErrorCheckLegalNoticeEvent())
        } else if (!requireView().findViewById<CheckBox>(R.id.checkbox_user_consent_privacy_notice).isChecked) {
            RxBus.get().post(ShowErrorCheckPrivacyNoticeEvent())
        } else {
            val user = SharedPreferencesManager.getInstance().user
            // Privacy is always true at this point because it was checked above, while mailing
            // stays optional.
            user.isPrivacyNoticeAccepted = requireView().findViewById<CheckBox>(R.id.checkbox_user_consent_privacy_notice).isChecked
            user.isMailingCampaignAccepted = requireView().findViewById<CheckBox>(R.id.checkbox_user_consent_email_address).isChecked
            // The local save happens before the remote update, so stored preferences keep the
            // choices even if that request fails or never runs.
            SharedPreferencesManager.getInstance().user = user

            // With no current auth user, no request is made and no authenticated event is posted,
            // although the local save has already happened.
            OpenBleamAuth.getInstance().currentUser?.let {
                val inputs = UpdateUserInputs(it.id)
                // A missing name is sent as an empty string, and the consent flags travel as JSON
                // built from the locally updated user.
                inputs.firstName = it.firstName ?: ""
                inputs.lastName = it.lastName ?: ""
                inputs.additionalProperties = User.PentairUserAdditionalProperties.getJSONObject(user)

                // The request is added to mDisposable so it is tied to this fragment. The loader
                // is shown on subscribe and hidden in doFinally after either success or error.
                mDisposable.add(OpenBleamUser.getInstance().update(inputs)
                        .subscribeOn(RxUtils.getSubscribeOnScheduler())
                        .observeOn(RxUtils.getObserveOnScheduler())
                        .doOnSubscribe { RxBus.get().post(ShowProgressLoaderEvent()) }
                        .doOnSuccess {
                            // Only success posts the event that moves the sign-in flow on, and
                            // errors go to handleTechnicalErrors instead.
                            RxBus.get().post(OnUserAuthenticatedEvent())
                        }
                        .doFinally { RxBus.get().post(HideProgressLoaderEvent()) }
                        .doOnError { handleTechnicalErrors(it) }
                        .subscribe())
            }
        }
    }

}
