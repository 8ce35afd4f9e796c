/*
 * Lets the user pick a user type with two toggle-style buttons and passes the choice to a
 * UserTypePresenter. Next stays disabled until one of them is pressed, then opens the region
 * screen.
 */
package com.jalrilio.customers.pentair.scanandservice.fragments.profiling

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.button.MaterialButton
import com.jalrilio.customers.pentair.scanandservice.R
import com.jalrilio.customers.pentair.scanandservice.activities.UserWorkflowActivity

/**
 * First profiling screen of the registration: professional or home owner. Next leads to the region
 * choice.
 */
class UserTypeSelectionFragment : BaseSelectionFragment(), UserTypeSelectionContract.View {
    /**
     * Set in onCreate, before the view and its click listeners exist.
     */
    private var presenter: UserTypeSelectionContract.Presenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        presenter = UserTypePresenter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_user_type_selection, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<MaterialButton>(R.id.button_user_type_pro).setOnClickListener { onProSelection() }
        requireView().findViewById<MaterialButton>(R.id.button_user_type_home_owner).setOnClickListener { onHomeOwnerSelection() }
        requireView().findViewById<MaterialButton>(R.id.button_next).setOnClickListener { goToNextScreen() }
        // Next starts disabled, so the user cannot move on without a choice.
        disabledButton(requireView().findViewById(R.id.button_next))

        (requireActivity() as UserWorkflowActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        requireActivity().setTitle(R.string.activity_profile_title_register)
    }

    /**
     * Pressing either button enables Next, marks that button selected and unselects the other, so
     * exactly one choice shows; the presenter hears of it last.
     */
    override fun onProSelection() {
        enabledButton(requireView().findViewById(R.id.button_next))
        selectButton(requireView().findViewById(R.id.button_user_type_pro))
        unselectButton(requireView().findViewById(R.id.button_user_type_home_owner))

        presenter?.onProSelection()
    }

    /**
     * Mirror of onProSelection for the home owner button.
     */
    override fun onHomeOwnerSelection() {
        enabledButton(requireView().findViewById(R.id.button_next))
        unselectButton(requireView().findViewById(R.id.button_user_type_pro))
        selectButton(requireView().findViewById(R.id.button_user_type_home_owner))

        presenter?.onHomeOwnerSelection()
    }

    /**
     * Called by the presenter through the view contract.
     */
    override fun makeNextButtonEnabled() {
        requireView().findViewById<MaterialButton>(R.id.button_next).isEnabled = true
    }

    override fun goToNextScreen() {
        // Hands a new RegionSelectionFragment and the registration title to
        // BaseSelectionFragment's add.
        add(resources.getString(R.string.activity_profile_title_register), RegionSelectionFragment.newInstance())
    }

    companion object {
        fun newInstance(): UserTypeSelectionFragment {
            return UserTypeSelectionFragment()
        }
    }
}
