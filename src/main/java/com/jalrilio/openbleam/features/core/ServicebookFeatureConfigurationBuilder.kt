/*
 * The caller's block runs once, as the builder is constructed. Each build call then returns a new
 * configuration equal to the last one.
 */
package com.jalrilio.openbleam.features.core

/**
 * Builder for the data class of the servicebook feature. It has no settings of its own, so
 * build() gives the data class default.
 *         @see [OpenBleamFeatureConfigurationDSL]
 */
@OpenBleamFeatureConfigurationDSL
class ServicebookFeatureConfigurationBuilder(init: ServicebookFeatureConfigurationBuilder.() -> Unit) {

    init {
        init()
    }

    fun build(): ServicebookFeatureConfiguration {
        return ServicebookFeatureConfiguration()
    }
}
