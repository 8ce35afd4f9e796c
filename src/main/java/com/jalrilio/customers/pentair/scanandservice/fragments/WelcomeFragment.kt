/*
 * Shows the workflow's entry screen with sign-in, sign-up and guest choices, and wires each choice
 * to a navigation action once the view exists. onViewCreated attaches the click listeners, hides
 * the action bar's up arrow, clears the title and then sets language-specific button backgrounds.
 * Sign-in and sign-up pass a tag and a new fragment to the inherited replace, while guest closes
 * the hosting activity. The host must be a UserWorkflowActivity, or the cast in onViewCreated
 * throws.
 */
package com.jalrilio.customers.pentair.scanandservice.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalrilio.customers.pentair.scanandservice.R
import com.jalrilio.customers.pentair.scanandservice.activities.UserWorkflowActivity
import com.jalrilio.customers.pentair.scanandservice.fragments.profiling.UserTypeSelectionFragment
import com.jalrilio.customers.pentair.scanandservice.views.CustomButton
import com.jalrilio.customers.pentair.scanandservice.views.CustomTextView
import java.util.Locale

class WelcomeFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates with attachToRoot false so the fragment manager, not this call, adds the view
        // to container.
        return inflater.inflate(R.layout.fragment_welcome, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each lookup is null-checked, so a layout lacking one of these ids leaves that control
        // without a listener instead of crashing.
        requireView().findViewById<CustomButton>(R.id.btn_sign_in)?.let {
            it.setOnClickListener { callSignInFragment() }
        }

        requireView().findViewById<CustomButton>(R.id.btn_sign_up)?.let {
            it.setOnClickListener { callSignUpFragment() }
        }

        requireView().findViewById<CustomTextView>(R.id.btn_welcome_guest)?.let {
            it.setOnClickListener { useAsGuest() }
        }

        (requireActivity() as UserWorkflowActivity).supportActionBar?.setDisplayHomeAsUpEnabled(false)
        // An empty title leaves the bar blank on this screen.
        requireActivity().title = ""

        setButtonsBackgroundResource()
    }

    private fun callSignInFragment() {
        // The first argument to replace is the localized sign-in title, whereas sign-up passes the
        // class's simple name.
        replace(resources.getString(R.string.activity_profile_title_signin), SignInFragment.newInstance())
    }

    private fun callSignUpFragment() {
        replace(UserTypeSelectionFragment::class.java.simpleName, UserTypeSelectionFragment.newInstance())
    }

    private fun useAsGuest() {
        // Guest mode ends the whole activity rather than moving to another fragment, returning to
        // whatever launched it.
        requireActivity().finish()
    }

    // Button images carry their text, so a localized drawable is picked per language
    private fun setButtonsBackgroundResource() {
        // The default locale is read each time the view is created, so for example a device set to
        // German gives "de" and the _de drawables.
        val currentLocale = Locale.getDefault()

        // Languages outside these seven match no branch, so the buttons keep the backgrounds the
        // layout gives them.
        when (currentLocale.language) {
            "ru" -> {
                requireView().findViewById<CustomButton>(R.id.btn_sign_in)?.setBackgroundResource(R.drawable.login_ru)
                requireView().findViewById<CustomButton>(R.id.btn_sign_up)?.setBackgroundResource(R.drawable.sign_up_ru)
            }
            "pl" -> {
                requireView().findViewById<CustomButton>(R.id.btn_sign_in)?.setBackgroundResource(R.drawable.login_pl)
                requireView().findViewById<CustomButton>(R.id.btn_sign_up)?.setBackgroundResource(R.drawable.sign_up_pl)
            }
            "nl" -> {
                requireView().findViewById<CustomButton>(R.id.btn_sign_in)?.setBackgroundResource(R.drawable.login_nl)
                requireView().findViewById<CustomButton>(R.id.btn_sign_up)?.setBackgroundResource(R.drawable.sign_up_nl)
            }
            "it" -> {
                requireView().findViewById<CustomButton>(R.id.btn_sign_in)?.setBackgroundResource(R.drawable.login_it)
                requireView().findViewById<CustomButton>(R.id.btn_sign_up)?.setBackgroundResource(R.drawable.sign_up_it)
            }
            "fr" -> {
                requireView().findViewById<CustomButton>(R.id.btn_sign_in)?.setBackgroundResource(R.drawable.login_fr)
                requireView().findViewById<CustomButton>(R.id.btn_sign_up)?.setBackgroundResource(R.drawable.sign_up_fr)
            }
            "es" -> {
                requireView().findViewById<CustomButton>(R.id.btn_sign_in)?.setBackgroundResource(R.drawable.login_es)
                requireView().findViewById<CustomButton>(R.id.btn_sign_up)?.setBackgroundResource(R.drawable.sign_up_es)
            }
            "de" -> {
                requireView().findViewById<CustomButton>(R.id.btn_sign_in)?.setBackgroundResource(R.drawable.login_de)
                requireView().findViewById<CustomButton>(R.id.btn_sign_up)?.setBackgroundResource(R.drawable.sign_up_de)
            }
        }
    }

    companion object {
        /**
         * Takes no arguments, so no Bundle is needed to recreate the fragment.
         */
        fun newInstance() = WelcomeFragment()
    }
}
