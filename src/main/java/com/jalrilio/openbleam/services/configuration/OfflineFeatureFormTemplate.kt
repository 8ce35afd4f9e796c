/*
 * Wraps an offline feature filter as the form template's only field.
 */
package com.jalrilio.openbleam.services.configuration

data class OfflineFeatureFormTemplate(val filter: OfflineFeatureFilter)
