/*
 * Stores the chosen region, "NAM" or "EMEA", into the shared profiling selection and then asks the
 * view to enable next.
 */
package com.jalrilio.customers.pentair.scanandservice.fragments.profiling

import com.jalrilio.customers.pentair.scanandservice.manager.SharedPreferencesManager

class RegionSelectionPresenter(private val view: RegionSelectionContract.View) : RegionSelectionContract.Presenter {
    override fun onNAMSelection() {
        persistRegion("NAM")

        view.makeNextButtonEnabled()
    }

    override fun onEMEASelection() {
        persistRegion("EMEA")

        view.makeNextButtonEnabled()
    }

    /**
     * Updates only the region field of the stored selection and writes the whole object back,
     * keeping the user type set earlier.
     */
    private fun persistRegion(region: String) {
        val sharedPreferencesManager = SharedPreferencesManager.getInstance()
        val profilingSelections = sharedPreferencesManager.profilingSelection

        profilingSelections.region = region
        sharedPreferencesManager.profilingSelection = profilingSelections
    }
}
