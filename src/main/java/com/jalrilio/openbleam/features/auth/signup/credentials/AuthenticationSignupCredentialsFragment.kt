/*
 * Hosts the sign-up step that collects an email and a password. Creating the fragment creates its
 * presenter. On submit, or on the keyboard's done action in the password field, the raw field
 * texts go to the presenter's nextStep, which calls back here with field errors, loading state and
 * navigation. navigate forwards the current email and password to the next destination as Bundle
 * arguments under the keys "email" and "password".
 */
package com.jalrilio.openbleam.features.auth.signup.credentials

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import androidx.navigation.fragment.findNavController
import com.jalrilio.openbleam.features.auth.AuthenticationActivity
import com.jalrilio.openbleam.features.auth.BaseAuthenticationFormFragment
import com.jalrilio.openbleam.features.auth.R

class AuthenticationSignupCredentialsFragment : BaseAuthenticationFormFragment<AuthenticationSignupCredentialsContract.Presenter>(), AuthenticationSignupCredentialsContract.View {

    init {
        // The presenter's constructor also registers itself through setPresenter, so the same
        // presenter is set twice.
        setPresenter(AuthenticationSignupCredentialsPresenter(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.signup_credentials_frag, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        inputLayout_email = view.findViewById(R.id.inputLayout_email)
        inputLayout_password = view.findViewById(R.id.inputLayout_password)
        editText_email = view.findViewById(R.id.editText_email)
        editText_password = view.findViewById(R.id.editText_password)

        editText_password?.setOnEditorActionListener { textView, i, keyEvent ->
            if (i == EditorInfo.IME_ACTION_DONE)
                requireView().findViewById<View?>(R.id.button_submit)?.performClick()
            false
        }

        // Set button text
        requireView().findViewById<View?>(R.id.button_submit)?.findViewById<Button>(R.id.button_submit)?.text = resources.getString(R.string.signup_continue_button)

        // Set listener.
        requireView().findViewById<View?>(R.id.button_submit)?.setOnClickListener { onButtonSubmit() }
    }

    override fun onResume() {
        super.onResume()

        // Toolbar setup happens only when the fragment is hosted by AuthenticationActivity; the
        // presenter is started on every resume either way.
        if (requireActivity() is AuthenticationActivity)
            (requireActivity() as AuthenticationActivity).apply {
                setAppBarVisibility(true)
                setToolbarTitle(R.string.signup_title)
            }

        mPresenter?.start(requireContext())
    }

    override fun onDestroy() {
        super.onDestroy()

        mPresenter?.onDestroy()
    }

    override fun onButtonSubmit() {
        // Checks edit text fields and set credentials
        mPresenter?.nextStep(
                editText_email?.text.toString(),
                editText_password?.text.toString()
        )
    }

    override fun emailIsMandatory() {
        inputLayout_email?.error = getString(R.string.common_form_field_mandatory_error)
    }

    override fun passwordIsMandatory() {
        inputLayout_password?.error = getString(R.string.common_form_field_mandatory_error)
    }

    override fun emailInvalid(message: String) {
        inputLayout_email?.error = message
    }

    override fun emailInvalid(resId: Int) {
        inputLayout_email?.error = getString(resId)
    }

    override fun clearEmailError() {
        inputLayout_email?.isErrorEnabled = false
        inputLayout_email?.error = null
    }

    override fun clearPasswordError() {
        inputLayout_password?.isErrorEnabled = false
        inputLayout_password?.error = null
    }

    override fun setLoadingIndicator(active: Boolean) {
        // Fields are disabled while loading, so their text cannot change between the check and the
        // navigate call that reads it.
        setCommonLoadingIndicator(active)

        // Disables input fields.
        editText_email?.isEnabled = !active
        editText_password?.isEnabled = !active
    }

    override fun navigate(resId: Int) {
        val args = Bundle()
        // The values are read again from the fields at navigation time rather than taken from the
        // presenter, so the destination must read the same keys.
        args.putString("email", editText_email?.text.toString())
        args.putString("password", editText_password?.text.toString())
        findNavController().navigate(resId, args)
    }

    /**
     * Left empty because this step ends through navigate rather than a success callback.
     */
    override fun onFormSuccess() {}
}
