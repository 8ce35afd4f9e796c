/*
 * Shows and edits the signed-in user's first and last name inside the authentication activity,
 * passing edits to a presenter. The fragment creates its presenter and form when it is
 * constructed. It wires the activity toolbar menu and a user header presenter when its view is
 * inflated, and starts the presenter on each resume. The presenter calls back setUserInformation
 * to fill the fields, setLoadingIndicator around work, and onFormSuccess after saving. Submitting
 * copies both fields into the shared form before calling saveChanges.
 */
package com.jalrilio.openbleam.features.auth.profile

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import com.jalrilio.openbleam.features.auth.AuthenticationActivity
import com.jalrilio.openbleam.features.auth.BaseAuthenticationFragment
import com.jalrilio.openbleam.features.auth.R
import com.jalrilio.openbleam.features.auth.profile.header.UserHeaderFragment
import com.jalrilio.openbleam.features.auth.profile.header.UserHeaderPresenter
import com.jalrilio.openbleam.features.core.getFeaturesConfiguration

class ProfileFragment : BaseAuthenticationFragment<ProfileContract.Presenter>(), ProfileContract.View {

    /**
     * May be null; every use of the toolbar colour goes through safe calls, so a missing
     * configuration just skips the tinting.
     */
    private val conf = getFeaturesConfiguration()?.authentication
    /**
     * One form instance is reused: setUserInformation and onButtonSubmit both overwrite its names,
     * and the same object is passed to saveChanges on every submit.
     */
    private var mForm: ProfileForm
    private lateinit var mHeaderUserPresenter: UserHeaderPresenter

    init {
        // Set in init, before any lifecycle callback, so mPresenter is already available from
        // onCreateView onward.
        setPresenter(ProfilePresenter(this))
        mForm = ProfileForm()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.profile_frag, container, false)

        (requireActivity() as? AuthenticationActivity)?.findViewById<Toolbar>(R.id.toolbar)?.inflateMenu(R.menu.profile_menu)
        (requireActivity() as? AuthenticationActivity)?.findViewById<Toolbar>(R.id.toolbar)?.setOnMenuItemClickListener { onOptionsItemSelected(it) }

        val activity = requireActivity()
        // The activity must already host a UserHeaderFragment under this id; the non-null cast
        // throws otherwise.
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_app_bar_header_user) as UserHeaderFragment

        // Handed to the profile presenter so it can drive the shared header from this screen.
        mHeaderUserPresenter = UserHeaderPresenter(fragment, false, true)
        mPresenter?.setUserHeader(mHeaderUserPresenter)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pressing Done on the last-name keyboard runs the same submit path as the button;
        // returning false leaves the default editor handling in place.
        requireView().findViewById<EditText>(R.id.editText_last_name)?.setOnEditorActionListener { textView, i, keyEvent ->
            if (i == EditorInfo.IME_ACTION_DONE)
                requireView().findViewById<View>(R.id.button_submit)?.performClick()
            false
        }
        requireView().findViewById<View>(R.id.button_submit)?.let {
            it.findViewById<Button>(R.id.button_submit)?.text =
                    resources.getString(R.string.profile_button)
        }
        requireView().findViewById<View>(R.id.button_submit)?.setOnClickListener { onButtonSubmit() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The tint is applied to the item's icon only when it is selected, and only if a
        // foreground colour is configured.
        conf?.toolbar?.foregroundColor?.let {
            item.icon?.setColorFilter(
                resources.getColor(conf.toolbar!!.foregroundColor!!),
                PorterDuff.Mode.SRC_ATOP
            )
        }

        when (item.itemId) {
            R.id.profile_item_menu_password -> mPresenter?.openChangePasswordScreen()
            R.id.profile_item_menu_logout -> mPresenter?.logout(requireActivity())
            else -> super.onOptionsItemSelected(item)
        }
        // Every item is reported as handled, including the else branch, whose result from super is
        // discarded.
        return true
    }

    override fun onResume() {
        super.onResume()
        (requireActivity() as? AuthenticationActivity)?.let {
            it.setAppBarVisibility(true)
            it.setUserHeaderVisibility(true)
            it.setToolbarTitle(R.string.profile_title)
            it.setImageBackgroundVisibility(false)

            // The overflow icon is tinted only when the configuration supplies a colour.
            conf?.toolbar?.foregroundColor?.let { color -> it.setToolbarOverflowIconColor(color) }
        }

        // Runs on every resume, so whatever start does repeats each time the screen returns to the
        // foreground.
        mPresenter?.start(requireContext())
    }

    override fun onButtonSubmit() {
        // Both fields are read fresh at submit time, so the form carries exactly what is on
        // screen, even if empty.
        mForm.firstName = requireView().findViewById<EditText>(R.id.editText_first_name).text.toString()
        mForm.lastName = requireView().findViewById<EditText>(R.id.editText_last_name).text.toString()
        mPresenter?.saveChanges(mForm)
    }

    override fun setLoadingIndicator(active: Boolean) {
        setCommonLoadingIndicator(active)
        // Inputs are disabled while loading, so the names cannot change during a save.
        requireView().findViewById<EditText>(R.id.editText_first_name)?.let { it.isEnabled = !active }
        requireView().findViewById<EditText>(R.id.editText_last_name)?.let { it.isEnabled = !active }
    }

    override fun onFormSuccess() {
        Toast.makeText(requireContext(), R.string.profile_toast_success, Toast.LENGTH_LONG).show()
    }

    override fun setUserInformation(firstName: String?, lastName: String?) {
        // Keeps the form in step with the fields, so a submit without edits sends these same names
        // back.
        mForm.firstName = firstName
        mForm.lastName = lastName
        requireView().findViewById<EditText>(R.id.editText_first_name).setText(firstName)
        requireView().findViewById<EditText>(R.id.editText_last_name).setText(lastName)
    }
}
