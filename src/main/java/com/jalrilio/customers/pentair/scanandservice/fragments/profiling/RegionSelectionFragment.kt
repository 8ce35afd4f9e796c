/*
 * Lets the user pick the NAM or EMEA region during registration and then chooses the next screen.
 * Each click restyles both region buttons, enables next and forwards the choice to
 * RegionSelectionPresenter. The presenter writes the region into the stored profiling selection.
 * goToNextScreen reads that selection back, so it depends on the presenter having run first.
 */
package com.jalrilio.customers.pentair.scanandservice.fragments.profiling

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.button.MaterialButton
import com.jalrilio.customers.pentair.scanandservice.R
import com.jalrilio.customers.pentair.scanandservice.fragments.BaseFragment
import com.jalrilio.customers.pentair.scanandservice.fragments.SignUpFragment
import com.jalrilio.customers.pentair.scanandservice.fragments.SignUpViaWebViewFragment
import com.jalrilio.customers.pentair.scanandservice.manager.SharedPreferencesManager

class RegionSelectionFragment : BaseSelectionFragment(), RegionSelectionContract.View {
    private var presenter: RegionSelectionContract.Presenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        presenter = RegionSelectionPresenter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_region_selection, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<MaterialButton>(R.id.button_region_nam).setOnClickListener { onNAMSelection() }
        requireView().findViewById<MaterialButton>(R.id.button_region_emea).setOnClickListener { onEMEASelection() }
        requireView().findViewById<MaterialButton>(R.id.button_next).setOnClickListener { goToNextScreen() }
        // Next stays disabled until a region is clicked, so a region has been stored before
        // goToNextScreen can run.
        disabledButton(requireView().findViewById(R.id.button_next))

        // This screen always takes the register title, unlike BusinessSelectionFragment, which
        // takes its title from its tag.
        requireActivity().setTitle(R.string.activity_profile_title_register)
    }

    /**
     * Restyles the buttons before persisting "NAM"; onEMEASelection does the same for "EMEA" with
     * the highlight swapped.
     */
    override fun onNAMSelection() {
        enabledButton(requireView().findViewById(R.id.button_next))
        selectButton(requireView().findViewById(R.id.button_region_nam))
        unselectButton(requireView().findViewById(R.id.button_region_emea))

        presenter?.onNAMSelection()
    }

    override fun onEMEASelection() {
        enabledButton(requireView().findViewById(R.id.button_next))
        unselectButton(requireView().findViewById(R.id.button_region_nam))
        selectButton(requireView().findViewById(R.id.button_region_emea))

        presenter?.onEMEASelection()
    }

    override fun makeNextButtonEnabled() {
        requireView().findViewById<MaterialButton>(R.id.button_next).isEnabled = true
    }

    override fun goToNextScreen() {
        val sharedPreferencesManager = SharedPreferencesManager.getInstance()
        val profilingSelections = sharedPreferencesManager.profilingSelection

        // The register title string is passed to add as the tag, matching the string
        // BusinessSelectionFragment compares against for its register branch.
        val fragmentTag = resources.getString(R.string.activity_profile_title_register)
        // Default target, kept for every user type other than "PRO".
        var destinationFragment = SignUpFragment.newInstance() as BaseFragment

        // Professionals go on to the business choice (EMEA) or to the web registration (NAM)
        if ("PRO" == profilingSelections.userType) {
            // A region outside the two cases, such as null, matches no branch and leaves the
            // SignUpFragment default in place.
            when (profilingSelections.region) {
                "EMEA" -> destinationFragment = BusinessSelectionFragment.newInstance()
                "NAM" -> destinationFragment = SignUpViaWebViewFragment.newInstance("https://partners.vendor.example/s/scan-and-service-registration")
            }
        }

        add(fragmentTag, destinationFragment)
    }

    companion object {
        fun newInstance(): RegionSelectionFragment {
            return RegionSelectionFragment()
        }
    }
}
