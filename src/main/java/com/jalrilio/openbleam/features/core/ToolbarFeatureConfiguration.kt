/*
 * Holds nullable toolbar settings: a foreground color and background image resource.
 */
package com.jalrilio.openbleam.features.core

@OpenBleamFeatureConfigurationDSL
data class ToolbarFeatureConfiguration(
    var foregroundColor: Int? = null,
    var resBackgroundImage: Int? = null
)
