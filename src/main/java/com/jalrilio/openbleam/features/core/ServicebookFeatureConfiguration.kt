/*
 * Names the servicebook form report, with a preset default value.
 */
package com.jalrilio.openbleam.features.core

@OpenBleamFeatureConfigurationDSL
data class ServicebookFeatureConfiguration(
    var formReportName: String? = "report:jalrilio-form.pdf"
)
