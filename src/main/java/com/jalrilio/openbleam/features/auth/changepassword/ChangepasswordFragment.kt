/*
 * Shows a form with old, new and confirm password fields and hands each submit to a
 * ChangepasswordPresenter that it creates in its own initializer. The presenter validates the
 * three strings and calls back into this view to set or clear field errors, toggle the loading
 * state and, on success, close the host activity. When a UserHeaderFragment child attaches, a
 * header presenter is built and passed to the form presenter so user updates reach the header. The
 * presenter is started on every onResume and torn down in onDestroy.
 */
package com.jalrilio.openbleam.features.auth.changepassword

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.jalrilio.openbleam.features.auth.AuthenticationActivity
import com.jalrilio.openbleam.features.auth.BaseAuthenticationFragment
import com.jalrilio.openbleam.features.auth.R
import com.jalrilio.openbleam.features.auth.profile.header.UserHeaderContract
import com.jalrilio.openbleam.features.auth.profile.header.UserHeaderFragment
import com.jalrilio.openbleam.features.auth.profile.header.UserHeaderPresenter

class ChangepasswordFragment : BaseAuthenticationFragment<ChangepasswordContract.Presenter>(), ChangepasswordContract.View {

    /**
     * Set only when a UserHeaderFragment child attaches; because it is lateinit, reading it before
     * then throws.
     */
    private lateinit var mUserHeaderPresenter: UserHeaderContract.Presenter

    init {
        // The presenter's own initializer also calls setPresenter with itself, so the same
        // instance is stored twice.
        setPresenter(ChangepasswordPresenter(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.changepassword_frag, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (Build.VERSION.SDK_INT < 21) {
            requireView().findViewById<TextInputEditText>(R.id.editText_old_password).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            requireView().findViewById<TextInputEditText>(R.id.editText_new_password)?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            requireView().findViewById<TextInputEditText>(R.id.editText_confirm_new_password)?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
        // Pressing Done on the last field submits through the submit button's click listener;
        // returning false leaves the event unconsumed, so the keyboard's default Done handling
        // still runs.
        requireView().findViewById<TextInputEditText>(R.id.editText_confirm_new_password)?.setOnEditorActionListener { _, i, _ ->
            if (i == EditorInfo.IME_ACTION_DONE) {
                requireView().findViewById<View>(R.id.button_submit)?.performClick()
            }

            return@setOnEditorActionListener false
        }
        // findViewById on a view returns that view when its own id matches, so this relabels the
        // submit button itself.
        requireView().findViewById<View>(R.id.button_submit)?.findViewById<Button>(R.id.button_submit)?.text = resources.getString(R.string.changepassword_button)
        requireView().findViewById<View>(R.id.button_submit)?.setOnClickListener { onButtonSubmit() }
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        if (fragment is UserHeaderFragment) {
            // The cast assumes mPresenter is the ChangepasswordPresenter set in init.
            mUserHeaderPresenter = UserHeaderPresenter(fragment, false, false)
            (mPresenter as ChangepasswordPresenter).headerUserPresenter = mUserHeaderPresenter
        }
    }

    override fun onResume() {
        super.onResume()
        // The app bar and title are adjusted only under AuthenticationActivity; in any other host
        // the form still works and the toolbar is left as it is.
        if (requireActivity() is AuthenticationActivity) {
            (requireActivity() as AuthenticationActivity).setAppBarVisibility(true)
            (requireActivity() as AuthenticationActivity).setToolbarTitle(R.string.changepassword_title)
        }
        // This runs on every resume, not once, so the presenter gets the current context each time
        // the fragment comes back to the foreground.
        mPresenter?.start(requireContext())
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDestroy()
    }

    override fun onButtonSubmit() {
        // Field texts are sent untrimmed, so input made only of spaces counts as filled in the
        // presenter's emptiness checks.
        mPresenter?.savePassword(
                requireView().findViewById<TextInputEditText>(R.id.editText_old_password).text.toString(),
                requireView().findViewById<TextInputEditText>(R.id.editText_new_password).text.toString(),
                requireView().findViewById<TextInputEditText>(R.id.editText_confirm_new_password).text.toString()
        )
    }

    override fun setLoadingIndicator(active: Boolean) {
        super.setCommonLoadingIndicator(active)
        // The presenter turns this on when the request is subscribed and off when it ends, so the
        // fields are disabled only for the duration of a request.
        requireView().findViewById<TextInputLayout>(R.id.inputLayout_old_password)?.isEnabled = !active
        requireView().findViewById<TextInputLayout>(R.id.inputLayout_new_password)?.isEnabled = !active
        requireView().findViewById<TextInputLayout>(R.id.inputLayout_confirm_new_password)?.isEnabled = !active
    }

    override fun onFormSuccess() {
        // Finishes the host activity first, then shows the toast with that activity as its
        // context.
        requireActivity().finish()
        Toast.makeText(requireActivity(), R.string.changepassword_toast_success, Toast.LENGTH_LONG).show()
    }

    override fun oldPasswordIsMandatory() {
        requireView().findViewById<TextInputLayout>(R.id.inputLayout_old_password)?.error = getString(R.string.common_form_field_mandatory_error)
    }

    override fun clearOldPasswordError() {
        // Turning errorEnabled off and nulling the error removes both the message and the space
        // kept for it; the other two clear methods follow the same pattern.
        requireView().findViewById<TextInputLayout>(R.id.inputLayout_old_password)?.isErrorEnabled = false
        requireView().findViewById<TextInputLayout>(R.id.inputLayout_old_password)?.error = null
    }

    override fun newPasswordIsMandatory() {
        requireView().findViewById<TextInputLayout>(R.id.inputLayout_new_password)?.error = getString(R.string.common_form_field_mandatory_error)
    }

    override fun clearNewPasswordError() {
        requireView().findViewById<TextInputLayout>(R.id.inputLayout_new_password)?.isErrorEnabled = false
        requireView().findViewById<TextInputLayout>(R.id.inputLayout_new_password)?.error = null
    }

    override fun confirmNewPasswordIsMandatory() {
        requireView().findViewById<TextInputLayout>(R.id.inputLayout_confirm_new_password)?.error = getString(R.string.common_form_field_mandatory_error)
    }

    override fun clearConfirmPasswordError() {
        requireView().findViewById<TextInputLayout>(R.id.inputLayout_confirm_new_password)?.isErrorEnabled = false
        requireView().findViewById<TextInputLayout>(R.id.inputLayout_confirm_new_password)?.error = null
    }

    override fun newAndConfirmAreNotEquals() {
        // This message shares the confirm field's error slot with the mandatory message; the
        // presenter's next mandatory pass clears it before equality is checked again.
        requireView().findViewById<TextInputLayout>(R.id.inputLayout_confirm_new_password)?.error = getString(R.string.changepassword_wrong_confirmation)
    }

}
