/*
 * Shows the access-denied alert on the UI thread. Closing the alert dismisses it, signs the user
 * out in the background and then publishes an AuthenticatedUserEvent on the RxBus for subscribers.
 */
package com.jalrilio.openbleam.features.auth

import android.app.Activity
import com.jalrilio.openbleam.features.event.AuthenticatedUserEvent
import com.jalrilio.openbleam.features.event.RxBus
import com.jalrilio.openbleam.features.utils.DialogUtils
import com.jalrilio.openbleam.services.auth.OpenBleamAuth
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object AuthenticationUtils {

    fun showAccessDeniedDialog(activity: Activity) {
        activity.runOnUiThread {
            DialogUtils.showAlert(
                activity,
                R.string.auth_dialog_error_access_denied_title,
                R.string.auth_dialog_error_access_denied_message,
                R.string.common_button_close,
                { dialog, _ ->
                    dialog.dismiss()
                    // signOut(false) runs on a new thread. The event is posted on the main thread
                    // only after the sign-out succeeds, so a failed sign-out publishes nothing.
                    OpenBleamAuth.getInstance().signOut(false)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doAfterSuccess { RxBus.publish(AuthenticatedUserEvent()) }
                        .subscribe() // TODO: Manage errors
                })
        }
    }

}
