/*
 * Pairs the user type screen with UserTypePresenter, which stores "PRO" or "HOME_OWNER" and then
 * calls makeNextButtonEnabled on the view.
 */
package com.jalrilio.customers.pentair.scanandservice.fragments.profiling

interface UserTypeSelectionContract {
    interface Presenter {
        fun onProSelection()
        fun onHomeOwnerSelection()
    }

    interface View {
        fun onProSelection()
        fun onHomeOwnerSelection()
        fun makeNextButtonEnabled()
        fun goToNextScreen()
    }
}
