/*
 * Shows a signup form for first name, last name and a spinner choice, and hands the values to a
 * presenter built from the email and password in the fragment arguments. onCreate builds the
 * presenter, and onViewCreated wires the terms, policy and submit listeners and fills the spinner.
 * onResume starts the presenter with the context, and onDestroy releases it. Around the request
 * the presenter calls back setLoadingIndicator, and on success it calls onFormSuccess, which
 * closes the hosting activity.
 */
package com.jalrilio.openbleam.features.auth.signup.identity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.jalrilio.openbleam.features.auth.BaseAuthenticationFragment
import com.jalrilio.openbleam.features.auth.R

import fr.ganfra.materialspinner.MaterialSpinner

class AuthenticationSignupIdentityFragment : BaseAuthenticationFragment<AuthenticationSignupIdentityContract.Presenter>(), AuthenticationSignupIdentityContract.View {

    private lateinit var mSpinnerQuestion: MaterialSpinner
    /**
     * Holds the spinner position read at the latest submit; it starts at 0 and is overwritten on
     * each tap.
     */
    private var mAnswer: Int? = 0

    /**
     * Both "email" and "password" must be in arguments, set by the credentials step when it
     * navigates here; a missing one makes the !! throw when the fragment is created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val credentialsEmail = arguments?.getString("email")
        val credentialsPassword = arguments?.getString("password")
        // The presenter's init calls setPresenter back on this view.
        setPresenter(AuthenticationSignupIdentityPresenter(this, credentialsEmail!!, credentialsPassword!!))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.signup_identity_frag, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.textView_signup_terms).setOnClickListener { this.onTermsClick() }
        requireView().findViewById<TextView>(R.id.textView_signup_policy).setOnClickListener { this.onPolicyClick() }

        requireView().findViewById<View>(R.id.button_submit)?.findViewById<Button>(R.id.button_submit)?.text =
                resources.getString(R.string.signup_submit_button)

        requireView().findViewById<View>(R.id.button_submit)?.setOnClickListener { this.onButtonSubmit() }

        // The spinner shows this string array, and onButtonSubmit sends the selected index rather
        // than the text.
        val questionItems = resources.getStringArray(R.array.signup_answers_array)
        val adapterQuestionSpinner = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, questionItems)
        adapterQuestionSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        val spinner = view.findViewById<MaterialSpinner>(R.id.spinner)
        spinner?.adapter = adapterQuestionSpinner
        // mSpinnerQuestion is assigned only when the spinner view exists, and onButtonSubmit reads
        // it without a check, so the layout must contain R.id.spinner or submitting throws.
        spinner?.let { mSpinnerQuestion = it }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so start can be called more than once on the same presenter.
        mPresenter?.start(requireContext())
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDestroy()
    }

    override fun onButtonSubmit() {
        mAnswer = mSpinnerQuestion.selectedItemPosition
        mPresenter?.signupUser(
                requireView().findViewById<EditText>(R.id.editText_firstname).text.toString(),
                requireView().findViewById<EditText>(R.id.editText_lastname).text.toString(),
                mAnswer
        )
    }

    /**
     * Both name fields are disabled while a request is in flight, so they can't be edited
     * mid-request; the spinner stays enabled.
     */
    override fun setLoadingIndicator(active: Boolean) {
        setCommonLoadingIndicator(active)

        requireView().findViewById<EditText>(R.id.editText_firstname)?.isEnabled = !active
        requireView().findViewById<EditText>(R.id.editText_lastname)?.isEnabled = !active
    }

    override fun onFormSuccess() {
        // Finishes the whole hosting activity, ending the signup flow instead of popping only this
        // fragment.
        requireActivity().finish()
    }

    override fun onTermsClick() {
        mPresenter?.openTerms()
    }

    override fun onPolicyClick() {
        mPresenter?.openPolicy()
    }

}
