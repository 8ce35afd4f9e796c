/*
 * Groups a tenant with separate filters for synchronization and the form template.
 */
package com.jalrilio.openbleam.services.configuration

data class OfflineFeatureValue(
    val tenant: String,
    val synchronization: OfflineFeatureSynchronization,
    val form_template: OfflineFeatureFormTemplate,
)
