package com.jalrilio.openbleam.features.core

/**
 * Builder for the data class of the servicebook feature. The report name starts at the data
 * class default, so a block that doesn't set it keeps that name.
 *         @see [OpenBleamFeatureConfigurationDSL]
 */
@OpenBleamFeatureConfigurationDSL
class ServicebookFeatureConfigurationBuilder(init: ServicebookFeatureConfigurationBuilder.() -> Unit) {
    var formReportName: String? = ServicebookFeatureConfiguration().formReportName

    init {
        init()
    }

    fun formReportName(lambda: () -> String) {
        formReportName = lambda()
    }

    fun build(): ServicebookFeatureConfiguration {
        return ServicebookFeatureConfiguration(formReportName)
    }
}
