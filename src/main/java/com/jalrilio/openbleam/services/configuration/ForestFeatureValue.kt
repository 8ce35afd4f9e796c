/*
 * Pairs a tenant string with its form data settings in one immutable value.
 */
package com.jalrilio.openbleam.services.configuration

data class ForestFeatureValue(val tenant: String, val formData: FormDataValue)
