/*
 * Shows the user header (name, avatar, tag image, client logo) and routes user events and taps to
 * the presenter. Bus subscriptions made at construction pass each user object to the presenter on
 * the main thread. onStart applies an optional configured foreground colour, and onResume starts
 * the presenter each time. The setters look up views through requireView(), so they must only run
 * while the fragment's view exists; otherwise requireView() throws IllegalStateException.
 */
package com.jalrilio.openbleam.features.auth.profile.header

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.jalrilio.openbleam.features.auth.AuthenticationActivity
import com.jalrilio.openbleam.features.auth.R
import com.jalrilio.openbleam.features.core.AuthenticationFeatureConfiguration
import com.jalrilio.openbleam.features.core.BaseFragment
import com.jalrilio.openbleam.features.core.getFeaturesConfiguration
import com.jalrilio.openbleam.features.event.AuthenticatedUserEvent
import com.jalrilio.openbleam.features.event.RxBus
import com.jalrilio.openbleam.features.image.loadAvatar
import com.jalrilio.openbleam.features.utils.ViewUtils
import com.jalrilio.openbleam.services.auth.event.OnUserMeEvent
import com.jalrilio.openbleam.services.common.event.ServiceRxBus

class UserHeaderFragment : BaseFragment<UserHeaderContract.Presenter>(), UserHeaderContract.View {
    /**
     * Read once at construction; it is null when there is no features configuration or no
     * authentication section, and onStart then skips all colouring.
     */
    private val conf: AuthenticationFeatureConfiguration? =
        getFeaturesConfiguration()?.authentication

    /**
     * Captured in onCreateView; setBackgroundImage uses a safe call, so a call made before the
     * view is inflated has no effect.
     */
    private var layoutHeaderUser: View? = null

    init {
        // Both subscriptions are created before the fragment has a view or an activity, and they
        // go into mDisposable together.
        mDisposable.addAll(RxBus.listen(AuthenticatedUserEvent::class.java)
            .subscribe { event ->
                requireActivity().runOnUiThread {
                    mPresenter?.updateUserInformation(event.user)
                }
            },
            ServiceRxBus.listen(OnUserMeEvent::class.java)
                .subscribe { event ->
                    requireActivity().runOnUiThread {
                        mPresenter?.updateUserInformation(event.user)
                    }
                }
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.header_user_frag, container, false)
        layoutHeaderUser = view.findViewById(R.id.header_user_layout)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<LinearLayout>(R.id.header_user_avatar_layout)?.setOnClickListener { onViewClicked() }
        // Returning true consumes the long press, so a long press fetches account info without
        // also firing the click that opens the next activity.
        requireView().findViewById<LinearLayout>(R.id.header_user_avatar_layout)?.setOnLongClickListener {
            mPresenter?.retrieveAccountInfo()
            true
        }
        requireView().findViewById<ImageButton>(R.id.imageButton_edit)?.setOnClickListener { onViewClicked() }
    }

    override fun onStart() {
        super.onStart()
        // Runs only when a foreground colour is configured; the toolbar changes apply only when
        // the host is an AuthenticationActivity.
        this.conf?.toolbar?.foregroundColor?.let { color ->
            requireView().findViewById<TextView>(R.id.textView_username).setTextColor(color)
            if (requireActivity() is AuthenticationActivity) {
                val authenticationActivity = requireActivity() as AuthenticationActivity
                authenticationActivity.setToolbarColor(color)
                authenticationActivity.setToolbarNavigationIconColor(color)
                authenticationActivity.setImageBackgroundVisibility(false)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Starting on every resume re-runs the presenter after returning from the next activity or
        // the image picker.
        mPresenter?.start(requireContext())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded after super; if the presenter or its picker is null, they are
        // ignored.
        mPresenter?.imagePicker()?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onViewClicked() {
        mPresenter?.openNextActivity(requireActivity())
    }

    override fun setBackgroundImage(resId: Int) {
        layoutHeaderUser?.setBackgroundResource(resId)
    }

    override fun setUserName(username: String) {
        requireView().findViewById<TextView>(R.id.textView_username)?.text = username
    }

    override fun resetUserName() {
        requireView().findViewById<TextView>(R.id.textView_username)?.setText(R.string.past_anonymous)
    }

    override fun setUserAvatarImage(url: String) {
        requireView().findViewById<ImageView>(R.id.imageView_avatar)?.loadAvatar(url)
        // Once an avatar is loaded, the edit button is hidden, and resetUserAvatarImage does not
        // show it again.
        requireView().findViewById<ImageButton>(R.id.imageButton_edit)?.visibility = View.GONE
    }

    override fun updateUserAvatarImage(uri: Uri) {
        requireView().findViewById<ImageView>(R.id.imageView_avatar)?.loadAvatar(uri)
        requireView().findViewById<ImageButton>(R.id.imageButton_edit)?.visibility = View.GONE
    }

    override fun resetUserAvatarImage() {
        requireView().findViewById<ImageView>(R.id.imageView_avatar)?.setImageResource(R.drawable.avatar_anonymous)
    }

    override fun setUserAvatarImageSize(size: Int) {
        // Height and width get the same converted value, so the avatar stays square.
        requireView().findViewById<ImageView>(R.id.imageView_avatar)?.layoutParams?.height = ViewUtils.dpToPx(size, requireContext())
        requireView().findViewById<ImageView>(R.id.imageView_avatar)?.layoutParams?.width = ViewUtils.dpToPx(size, requireContext())
    }

    override fun setUserAvatarImageMarginTop() {
        // getDimension returns pixels as a float, and toInt() below truncates any fraction.
        val myMargin = resources.getDimension(R.dimen.margin_space_big)
        // Requires the avatar to exist and to sit in a RelativeLayout; otherwise the non-null cast
        // throws.
        val relativeParams = requireView().findViewById<ImageView>(R.id.imageView_avatar)?.layoutParams as RelativeLayout.LayoutParams
        relativeParams.topMargin = myMargin.toInt()
    }

    override fun resetUserTagImage() {
        requireView().findViewById<ImageView>(R.id.imageView_tag)?.setImageResource(R.drawable.bleam_anonymous)
    }

    override fun setClientLogoVisibility(visible: Boolean) {
        if (visible) {
            requireView().findViewById<ImageView>(R.id.imageView_past_client_logo)?.visibility = View.VISIBLE
        } else {
            // GONE also removes the logo's space from the layout, not just its drawing.
            requireView().findViewById<ImageView>(R.id.imageView_past_client_logo)?.visibility = View.GONE
        }
    }

    override fun setClientLogo(logoUrl: String) {
    }

    override fun showToast(text: String) {
        Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show()
    }
}
