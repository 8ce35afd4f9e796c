package com.jalrilio.openbleam.features.core

/**
 * Builder for the data class of the past screen feature.
 *         @see [OpenBleamFeatureConfigurationDSL]
 */
@OpenBleamFeatureConfigurationDSL
class PastScreenFeatureConfigurationBuilder(init: PastScreenFeatureConfigurationBuilder.() -> Unit) {
    var toolbar: ToolbarFeatureConfiguration? = null

    init {
        init()
    }

    fun toolbar(init: ToolbarConfigurationBuilder.() -> Unit) {
        toolbar = ToolbarConfigurationBuilder(init).build()
    }

    fun build(): PastScreenFeatureConfiguration {
        return PastScreenFeatureConfiguration(toolbar)
    }
}
