/*
 * Records the business choice, "FS" or "POOL", into the stored profiling selection and then tells
 * the view to enable its next button.
 */
package com.jalrilio.customers.pentair.scanandservice.fragments.profiling

import com.jalrilio.customers.pentair.scanandservice.manager.SharedPreferencesManager

class BusinessSelectionPresenter(private val view: BusinessSelectionContract.View) : BusinessSelectionContract.Presenter {
    override fun onFiltrationSolutionsSelection() {
        persistBusiness("FS")

        view.makeNextButtonEnabled()
    }

    override fun onPoolProductsSelection() {
        persistBusiness("POOL")

        view.makeNextButtonEnabled()
    }

    /**
     * Reads the current selection, changes only the business field and assigns the object back, so
     * the user type and region already read are kept.
     */
    private fun persistBusiness(business: String) {
        val sharedPreferencesManager = SharedPreferencesManager.getInstance()
        val profilingSelections = sharedPreferencesManager.profilingSelection

        profilingSelections.business = business
        sharedPreferencesManager.profilingSelection = profilingSelections
    }
}
