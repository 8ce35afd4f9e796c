/*
 * Drives the user header view from the current user. A non-null user fills in the name, avatar,
 * background and organization logo, and a null user resets everything to the anonymous look.
 * Tapping the header either launches AuthenticationActivity, when mIsClickable is set, or opens an
 * ImagePicker. Picking an image shows it at once and sets mIsUpdatingAvatar, so later user updates
 * keep that image until the signed-out path clears the flag. The picker is created on the first
 * tap and reused, and its stored values feed getGetNewBase64StringImagePicked.
 */
package com.jalrilio.openbleam.features.auth.profile.header

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.jalrilio.mdk.adele.Adele
import com.jalrilio.openbleam.features.auth.AuthenticationActivity
import com.jalrilio.openbleam.features.auth.R
import com.jalrilio.openbleam.features.core.AuthenticationFeatureConfiguration
import com.jalrilio.openbleam.features.core.BaseUserPresenter
import com.jalrilio.openbleam.features.core.getFeaturesConfiguration
import com.jalrilio.openbleam.features.image.ImagePicker
import com.jalrilio.openbleam.features.image.ImagePickerCallback
import com.jalrilio.openbleam.services.auth.OpenBleamUser
import com.jalrilio.openbleam.services.common.OpenBleamServices

/**
 * mIsClickable chooses what a tap does in openNextActivity, and mIsSmallAvatar chooses the avatar
 * size in start.
 */
internal class UserHeaderPresenter(
        private val mView: UserHeaderContract.View,
        val mIsClickable: Boolean = false,
        private val mIsSmallAvatar: Boolean = false
) : BaseUserPresenter(), UserHeaderContract.Presenter {
    /**
     * Set once an image is picked and cleared by logout, so until then user updates keep the picked
     * avatar on screen.
     */
    private var mIsUpdatingAvatar = false
    /**
     * Read once, at construction. It is null when there is no features configuration or no
     * authentication section, and then only the default background is used.
     */
    private val conf: AuthenticationFeatureConfiguration? =
            getFeaturesConfiguration()?.authentication
    /**
     * Stays null until the first tap that is not clickable, and the same instance is used for
     * every later pick.
     */
    var imagePicker: ImagePicker? = null

    companion object {
        /**
         * Handed to ImagePicker for its camera flow and its gallery flow.
         */
        private const val CAMERA_REQUEST_CODE = 101
        private const val GALLERY_REQUEST_CODE = 102

        private val LOG = Adele.getLogger(UserHeaderPresenter::class.java.name)
    }

    init {
        // Registers with the view as soon as the presenter is built, so the view can call back
        // before start runs.
        mView.setPresenter(this)
    }

    override fun start(context: Context) {
        super.start(context)
        // A small avatar gets size 100 and a top margin, and any other avatar gets size 150 with
        // no margin call.
        if (mIsSmallAvatar) {
            mView.setUserAvatarImageSize(100)
            mView.setUserAvatarImageMarginTop()
        }
        else {
            mView.setUserAvatarImageSize(150)
        }
    }

    override fun updateAuthenticatedUserInformation(user: OpenBleamUser) {
        mView.setUserName(user.fullName)
        // Keep the freshly picked avatar while an update is in progress
        if (!mIsUpdatingAvatar) {
            mView.setUserAvatarImage(user.avatarUrl)
        }

        // The default background is always set first and is then replaced when the configuration
        // supplies its own resource.
        mView.setBackgroundImage(R.drawable.background_profile_pro)

        if (conf?.resBackgroundImage != null) {
            mView.setBackgroundImage(conf?.resBackgroundImage!!)
        }

        // The logo is shown only for a non-null, non-empty URL, and otherwise its visibility is
        // left unchanged here.
        user.organizationLogoUrl?.let {
            if (!TextUtils.isEmpty(it)) {
                mView.setClientLogoVisibility(true)
                mView.setClientLogo(it)
            }
        }
    }

    override fun updateUnauthenticatedUserInformation() {
        // Clearing the flag lets the next authenticated update show the account's avatar URL
        // again.
        mIsUpdatingAvatar = false
        mView.resetUserName()
        mView.resetUserAvatarImage()
        mView.resetUserTagImage()
        mView.setBackgroundImage(R.drawable.background_profile_anonymous)
        mView.setClientLogoVisibility(false)
    }

    override fun openNextActivity(activity: Activity) {
        LOG.i()
        if (mIsClickable) {
            val bundle: Bundle? = null
            val authenticationIntent = Intent(activity, AuthenticationActivity::class.java)
            authenticationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // A negative request code means no result is delivered back, so this acts like a plain
            // activity start.
            activity.startActivityForResult(authenticationIntent, -1, bundle)
        }
        else {
            if (imagePicker == null) {
                imagePicker = ImagePicker(activity,
                        CAMERA_REQUEST_CODE,
                        GALLERY_REQUEST_CODE)
            }
            imagePicker?.pick(object : ImagePickerCallback {
                // Only logs here, and the encoded images are read later through the picker's
                // values.
                override fun onBase64ImageEncoded(index: Int, base64: String) {
                    LOG.d()
                }

                override fun onUrisSelected(uris: List<Uri>) {
                    LOG.d()
                    // Only the first selected URI is shown, and the flag is set after it so later
                    // user updates keep this image.
                    mView.updateUserAvatarImage(uris[0])
                    mIsUpdatingAvatar = true
                }
            })
        }
    }

    /**
     * A null user is treated as signed out.
     */
    override fun updateUserInformation(user: OpenBleamUser?) {
        if (user != null)
            updateAuthenticatedUserInformation(user)
        else
            updateUnauthenticatedUserInformation()
    }

    override fun retrieveAccountInfo() {
        // A toast appears only when a tenant is set, with the tenant on the first line and the
        // current user's email on the second.
        OpenBleamServices.getTenant()?.let {
            mView.showToast(
                    it + "\n" + mCurrentUser?.email)

        }
    }

    override fun imagePicker(): ImagePicker? {
        return imagePicker
    }


    /**
     * Returns the first of the picker's stored values, or null when there is no picker, no values,
     * or an empty list.
     */
    override fun getGetNewBase64StringImagePicked(): String? {
        if (imagePicker != null && imagePicker!!.values != null) {
            if (!imagePicker!!.values!!.isEmpty()) {
                return imagePicker!!.values!![0]
            }
        }
        return null
    }

}
