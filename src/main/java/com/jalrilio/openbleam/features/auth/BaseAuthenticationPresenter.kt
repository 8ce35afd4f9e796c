/*
 * Gives authentication presenters shared helpers that turn a failed request into an alert and map
 * a localized country name back to its country code.
 */
package com.jalrilio.openbleam.features.auth

import com.jalrilio.openbleam.features.core.BasePresenter
import com.jalrilio.openbleam.features.utils.DialogUtils
import com.jalrilio.openbleam.services.common.exception.BadCredentialsException
import com.jalrilio.openbleam.services.common.exception.NotAvailableEmailException
import com.jalrilio.openbleam.services.common.exception.OpenBleamNetworkException
import java.util.Locale

/**
 * Common authentication presenter
 */
abstract class BaseAuthenticationPresenter : BasePresenter() {

    /**
     * Network, bad-credential and unavailable-email failures each get their own message, and
     * titleResId, when given, replaces the default title. Any other throwable goes to
     * onCommonError.
     */
    protected fun onAuthenticationError(throwable: Throwable, titleResId: Int? = null) {
        if (throwable is OpenBleamNetworkException) {
            DialogUtils.showAlert(mContext, titleResId ?: R.string.error_connection_title, R.string.error_no_connection_message)
        } else if (throwable is BadCredentialsException) {
            DialogUtils.showAlert(mContext, titleResId ?: R.string.error_authenticate_title, R.string.error_bad_credential_message)
        } else if (throwable is NotAvailableEmailException) {
            DialogUtils.showAlert(mContext, titleResId ?: R.string.error_authenticate_title, R.string.error_not_available_email_message)
        } else {
            onCommonError(mContext, throwable)
        }
    }

    /**
     * Scans every installed locale for one whose country name, in the default locale's language,
     * equals countryName. For example, "France" under an English default yields "FR". Returns null
     * for a null name or when nothing matches.
     */
    protected fun getCountryCodeForName(countryName: String?): String? {
        val locales = Locale.getAvailableLocales()
        countryName?.let {
            for (obj in locales) {
                if (obj.getDisplayCountry(Locale.getDefault()) == countryName) {
                    return obj.country
                }
            }
        }
        return null
    }
}
