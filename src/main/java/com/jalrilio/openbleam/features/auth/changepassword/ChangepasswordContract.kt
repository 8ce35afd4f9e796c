/*
 * Declares the interfaces for the change-password screen. The presenter gets the three entered
 * passwords through savePassword and answers through the per-field error calls, then through the
 * form calls inherited from BaseFormView.
 */
package com.jalrilio.openbleam.features.auth.changepassword

import com.jalrilio.openbleam.features.core.BaseFormView
import com.jalrilio.openbleam.features.core.BasePresenterContract

/**
 * Pairs the change-password screen with its presenter. Each field has its own mandatory and clear
 * callbacks; a mismatch of the new and confirmed passwords is shown on the confirm field.
 */
interface ChangepasswordContract {
    interface View : BaseFormView<Presenter> {
        fun oldPasswordIsMandatory()
        fun clearOldPasswordError()
        fun newPasswordIsMandatory()
        fun clearNewPasswordError()
        fun confirmNewPasswordIsMandatory()
        fun clearConfirmPasswordError()
        fun newAndConfirmAreNotEquals()
    }

    interface Presenter : BasePresenterContract {
        /**
         * Receives the raw field texts; checking them is left to the presenter.
         */
        fun savePassword(oldPassword: String, newPassword: String, confirmPassword: String)
    }
}
