/*
 * Pairs the region screen with its presenter: clicks go through the view, which routes onward,
 * while the presenter stores NAM or EMEA.
 */
package com.jalrilio.customers.pentair.scanandservice.fragments.profiling

interface RegionSelectionContract {
    interface Presenter {
        fun onNAMSelection()
        fun onEMEASelection()
    }

    interface View {
        fun onNAMSelection()
        fun onEMEASelection()
        fun makeNextButtonEnabled()
        fun goToNextScreen()
    }
}
