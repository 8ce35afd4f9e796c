/*
 * Shows close, sign-up and sign-in buttons and forwards each tap to the presenter, which is
 * created in init so a presenter exists from construction. On every resume it hides the app bar of
 * a hosting AuthenticationActivity and starts the presenter. closeScreen goes back within
 * navigation and finishes the activity only when there is nothing to go back to.
 */
package com.jalrilio.openbleam.features.auth.selector

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import androidx.navigation.fragment.findNavController
import com.jalrilio.openbleam.features.auth.AuthenticationActivity
import com.jalrilio.openbleam.features.auth.R
import com.jalrilio.openbleam.features.core.BaseFragment

/**
 * Authentication screen selector.
 */
internal class AuthenticationSelectorFragment : BaseFragment<AuthenticationSelectorContract.Presenter>(), AuthenticationSelectorContract.View {
    init {
        // The presenter's constructor also calls setPresenter on this view with the same instance.
        setPresenter(AuthenticationSelectorPresenter(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflater.inflate(R.layout.selector_frag, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Taps do nothing when mPresenter is null.
        requireView().findViewById<ImageButton>(R.id.selector_close_button).setOnClickListener {
            mPresenter?.closeScreen()
        }
        requireView().findViewById<Button>(R.id.selector_signup_button).setOnClickListener {
            mPresenter?.openSignupScreen()
        }
        requireView().findViewById<Button>(R.id.selector_signin_button).setOnClickListener {
            mPresenter?.openSigninScreen()
        }
    }

    override fun onResume() {
        super.onResume()
        // The app bar is hidden only when the host is AuthenticationActivity, and other hosts are
        // left as they are.
        if (requireActivity() is AuthenticationActivity) {
            (requireActivity() as AuthenticationActivity).setAppBarVisibility(false)
        }
        // start runs on each resume, not only on the first display.
        mPresenter?.start(requireContext())
    }

    override fun closeScreen() {
        // popBackStack returns false when there is no entry to pop, for example on the start
        // destination, and then the whole activity is finished.
        if (!findNavController().popBackStack()) {
            requireActivity().finish()
        }
    }
}
