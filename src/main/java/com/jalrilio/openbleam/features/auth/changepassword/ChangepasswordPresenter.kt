/*
 * Validates the change-password form and, when it is valid, sends the change through OpenBleamUser
 * on an IO thread and reports the outcome to the view. Validation first marks each empty field,
 * then compares new and confirm only when none are empty. While the request runs the view shows a
 * loading state. Known failures become alert dialogs and all others go to the shared error
 * handler.
 */
package com.jalrilio.openbleam.features.auth.changepassword

import android.text.TextUtils

import com.jalrilio.mdk.adele.Adele
import com.jalrilio.openbleam.features.auth.R
import com.jalrilio.openbleam.features.auth.profile.header.UserHeaderContract
import com.jalrilio.openbleam.features.core.BaseUserPresenter
import com.jalrilio.openbleam.features.utils.DialogUtils
import com.jalrilio.openbleam.services.auth.OpenBleamUser
import com.jalrilio.openbleam.services.common.exception.BadCredentialsException
import com.jalrilio.openbleam.services.common.exception.InvalidPasswordFormatException
import com.jalrilio.openbleam.services.common.exception.InvalidPasswordLengthException

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ChangepasswordPresenter(private val mView: ChangepasswordContract.View) : BaseUserPresenter(), ChangepasswordContract.Presenter {

    /**
     * Injected by the fragment when its header child attaches; until then it is null and user
     * updates are dropped.
     */
    internal var headerUserPresenter: UserHeaderContract.Presenter? = null

    init {
        mView.setPresenter(this)
    }

    override fun updateAuthenticatedUserInformation(user: OpenBleamUser) {
        headerUserPresenter?.updateUserInformation(user)
    }

    override fun updateUnauthenticatedUserInformation() {
        // Nothing to do
    }

    override fun savePassword(oldPassword: String, newPassword: String, confirmPassword: String) {
        LOG.i()
        if (isFormValid(oldPassword, newPassword, confirmPassword)) {
            // doOnSubscribe and doFinally bracket the request, so the loading state ends on
            // success, on error and on disposal alike.
            mDisposable.add(
                    OpenBleamUser.getInstance().changePassword(oldPassword, newPassword)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe { mView.setLoadingIndicator(true) }
                            .doFinally { mView.setLoadingIndicator(false) }
                            .subscribe(
                                    { mView.onFormSuccess() },
                                    {
                                        // Each known exception maps to its own alert; the length
                                        // alert is formatted with the exception's minimumLength
                                        // and maximumLength.
                                        when (it) {
                                            is BadCredentialsException ->  DialogUtils.showAlert(mContext, R.string.changepassword_title, R.string.changepassword_wrong_old)
                                            is InvalidPasswordFormatException -> DialogUtils.showAlert(mContext, R.string.changepassword_title, R.string.error_password_format_invalid_message)
                                            is InvalidPasswordLengthException -> DialogUtils.showAlert(mContext, R.string.changepassword_title, mContext.getString(R.string.error_password_length_invalid_message, it.minimumLength, it.maximumLength))
                                            else -> onCommonError(mContext, it)
                                        }
                                    }
                            )
            )
        }
    }

    /**
     * Example: old empty, new "a", confirm "b" marks only the old field and skips the mismatch
     * check, so the confirm field shows no error until the old password is filled in.
     */
    private fun isFormValid(oldPassword: String, newPassword: String, confirmPassword: String): Boolean {
        LOG.d()
        // The equality check only runs once all mandatory fields are filled
        return !mandatoryFieldsValidation(oldPassword, newPassword, confirmPassword)
                && isNewAndConfirmPasswordsAreEquals(newPassword, confirmPassword)
    }

    /**
     * Returns true when any field is empty, the reverse sense of isFormValid. All three checks run
     * without stopping early, so every field's error is set or cleared on each submit;
     * TextUtils.isEmpty counts only null or zero-length text as empty.
     */
    private fun mandatoryFieldsValidation(oldPassword: String, newPassword: String, confirmPassword: String): Boolean {
        LOG.d()
        var isError = false
        if (TextUtils.isEmpty(oldPassword)) {
            isError = true
            mView.oldPasswordIsMandatory()
        } else {
            mView.clearOldPasswordError()
        }
        if (TextUtils.isEmpty(newPassword)) {
            isError = true
            mView.newPasswordIsMandatory()
        } else {
            mView.clearNewPasswordError()
        }
        if (TextUtils.isEmpty(confirmPassword)) {
            isError = true
            mView.confirmNewPasswordIsMandatory()
        } else {
            mView.clearConfirmPasswordError()
        }
        return isError
    }

    private fun isNewAndConfirmPasswordsAreEquals(newPassword: String, confirmPassword: String): Boolean {
        LOG.d()
        // Exact, case-sensitive comparison. A match clears nothing here and relies on the
        // clearConfirmPasswordError call made just before.
        val isEquals = newPassword == confirmPassword
        if (!isEquals) {
            mView.newAndConfirmAreNotEquals()
        }
        return isEquals
    }

    companion object {
        private val LOG = Adele.getLogger(ChangepasswordPresenter::class.java.name)
    }

}
