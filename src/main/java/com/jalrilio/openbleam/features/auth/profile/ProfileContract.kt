/*
 * Declares the profile screen's view and presenter pairing: the view shows first and last names,
 * and the presenter handles logout, a user header presenter, change-password navigation and saving
 * a ProfileForm.
 */
package com.jalrilio.openbleam.features.auth.profile

import android.app.Activity
import com.jalrilio.openbleam.features.auth.profile.header.UserHeaderContract
import com.jalrilio.openbleam.features.core.BaseFormView
import com.jalrilio.openbleam.features.core.BasePresenterContract

interface ProfileContract {
    interface View : BaseFormView<Presenter> {
        fun setUserInformation(firstName: String?, lastName: String?)
    }

    interface Presenter : BasePresenterContract {
        fun logout(activity: Activity)
        fun setUserHeader(userHeaderPresenter: UserHeaderContract.Presenter)
        fun openChangePasswordScreen()
        fun saveChanges(form: ProfileForm)
    }
}
