/*
 * Shows a sign-in form and the entry points to SSO authorization, a business-selection flow,
 * sign-up and password recovery. Validation in handleSignin checks the email first and then the
 * password before it calls trySignin. trySignin sends an authentication request through RxJava on
 * the schedulers from RxUtils and shows a loader while the request runs. On success it stores the
 * user in SharedPreferencesManager and posts OnUserAuthenticatedEvent on RxBus; failures are shown
 * as dialogs. The state given to newInstance decides whether onResume hides the pro selection
 * card.
 */
package com.jalrilio.customers.pentair.scanandservice.fragments

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.cardview.widget.CardView

import com.google.android.material.button.MaterialButton
import com.jalrilio.customers.pentair.scanandservice.R
import com.jalrilio.customers.pentair.scanandservice.activities.DoAuthorizationViaSsoEvent
import com.jalrilio.customers.pentair.scanandservice.activities.OnUserAuthenticatedEvent
import com.jalrilio.customers.pentair.scanandservice.activities.UserWorkflowActivity
import com.jalrilio.customers.pentair.scanandservice.event.RxBus
import com.jalrilio.customers.pentair.scanandservice.fragments.profiling.BusinessSelectionFragment
import com.jalrilio.customers.pentair.scanandservice.fragments.profiling.UserTypeSelectionFragment
import com.jalrilio.customers.pentair.scanandservice.manager.SharedPreferencesManager
import com.jalrilio.customers.pentair.scanandservice.model.bluenetwork.Credentials
import com.jalrilio.customers.pentair.scanandservice.model.bluenetwork.User
import com.jalrilio.customers.pentair.scanandservice.model.profiling.ProfilingData
import com.jalrilio.customers.pentair.scanandservice.utils.ApplicationUtil
import com.jalrilio.customers.pentair.scanandservice.utils.Logger
import com.jalrilio.customers.pentair.scanandservice.utils.RxUtils
import com.jalrilio.customers.pentair.scanandservice.views.CustomEditText
import com.jalrilio.customers.pentair.scanandservice.views.CustomTextView
import com.jalrilio.openbleam.services.auth.OpenBleamAuth
import com.jalrilio.openbleam.services.auth.inputs.AuthenticateUserInput
import com.jalrilio.openbleam.services.common.exception.BadCredentialsException

/**
 * Sign In fragment
 */
class SignInFragment : BaseFragment() {

    /**
     * STATE_SIGNIN_NONE shows the full form, while STATE_PRO_EMEA_FS makes onResume hide the pro
     * selection card, retitle the form and clear its fields.
     */
    companion object {
        const val STATE_SIGNIN_NONE: Int = 1
        const val STATE_PRO_EMEA_FS: Int = 2

        /**
         * A null or missing state falls back to STATE_SIGNIN_NONE; the value is kept in a plain
         * field, not in the arguments bundle.
         */
        fun newInstance(state: Int? = null): SignInFragment {
            val fragment = SignInFragment()
            fragment.state = state ?: STATE_SIGNIN_NONE
            return fragment
        }
    }

    /**
     * Member vars
     */
    private var state = STATE_SIGNIN_NONE

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        (requireActivity() as UserWorkflowActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        requireActivity().setTitle(R.string.activity_profile_title_signin)
        return inflater.inflate(R.layout.fragment_sign_in, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This option does no authorization itself; it only posts DoAuthorizationViaSsoEvent for
        // whatever subscribes on RxBus.
        requireView().findViewById<LinearLayout>(R.id.layout_signin_pro_selection_nam)?.setOnClickListener {
            RxBus.get().post(DoAuthorizationViaSsoEvent())
        }

        requireView().findViewById<LinearLayout>(R.id.layout_signin_pro_selection_emea)?.setOnClickListener {
            callBusinessSelectionFragment()
        }

        // Each focus change decodes the matching on or off icon from resources and sets it on the
        // mail field's image.
        requireView().findViewById<CustomEditText>(R.id.input_signin_mail).setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                requireView().findViewById<ImageView>(R.id.img_input_signin_mail)
                        .setImageBitmap(BitmapFactory.decodeResource(resources, R.drawable.ic_profil_mail_on))
            } else {
                requireView().findViewById<ImageView>(R.id.img_input_signin_mail)
                        ?.setImageBitmap(BitmapFactory.decodeResource(resources, R.drawable.ic_profil_mail_off))
            }
        }

        requireView().findViewById<CustomEditText>(R.id.input_signin_password).setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                requireView().findViewById<ImageView>(R.id.img_input_signin_password)
                        .setImageBitmap(BitmapFactory.decodeResource(resources, R.drawable.ic_profil_password_on))
            } else {
                requireView().findViewById<ImageView>(R.id.img_input_signin_password)
                        ?.setImageBitmap(BitmapFactory.decodeResource(resources, R.drawable.ic_profil_password_off))
            }
        }

        requireView().findViewById<CustomTextView>(R.id.btn_open_signup)?.setOnClickListener {
            callSignUpFragment()
        }

        requireView().findViewById<CustomTextView>(R.id.btn_forgot_password)?.setOnClickListener {
            callForgotPasswordFragment()
        }

        requireView().findViewById<MaterialButton>(R.id.button_validate)?.setOnClickListener {
            handleSignin()
        }
    }

    /**
     * The pro state is applied again on every resume, so coming back to this fragment hides the
     * card and empties the form each time.
     */
    override fun onResume() {
        super.onResume()

        if (state == STATE_PRO_EMEA_FS) {
            onProEmeaState()
        }
    }

    /**
     * Pro EMEA state
     */
    private fun onProEmeaState () {
        state = STATE_PRO_EMEA_FS

        requireView().findViewById<CardView>(R.id.layout_signin_pro_selection)?.visibility = View.GONE
        requireView().findViewById<CustomTextView>(R.id.text_signin_form_title)
                ?.text = resources.getString(R.string.activity_sign_section_pro_title)

        // Clearing runs on every resume in this state, so any text typed before leaving the screen
        // is lost.
        clearForm()
    }

    private fun clearForm() {
        requireView().findViewById<CustomEditText>(R.id.input_signin_mail)?.text?.clear()
        requireView().findViewById<CustomEditText>(R.id.input_signin_password)?.text?.clear()
    }

    /**
     * Handle click on signup button
     */
    private fun callSignUpFragment() {
        replace(resources.getText(R.string.activity_profile_title_register).toString(),
                UserTypeSelectionFragment.newInstance(), true)
    }

    /**
     * Handle click on pro EMEA selection
     */
    private fun callBusinessSelectionFragment() {
        // The PRO/EMEA profiling choice is written to preferences before the business selection
        // screen opens.
        SharedPreferencesManager.getInstance().profilingSelection = ProfilingData(
                "PRO", "EMEA"
        )

        // Unlike the sign-up and forgot-password helpers, which call replace, this uses add, so
        // this fragment stays under the new one.
        add(resources.getText(R.string.activity_profile_title_signin).toString(),
                BusinessSelectionFragment.newInstance())
    }

    /**
     * Handle click on forgot password button
     */
    private fun callForgotPasswordFragment() {
        replace(resources.getText(R.string.activity_profile_title_forgot_password).toString(),
                ForgotPasswordFragment.newInstance(), true)
    }

    /**
     * Handle signin action after form validation
     */
    private fun handleSignin() {
        Logger.d("${javaClass.simpleName}: handleSignin")

        // The keyboard is hidden first so it does not cover the dialogs or the loader that follow.
        hideKeyboard()

        val email = requireView().findViewById<CustomEditText>(R.id.input_signin_mail)!!.text.toString()
        val password = requireView().findViewById<CustomEditText>(R.id.input_signin_password)!!.text.toString()

        // Order of checks: an empty or invalid email shows only the email dialog; a valid email
        // with an empty password shows only the password dialog; only when both pass is trySignin
        // called.
        if ((email.isEmpty() || !validateEmail(email))) {
            showInvalidEmailDialog()
            return
        }

        if (password.isEmpty()) {
            showErrorPassword()
            return
        }

        trySignin(Credentials(email, password))
    }

    /**
     * Try signin new user synchronously
     */
    @Synchronized
    private fun trySignin(credentials: Credentials) {
        Logger.d("${javaClass.simpleName}: trySignin")

        if (mLoading) {
            return
        }

        // The request always uses the fixed account name, asks to remember the session, and asks
        // for additional properties and workspace roles.
        val authenticateUserInput = AuthenticateUserInput.Builder()
                .account("pentair")
                .email(credentials.email)
                .password(credentials.password)
                .rememberMe(true)
                .withAdditionalProperties(true)
                .withWorkspaceRoles(true)
                .build()

        // The subscription goes into mDisposable so it is tracked with the fragment's other
        // disposables.
        mDisposable.add(OpenBleamAuth.getInstance().authenticate(authenticateUserInput)
                .subscribeOn(RxUtils.getSubscribeOnScheduler())
                .observeOn(RxUtils.getObserveOnScheduler())
                .doOnSubscribe { _ ->
                    showLoader(R.string.dialog_signin_loader_title, R.string.dialog_signin_loader_message)
                }
                .doFinally {
                    hideLoader()
                }
                .doOnError { throwable ->
                    if (throwable is BadCredentialsException) {
                        showDialog(R.string.dialog_signin_error_credentials_title, R.string.dialog_signin_error_credentials_message)
                    } else {
                        handleTechnicalErrors(throwable)
                    }
                }
                .doOnSuccess { user ->
                    if (user != null) {
                        // For a disabled account the dialog is shown and nothing is stored and no
                        // event is posted.
                        if (user.isDisabled) {
                            showAccountDisabled()
                            return@doOnSuccess
                        }

                        // The user is stored before the event is posted, so it is already saved
                        // when subscribers receive OnUserAuthenticatedEvent; the crash log reads
                        // the user back from preferences.
                        SharedPreferencesManager.getInstance().user = User.fromOpenBleamUser(user)
                        ApplicationUtil.setCrashlyticsUserLog(SharedPreferencesManager.getInstance().user)
                        RxBus.get().post(OnUserAuthenticatedEvent())
                    } else {
                        // A successful response with no user is treated as an unknown error.
                        showErrorUnknown()
                    }
                }
                .subscribe())
    }

    private fun showErrorPassword () {
        showDialog(R.string.dialog_signin_error_password_title, R.string.dialog_signin_error_password_message)
    }

    private fun showAccountDisabled() {
        showDialog(R.string.dialog_signin_error_banned_title, R.string.dialog_signin_error_banned_message)
    }
}
