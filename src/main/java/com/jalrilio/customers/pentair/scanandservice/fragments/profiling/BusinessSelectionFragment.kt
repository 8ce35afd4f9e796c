/*
 * Lets the user pick a business line, filtration solutions or pool products, and then routes
 * onward. A click restyles the two option buttons, enables next and hands the choice to
 * BusinessSelectionPresenter. The presenter stores the choice in the shared profiling selection
 * and calls makeNextButtonEnabled back. goToNextScreen later reads that stored selection together
 * with this fragment's tag to choose between sign-in, single sign-on and two sign-up paths.
 */
package com.jalrilio.customers.pentair.scanandservice.fragments.profiling

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.button.MaterialButton
import com.jalrilio.customers.pentair.scanandservice.R
import com.jalrilio.customers.pentair.scanandservice.activities.DoAuthorizationViaSsoEvent
import com.jalrilio.customers.pentair.scanandservice.event.RxBus
import com.jalrilio.customers.pentair.scanandservice.fragments.BaseFragment
import com.jalrilio.customers.pentair.scanandservice.fragments.SignInFragment
import com.jalrilio.customers.pentair.scanandservice.fragments.SignUpFragment
import com.jalrilio.customers.pentair.scanandservice.fragments.SignUpViaWebViewFragment
import com.jalrilio.customers.pentair.scanandservice.manager.SharedPreferencesManager

class BusinessSelectionFragment : BaseSelectionFragment(), BusinessSelectionContract.View {
    /**
     * Set in onCreate, so it exists before any click listener attached in onViewCreated can fire.
     */
    private var presenter: BusinessSelectionContract.Presenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        presenter = BusinessSelectionPresenter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_business_selection, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<MaterialButton>(R.id.button_business_filtration_solution).setOnClickListener { onFiltrationSolutionsSelection() }
        requireView().findViewById<MaterialButton>(R.id.button_business_pool_products).setOnClickListener { onPoolProductsSelection() }
        requireView().findViewById<MaterialButton>(R.id.button_next).setOnClickListener { goToNextScreen() }
        // Next starts disabled, so goToNextScreen cannot run before a business has been stored.
        disabledButton(requireView().findViewById(R.id.button_next))

        // The tag also becomes the activity title, and goToNextScreen compares that same tag
        // against the sign-in and register title strings.
        requireActivity().title = tag
    }

    /**
     * Updates the UI first and then lets the presenter store "FS"; onPoolProductsSelection mirrors
     * this with "POOL" and the button roles swapped.
     */
    override fun onFiltrationSolutionsSelection() {
        enabledButton(requireView().findViewById(R.id.button_next))
        selectButton(requireView().findViewById(R.id.button_business_filtration_solution))
        unselectButton(requireView().findViewById(R.id.button_business_pool_products))

        presenter?.onFiltrationSolutionsSelection()
    }

    override fun onPoolProductsSelection() {
        enabledButton(requireView().findViewById(R.id.button_next))
        unselectButton(requireView().findViewById(R.id.button_business_filtration_solution))
        selectButton(requireView().findViewById(R.id.button_business_pool_products))

        presenter?.onPoolProductsSelection()
    }

    override fun makeNextButtonEnabled() {
        requireView().findViewById<MaterialButton>(R.id.button_next).isEnabled = true
    }

    override fun goToNextScreen() {
        val sharedPreferencesManager = SharedPreferencesManager.getInstance()
        val profilingSelections = sharedPreferencesManager.profilingSelection
        val fragmentTag = tag.orEmpty()

        // The fragment tag tells whether the profiling flow was started from sign-in or from registration
        if (fragmentTag == resources.getString(R.string.activity_profile_title_signin)) {
            // In the sign-in flow only "FS" stays in the app and opens SignInFragment with
            // argument 2; "POOL" or any other value posts DoAuthorizationViaSsoEvent on RxBus
            // instead.
            if (profilingSelections.business == "FS") {
                replace(fragmentTag, SignInFragment.newInstance(2))
            } else {
                RxBus.get().post(DoAuthorizationViaSsoEvent())
            }
        } else if (fragmentTag == resources.getString(R.string.activity_profile_title_register)) {
            val signUpFragment = SignUpFragment.newInstance()
            // Only userType "PRO" combined with business "POOL" opens the web view sign-up; for
            // example, "HOME_OWNER" with "POOL" or "PRO" with "FS" gets SignUpFragment.
            val destinationFragment: BaseFragment = if ("PRO" == profilingSelections.userType
                    && profilingSelections.business == "POOL"
            ) {
                SignUpViaWebViewFragment.newInstance("https://partners.vendor.example/s/scan-and-service-registration")
            } else {
                signUpFragment
            }

            // The register path uses add, while the sign-in path uses replace; a tag that matches
            // neither title string navigates nowhere.
            add(fragmentTag, destinationFragment)
        }
    }

    companion object {
        fun newInstance(): BusinessSelectionFragment {
            return BusinessSelectionFragment()
        }
    }
}
