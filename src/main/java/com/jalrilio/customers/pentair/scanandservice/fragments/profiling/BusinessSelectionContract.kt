/*
 * Pairs the business choice screen with its presenter: the view handles clicks and navigation, and
 * the presenter records the choice and enables next.
 */
package com.jalrilio.customers.pentair.scanandservice.fragments.profiling

interface BusinessSelectionContract {
    interface Presenter {
        fun onFiltrationSolutionsSelection()
        fun onPoolProductsSelection()
    }

    interface View {
        fun onFiltrationSolutionsSelection()
        fun onPoolProductsSelection()
        fun makeNextButtonEnabled()
        fun goToNextScreen()
    }
}
