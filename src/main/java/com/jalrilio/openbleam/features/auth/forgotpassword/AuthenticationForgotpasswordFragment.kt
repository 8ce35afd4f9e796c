/*
 * Shows the forgot-password form, passes the typed email to its presenter and switches to a
 * success panel when the presenter reports success. The presenter is built in the constructor and
 * started on every resume. Each submit goes through onButtonSubmit, whether it comes from the
 * button or from the keyboard's done action. The presenter calls back into setLoadingIndicator,
 * the email error methods and onFormSuccess, which all look up views through requireView, so they
 * need the fragment's view to exist.
 */
package com.jalrilio.openbleam.features.auth.forgotpassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.jalrilio.openbleam.features.auth.AuthenticationActivity
import com.jalrilio.openbleam.features.auth.BaseAuthenticationFragment
import com.jalrilio.openbleam.features.auth.R

class AuthenticationForgotpasswordFragment : BaseAuthenticationFragment<AuthenticationForgotpasswordContract.Presenter>(), AuthenticationForgotpasswordContract.View {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.forgotpassword_frag, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Force submitting the form when pressing enter button of the keyboard
        requireView().findViewById<TextInputEditText>(R.id.editText_email).setOnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Clicking the button sends keyboard submits down the same onButtonSubmit path as
            // taps.
            requireView().findViewById<View>(R.id.button_submit).performClick()
        }
        // Returning false reports the action as unhandled, so the keyboard's default done
        // behaviour still runs after the click.
        false
    }

        // Reset the success view state
        requireView().findViewById<LinearLayout>(R.id.layout_form).visibility = VISIBLE
        // Setting both visibilities here makes each new view start on the form rather than on the
        // success panel.
        requireView().findViewById<LinearLayout>(R.id.layout_success).visibility = GONE

        // Change button text
        requireView().findViewById<View>(R.id.button_submit)?.findViewById<Button>(R.id.button_submit)?.text =
            resources.getString(R.string.forgotpassword_button)

        requireView().findViewById<View>(R.id.button_submit)?.setOnClickListener { onButtonSubmit() }
        requireView().findViewById<Button>(R.id.button_success_close)?.setOnClickListener {
            // Closing the success panel acts like a back press on the host activity; nothing
            // happens when activity is null.
            activity?.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        // The app bar and title are set only when the host is AuthenticationActivity, while the
        // presenter is started on every resume either way.
        if (requireActivity() is AuthenticationActivity) {
            (requireActivity() as AuthenticationActivity).setAppBarVisibility(true)
            (requireActivity() as AuthenticationActivity).setToolbarTitle(R.string.forgotpassword_title)
        }
        mPresenter?.start(requireContext())
    }

    override fun onButtonSubmit() {
        // The string template turns the field's Editable into the String that the presenter
        // validates.
        mPresenter?.submitForm(
            requireContext(),
            "${requireView().findViewById<TextInputEditText>(R.id.editText_email).text}"
        )
    }

    override fun onFormSuccess() {
        requireView().findViewById<LinearLayout>(R.id.layout_form).visibility = GONE
        // The success message repeats the email copied from the input field, which is still filled
        // in at this point.
        requireView().findViewById<TextView>(R.id.textView_success_email).text =
            requireView().findViewById<TextInputEditText>(R.id.editText_email).text
        requireView().findViewById<LinearLayout>(R.id.layout_success).visibility = VISIBLE
    }

    override fun setLoadingIndicator(active: Boolean) {
        setCommonLoadingIndicator(active)
        // Disabling the input and the button while a request runs blocks a second submit until the
        // presenter turns the indicator off.
        requireView().findViewById<TextInputEditText>(R.id.editText_email)?.isEnabled = !active
        requireView().findViewById<View>(R.id.button_submit)?.isEnabled = !active
    }

    override fun emailIsMandatory() {
        // The error appears on the field's TextInputLayout, and emailInvalid uses the same slot,
        // so a later call replaces the earlier message.
        requireView().findViewById<TextInputLayout>(R.id.inputLayout_email)?.error =
            getString(R.string.common_form_field_mandatory_error)
    }

    override fun emailInvalid() {
        requireView().findViewById<TextInputLayout>(R.id.inputLayout_email)?.error =
            getString(R.string.common_form_invalid_format_error)
    }

    init {
        // The presenter's own init also registers it through setPresenter, so the view and
        // presenter are linked as soon as the fragment is constructed.
        mPresenter = AuthenticationForgotpasswordPresenter(this)
    }
}
