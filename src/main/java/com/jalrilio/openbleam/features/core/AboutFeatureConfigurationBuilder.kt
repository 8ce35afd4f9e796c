/*
 * Runs the caller's configuration block once, in init, with the new builder as receiver, before
 * build can be called.
 */
package com.jalrilio.openbleam.features.core

/**
 * Builder for the data class of the about feature. It has no settings of its own, so
 * build() gives the data class default.
 *         @see [OpenBleamFeatureConfigurationDSL]
 */
@OpenBleamFeatureConfigurationDSL
class AboutFeatureConfigurationBuilder(init: AboutFeatureConfigurationBuilder.() -> Unit) {

    init {
        init()
    }

    fun build(): AboutFeatureConfiguration {
        return AboutFeatureConfiguration()
    }
}
