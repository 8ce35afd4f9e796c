/*
 * Holds one optional configuration per feature; each is null by default, though the builder's
 * build fills every one.
 */
package com.jalrilio.openbleam.features.core

@OpenBleamFeatureConfigurationDSL
data class FeaturesConfiguration(
    var about: AboutFeatureConfiguration? = null,
    var authentication: AuthenticationFeatureConfiguration? = null,
    var pastScreen: PastScreenFeatureConfiguration? = null,
    var servicebook: ServicebookFeatureConfiguration? = null,
    var settings: SettingsFeatureConfiguration? = null
)
