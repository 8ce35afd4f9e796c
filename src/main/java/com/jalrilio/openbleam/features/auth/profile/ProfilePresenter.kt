/*
 * Presents the profile screen. It fills the view and header from the authenticated user, opens the
 * password change screen, confirms and runs logout, and saves edits to the user's name and avatar.
 * The presenter registers itself with the view when built, and setUserHeader must run before user
 * data arrives or a save starts, because the header presenter is read without a null check.
 * Network work subscribes on the io scheduler, its results are observed on the main thread, and
 * each subscription goes into the base class's mDisposable. A successful logout or save publishes
 * an AuthenticatedUserEvent on RxBus.
 */
package com.jalrilio.openbleam.features.auth.profile

import android.app.Activity
import android.content.DialogInterface
import android.widget.Toast

import com.jalrilio.mdk.adele.Adele
import com.jalrilio.openbleam.features.auth.R
import com.jalrilio.openbleam.features.auth.profile.header.UserHeaderContract
import com.jalrilio.openbleam.features.core.BaseUserPresenter
import com.jalrilio.openbleam.features.event.AuthenticatedUserEvent
import com.jalrilio.openbleam.features.event.RxBus
import com.jalrilio.openbleam.features.offline.OfflineFeature
import com.jalrilio.openbleam.features.utils.DialogUtils
import com.jalrilio.openbleam.services.auth.OpenBleamAuth
import com.jalrilio.openbleam.services.auth.OpenBleamUser
import com.jalrilio.openbleam.services.auth.inputs.UpdateUserInputs

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

class ProfilePresenter(private val mView: ProfileContract.View) : BaseUserPresenter(), ProfileContract.Presenter {

    //region Variables
    private lateinit var mHeaderUserPresenter: UserHeaderContract.Presenter
    //endregion

    companion object {
        private val LOG = Adele.getLogger(ProfilePresenter::class.java.name)
    }

    override fun setUserHeader(userHeaderPresenter: UserHeaderContract.Presenter) {
        this.mHeaderUserPresenter = userHeaderPresenter
    }

    init {
        // The view gets its presenter here, so the view can call back as soon as this object
        // exists.
        mView.setPresenter(this)
    }

    //region BaseUserPresenter
    override fun updateUnauthenticatedUserInformation() {

    }

    override fun updateAuthenticatedUserInformation(user: OpenBleamUser) {
        mView.setUserInformation(user.firstName, user.lastName)
        // This fails if setUserHeader has not run yet.
        mHeaderUserPresenter.updateUserInformation(user)
    }
    //endregion

    override fun openChangePasswordScreen() {
        LOG.i()
        mView.navigate(R.id.action_profile_screen_to_changepassword_screen)
    }

    override fun logout(activity: Activity) {
        LOG.i()

        // In offline mode the alert only informs the user, and no sign-out is started.
        if (OfflineFeature.isActivated())
            DialogUtils.showAlert(mContext,
                    R.string.logout_alert_title,
                    R.string.offline_logout_message)
        else
            DialogUtils.showAlert(mContext,
                    R.string.logout_alert_title,
                    R.string.logout_alert_message,
                    R.string.common_button_yes,
                    DialogInterface.OnClickListener { _, _ ->
                        mDisposable.add(OpenBleamAuth.getInstance().signOut(true)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doAfterSuccess { activity.finish() }
                                .subscribe({
                                    // doAfterSuccess finishes the activity only after this
                                    // callback has run. The event carries no user here, unlike the
                                    // one sent after a save.
                                    RxBus.publish(AuthenticatedUserEvent())

                                    OfflineFeature.stop()
                                    Toast.makeText(mContext, R.string.logout_toast_success, Toast.LENGTH_SHORT).show()
                                }) { error -> LOG.e(error) })},
                    R.string.common_button_no,
                    DialogInterface.OnClickListener { dialogInterface, _ -> dialogInterface.dismiss() })
    }

    override fun saveChanges(form: ProfileForm) {
        LOG.i("saveChanges(%S)", form.toString())

        // The comparison is case-sensitive, so renaming "Ann" to "ann" counts as a change. A
        // difference in either name marks the whole name as changed.
        val nameChanged = !(mCurrentUser?.firstName.equals(form.firstName, false)
                && mCurrentUser?.lastName.equals(form.lastName, false))

        val nameObservable = if (nameChanged) {
            val updateUserInputs = UpdateUserInputs(mCurrentUser?.id, form.firstName, form.lastName)

            mCurrentUser?.update(updateUserInputs)?.subscribeOn(Schedulers.io())
        } else null

        // A non-null value means the user picked a new image, encoded as a base64 string, since
        // the screen opened.
        val newImage = mHeaderUserPresenter.getGetNewBase64StringImagePicked()
        val photoChanged = newImage != null

        val avatarObservable = if (photoChanged) {
            // The upload emits its progress before the avatar's link, so the link is the last item.
            mCurrentUser?.updateAvatar(newImage)?.subscribeOn(Schedulers.io())?.lastOrError()
        } else null

        val singleObservable =
                if (nameChanged && photoChanged) {
                    // zipWith waits for both uploads and emits "success" only when both succeed.
                    // If either one fails, the combined result fails.
                    avatarObservable?.zipWith(nameObservable!!, BiFunction { _, _ -> "success" })
                } else if (nameChanged) nameObservable
                else if (photoChanged) avatarObservable
                else null

        // When nothing changed, nothing is subscribed, so no loading indicator, event or success
        // callback happens.
        singleObservable?.run {
            // doFinally hides the indicator after success, error or disposal. doOnError has
            // already reported any failure through onCommonError by then.
            mDisposable.add(observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { mView.setLoadingIndicator(true) }
                    .doOnError { error -> onCommonError(mContext, error) }
                    .doFinally { mView.setLoadingIndicator(false) }
                    .doOnSuccess {
                        LOG.i()
                        // The current user is read again after the update, so the event carries
                        // the refreshed user.
                        val newCurrentUser = OpenBleamAuth.getInstance().currentUser
                        RxBus.publish(AuthenticatedUserEvent(newCurrentUser))
                        mView.onFormSuccess()
                    }.subscribe())
        }
    }
}
