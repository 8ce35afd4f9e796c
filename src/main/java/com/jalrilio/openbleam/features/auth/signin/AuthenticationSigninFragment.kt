/*
 * Sign-in form screen that wires its text fields, links and submit button to a presenter it
 * creates itself. On submit, the account, email and password text go to signinUser, and the
 * presenter answers through the error, visibility, loading and success callbacks. The account
 * field takes part only when the authentication configuration enables it, and on success its entry
 * is kept with saveSearch before the activity closes. onResume styles a hosting
 * AuthenticationActivity from configuration and starts the presenter, and onDestroy passes
 * teardown on to it.
 */
package com.jalrilio.openbleam.features.auth.signin

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import com.jalrilio.openbleam.features.auth.AuthenticationActivity
import com.jalrilio.openbleam.features.auth.BaseAuthenticationFragment
import com.jalrilio.openbleam.features.auth.R
import com.jalrilio.openbleam.features.core.AuthenticationFeatureConfiguration
import com.jalrilio.openbleam.features.core.getFeaturesConfiguration
import kotlinx.android.synthetic.main.signin_frag.view.*

class AuthenticationSigninFragment : BaseAuthenticationFragment<AuthenticationSigninContract.Presenter>(), AuthenticationSigninContract.View  {

    // Read once, when the fragment is constructed, and used only in onResume; it is null when the
    // configuration or its authentication part is absent.
    private val conf: AuthenticationFeatureConfiguration? = getFeaturesConfiguration()?.authentication

    // The presenter is created here, so it exists before any lifecycle callback, and each fragment
    // instance gets its own presenter bound to this view.
    init {
        mPresenter = AuthenticationSigninPresenter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.signin_frag, container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val featuresConfiguration = getFeaturesConfiguration()
        val authentication = featuresConfiguration?.authentication

        // When the account feature is off, the field is only hidden and gets no listeners, but
        // onButtonSubmit still reads its text.
        if (!authentication?.isSigninAccountEnabled!!) {
            view.editText_account.visibility = View.GONE
        }
        else {
            view.editText_account.setOnTouchListener(object: View.OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    // Tapping the clear icon on the right empties the field and shows the history
                    if (event.action == MotionEvent.ACTION_UP)
                        // Index 2 is the right-hand drawable. A release counts as a tap on it when
                        // rawX lies within one icon width of the field's right edge, for example
                        // right 600 and width 48 give rawX >= 552.
                        if (requireView().editText_account.compoundDrawables[2] != null && event.rawX >= requireView().editText_account.right - requireView().editText_account.compoundDrawables[2].bounds.width()) {
                            requireView().editText_account.setText("")
                            requireView().editText_account.showDropDown()
                        }
                    // Returning false leaves the touch unconsumed, so the field still handles it
                    // normally.
                    return false
                }
            })
            view.editText_account.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    // Re-run after every edit so the clear icon appears as soon as there is text
                    // and disappears once the field is empty.
                    checkText(requireView().editText_account, s.toString(), R.drawable.ic_domain_grey_24dp)
                }
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            })
            // Initial pass so text already in the field shows the clear icon before any edit.
            checkText(requireView().editText_account, requireView().editText_account.text.toString(), R.drawable.ic_domain_grey_24dp)
            view.editText_account.setShowAlways(true)
        }

        // Same clear-icon tap test as the account field, but without opening a drop-down.
        view.editText_email.setOnTouchListener(object: View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_UP)
                    if (requireView().editText_email.compoundDrawables[2] != null && event.rawX >= requireView().editText_email.right - requireView().editText_email.compoundDrawables[2].bounds.width())
                        requireView().editText_email.setText("")
                return false
            }
        })

        view.editText_email.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                checkText(requireView().editText_email, s.toString(), R.drawable.ic_email_grey_24dp)
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        // The Done key goes through performClick, so it takes the same path as tapping the submit
        // button; returning false leaves the action unconsumed.
        view.editText_password.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                when (actionId) {
                    EditorInfo.IME_ACTION_DONE -> requireView().button_submit.performClick()
                }
                return false
            }
        })

        // termsNCondition holds a string resource id. Without one the terms text is hidden;
        // otherwise the text is parsed as HTML, and LinkMovementMethod makes its links respond to
        // taps.
        if (authentication!!.termsNCondition == null)
            view.textView_signin_terms.visibility = View.GONE
        else {
            view.textView_signin_terms.movementMethod = LinkMovementMethod.getInstance()
            @Suppress("DEPRECATION")
            view.textView_signin_terms.text = Html.fromHtml(getString(authentication.termsNCondition!!))
        }

        view.textView_signin_forgot_password.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                this@AuthenticationSigninFragment.onForgotPasswordClick()
            }
        })

        view.textView_signin_no_account.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                this@AuthenticationSigninFragment.onNoAccountClick()
            }
        })

        view.button_submit?.button_submit?.text = resources.getString(R.string.signin_submit_button)

        view.button_submit?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                this@AuthenticationSigninFragment.onButtonSubmit()
            }
        })
    }

    // The left icon is set only on API 21 and above. The right clear icon is set only for
    // non-empty text: on API 23, "a" gives both icons, while "" gives the left icon only, which
    // makes the touch test's drawable check fail.
    private fun checkText(editText: EditText, text: String?, rightDrawable: Int) {
        editText.setCompoundDrawablesWithIntrinsicBounds(if (Build.VERSION.SDK_INT < 21) 0 else rightDrawable, 0, if (text != null && text.isNotEmpty()) R.drawable.ic_close_grey_24dp else 0, 0)
    }

    override fun onResume() {
        super.onResume()
        // Styling applies only when the host is an AuthenticationActivity; the one toolbar
        // foreground color is used for both the navigation icon and the toolbar.
        if (requireActivity() is AuthenticationActivity) {
            (requireActivity() as AuthenticationActivity).setAppBarVisibility(true)
            (requireActivity() as AuthenticationActivity).setToolbarTitle(R.string.signin_title)
            if (conf?.toolbar?.foregroundColor != null) {
                val color =  conf.toolbar!!.foregroundColor!!
                (requireActivity() as AuthenticationActivity).setToolbarNavigationIconColor(color)
                (requireActivity() as AuthenticationActivity).setToolbarColor(color)
            }
            if (conf?.resSigninFormImage != null)
                (requireActivity() as AuthenticationActivity).setImageBackgroundResource(conf.resSigninFormImage!!)
        }
        // The presenter is started on every resume, not only the first, and receives the current
        // context.
        if (mPresenter != null)
            mPresenter!!.start(requireContext())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Called after the fragment's own teardown, so the presenter is told last.
        if (mPresenter != null)
            mPresenter!!.onDestroy()
    }

    // The strings are passed untrimmed; checking them is left to the presenter, which reports back
    // through the error methods below.
    override fun onButtonSubmit() {
        if (mPresenter != null)
            mPresenter!!.signinUser(
                    requireView().editText_account.text.toString(), requireView().editText_email.text.toString(), requireView().editText_password.text.toString())
    }

    override fun onForgotPasswordClick() {
        if (mPresenter != null)
            mPresenter!!.openForgotPassword()
    }

    // Each error setter enables the error state first and then sets the text; the matching clear
    // methods undo both steps.
    override fun emailIsMandatory() {
        if (requireView().inputLayout_email != null)
            requireView().inputLayout_email.isErrorEnabled = true
        if (requireView().inputLayout_email != null)
            requireView().inputLayout_email.error = getString(R.string.common_form_field_mandatory_error)
    }

    override fun passwordIsMandatory() {
        if (requireView().inputLayout_password != null)
            requireView().inputLayout_password.isErrorEnabled = true
        if (requireView().inputLayout_password != null)
            requireView().inputLayout_password.error = getString(R.string.common_form_field_mandatory_error)
    }

    override fun clearPasswordError() {
        if (requireView().inputLayout_password != null)
            requireView().inputLayout_password.isErrorEnabled = false
        if (requireView().inputLayout_password != null)
            requireView().inputLayout_password.error = null
    }

    override fun emailInvalid() {
        if (requireView().inputLayout_email != null)
            requireView().inputLayout_email.isErrorEnabled = true
        if (requireView().inputLayout_email != null)
            requireView().inputLayout_email.error = getString(R.string.common_form_invalid_format_error)
    }

    override fun clearEmailError() {
        if (requireView().inputLayout_email != null)
            requireView().inputLayout_email.isErrorEnabled = false
        if (requireView().inputLayout_email != null)
            requireView().inputLayout_email.error = null
    }

    override fun setForgotPasswordVisibility(visible: Boolean) {
        if (visible)
            requireView().textView_signin_forgot_password.visibility = View.VISIBLE
        else
            requireView().textView_signin_forgot_password.visibility = View.GONE
    }

    // Shows the message supplied by the presenter as-is and leaves isErrorEnabled unchanged.
    override fun passwordPolicyInvalid(message: String) {
        if (requireView().inputLayout_password != null)
            requireView().inputLayout_password.error = message
    }

    override fun onNoAccountClick() {
        if (mPresenter != null)
            mPresenter!!.openNoAccountUrl(requireContext())
    }

    // All three fields are disabled while loading is active, so the submitted values can't be
    // edited mid-request, and re-enabled when it ends.
    override fun setLoadingIndicator(active: Boolean) {
        setCommonLoadingIndicator(active)
        if (requireView().editText_account != null)
            requireView().editText_account.isEnabled = !active
        if (requireView().editText_email != null)
            requireView().editText_email.isEnabled = !active
        if (requireView().editText_password != null)
            requireView().editText_password.isEnabled = !active
    }

    // The account entry is saved before finish(), and finishing the host activity closes the whole
    // sign-in screen.
    override fun onFormSuccess() {
        if (requireView().editText_account != null)
            requireView().editText_account.saveSearch()
        requireActivity().finish()
    }
}
