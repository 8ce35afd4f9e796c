/*
 * Starts the profiling selection afresh: each user type choice stores a new ProfilingData holding
 * "PRO" or "HOME_OWNER" instead of editing the existing one, and then enables next.
 */
package com.jalrilio.customers.pentair.scanandservice.fragments.profiling

import com.jalrilio.customers.pentair.scanandservice.manager.SharedPreferencesManager
import com.jalrilio.customers.pentair.scanandservice.model.profiling.ProfilingData

class UserTypePresenter(private val view: UserTypeSelectionContract.View) : UserTypeSelectionContract.Presenter {
    override fun onProSelection() {
        val sharedPreferencesManager = SharedPreferencesManager.getInstance()
        // Because a new object replaces the stored one, any region or business from a previous
        // selection is not copied over.
        sharedPreferencesManager.profilingSelection = ProfilingData("PRO")

        view.makeNextButtonEnabled()
    }

    override fun onHomeOwnerSelection() {
        val sharedPreferencesManager = SharedPreferencesManager.getInstance()
        sharedPreferencesManager.profilingSelection = ProfilingData("HOME_OWNER")

        view.makeNextButtonEnabled()
    }
}
