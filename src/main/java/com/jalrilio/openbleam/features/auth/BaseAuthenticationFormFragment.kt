/*
 * Hosts the input fields shared by the authentication forms and implements the view callbacks that
 * show or clear an error on each field's TextInputLayout. Subclasses assign the nullable layout
 * and edit-text fields, and every method uses safe calls, so a field left null is simply skipped.
 * onViewCreated wires up the country autocomplete, and setLoadingIndicator locks the inputs while
 * a request runs.
 */
package com.jalrilio.openbleam.features.auth

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.jalrilio.openbleam.features.core.BasePresenterContract
import com.jalrilio.openbleam.features.utils.AppUtils

/**
 * Authentication common fields fragment
 */
abstract class BaseAuthenticationFormFragment<P : BasePresenterContract> : BaseAuthenticationFragment<P>(), BaseAuthenticationFormView<P> {
    /**
     * Layouts carry the error text and edit texts carry the input. All of them start null and stay
     * null unless a subclass assigns them, which lets a form leave out fields it does not use.
     */
    protected var inputLayout_email: TextInputLayout? = null
    protected var inputLayout_password: TextInputLayout? = null
    protected var inputLayout_first_name: TextInputLayout? = null
    protected var inputLayout_last_name: TextInputLayout? = null
    protected var inputLayout_phone: TextInputLayout? = null
    protected var inputLayout_country: TextInputLayout? = null
    protected var editText_email: EditText? = null
    protected var editText_password: EditText? = null
    protected var editText_country: AutoCompleteTextView? = null
    protected var editText_firstname: EditText? = null
    protected var editText_lastname: EditText? = null
    protected var editText_phone: EditText? = null

    /**
     * The country adapter and focus listener are attached only if editText_country is already set
     * when this runs, so a subclass that assigns it afterwards gets no suggestions.
     */
    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The countries become the drop-down suggestions, one plain text row each.
        val countries = AppUtils.getCountryList()
        editText_country?.apply {
            setAdapter(ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, countries))
            onFocusChangeListener = object : View.OnFocusChangeListener {
                override fun onFocusChange(v: View?, hasFocus: Boolean) {
                    // Leaving the field runs the AutoCompleteTextView validation on its text, and
                    // typing goes unvalidated until then.
                    if (!hasFocus) (editText_country as AutoCompleteTextView).performValidation()
                }
            }
        }
    }

    /**
     * Disables input while active and re-enables it when done. Phone and country are toggled
     * through their layouts, and the other four fields through their edit texts.
     */
    override fun setLoadingIndicator(active: Boolean) {
        setCommonLoadingIndicator(active)
        editText_email?.isEnabled = !active
        editText_password?.isEnabled = !active
        editText_firstname?.isEnabled = !active
        editText_lastname?.isEnabled = !active
        inputLayout_phone?.isEnabled = !active
        inputLayout_country?.isEnabled = !active
    }

    /**
     * Assigning a non-null error makes TextInputLayout show it, which turns the error area back on
     * after a clear method has switched it off.
     */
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

    /**
     * Turning errors off as well as nulling the text removes the space kept for the message, so
     * the field shrinks back.
     */
    override fun clearEmailError() {
        inputLayout_email?.let {
            it.isErrorEnabled = false
            it.error = null
        }
    }

    override fun clearPasswordError() {
        inputLayout_password?.let {
            it.isErrorEnabled = false
            it.error = null
        }
    }

    override fun firstNameIsMandatory() {
        inputLayout_first_name?.error = getString(R.string.common_form_field_mandatory_error)
    }

    override fun clearFirstNameError() {
        inputLayout_first_name?.let {
            it.isErrorEnabled = false
            it.error = null
        }
    }

    override fun lastNameIsMandatory() {
        inputLayout_last_name?.error = getString(R.string.common_form_field_mandatory_error)
    }

    override fun clearLastNameError() {
        inputLayout_last_name?.let {
            it.isErrorEnabled = false
            it.error = null
        }
    }

    override fun phoneIsMandatory() {
        inputLayout_phone?.error = getString(R.string.common_form_field_mandatory_error)
    }

    override fun clearPhoneError() {
        inputLayout_phone?.let {
            it.isErrorEnabled = false
            it.error = null
        }
    }

    override fun countryIsMandatory() {
        inputLayout_country?.error = getString(R.string.common_form_field_mandatory_error)
    }

    override fun clearCountryError() {
        inputLayout_country?.let {
            it.isErrorEnabled = false
            it.error = null
        }
    }
}
