/*
 * Holds a single saveLocally flag as an immutable value with generated equality.
 */
package com.jalrilio.openbleam.services.configuration

data class FormDataValue(val saveLocally: Boolean)
