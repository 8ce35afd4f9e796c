package com.jalrilio.openbleam.features.utils

import com.google.android.material.textfield.TextInputLayout

/**
 * Appends " *" to the current hint. Each call adds another asterisk.
 */
fun TextInputLayout.markRequired() {
    hint = "$hint *"
}
