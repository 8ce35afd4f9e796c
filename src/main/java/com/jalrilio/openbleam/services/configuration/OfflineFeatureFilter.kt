/*
 * Holds two filter fields, both nullable, so either may be absent.
 */
package com.jalrilio.openbleam.services.configuration

data class OfflineFeatureFilter(val user_label: Boolean?, val thing_label: String?)
