/*
 * Carries the past screen's optional toolbar settings; none by default.
 */
package com.jalrilio.openbleam.features.core

@OpenBleamFeatureConfigurationDSL
data class PastScreenFeatureConfiguration(
    var toolbar: ToolbarFeatureConfiguration? = null
)
