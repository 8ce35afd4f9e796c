/*
 * Declares the presenter and view pair for a user header. The presenter takes in user data, clicks
 * and image-picker results, while the view offers setters and resets for the name, avatar, tag
 * image and client logo, plus a toast. The fragment below implements View and forwards its events
 * to Presenter.
 */
package com.jalrilio.openbleam.features.auth.profile.header

import android.app.Activity
import android.net.Uri

import com.jalrilio.openbleam.features.core.BasePresenterContract
import com.jalrilio.openbleam.features.core.BaseView
import com.jalrilio.openbleam.features.image.ImagePicker
import com.jalrilio.openbleam.services.auth.OpenBleamUser

interface UserHeaderContract {
    interface Presenter : BasePresenterContract {
        fun retrieveAccountInfo()
        fun updateUserInformation(user: OpenBleamUser?)
        fun getGetNewBase64StringImagePicked(): String?
        fun openNextActivity(activity: Activity)
        /**
         * Nullable: when it returns null, the fragment's safe-call chain drops activity results
         * instead of forwarding them.
         */
        fun imagePicker(): ImagePicker?
    }

    interface View : BaseView<Presenter> {
        /**
         * Called by the view's own click listeners rather than by the presenter.
         */
        fun onViewClicked()
        fun setBackgroundImage(resId: Int)
        fun setUserName(username: String)
        fun resetUserName()
        fun setUserAvatarImage(url: String)
        fun updateUserAvatarImage(uri: Uri)
        fun resetUserAvatarImage()
        fun setUserAvatarImageSize(size: Int)
        fun setUserAvatarImageMarginTop()
        fun resetUserTagImage()
        fun setClientLogo(logoUrl: String)
        fun setClientLogoVisibility(visible: Boolean)
        fun showToast(text: String)
    }
}
