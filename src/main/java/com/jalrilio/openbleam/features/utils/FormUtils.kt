package com.jalrilio.openbleam.features.utils

import android.util.Patterns
import com.google.android.material.textfield.TextInputLayout

/**
 * Appends " *" to the current hint. Each call adds another asterisk.
 */
fun TextInputLayout.markRequired() {
    hint = "$hint *"
}

object FormUtils {
    /**
     * True when the whole text has the form of an email address.
     */
    fun emailValidation(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()
}
