/*
 * Collects per-feature configurations through a Kotlin DSL and assembles them into a
 * FeaturesConfiguration. Each feature method hands its block to a nested builder and stores the
 * built result, so a later call for the same feature replaces the earlier one. Build then fills
 * every feature left unconfigured with its default instance.
 */
package com.jalrilio.openbleam.features.core

@OpenBleamFeatureConfigurationDSL
class FeaturesConfigurationBuilder {

    /**
     * Stays null until about is called, which tells build to use the default.
     */
    private var aboutFeatureConfiguration: AboutFeatureConfiguration? = null
    private var authenticationFeatureConfiguration: AuthenticationFeatureConfiguration? = null
    private var pastScreenFeatureConfiguration: PastScreenFeatureConfiguration? = null
    private var servicebookFeatureConfiguration: ServicebookFeatureConfiguration? = null
    private var settingsFeatureConfiguration: SettingsFeatureConfiguration? = null

    /**
     * The block goes to the nested builder; its built result is kept here.
     */
    fun about(init: AboutFeatureConfigurationBuilder.() -> Unit) {
        aboutFeatureConfiguration = AboutFeatureConfigurationBuilder(init).build()
    }

    fun authentication(init: AuthenticationFeatureConfigurationBuilder.() -> Unit) {
        authenticationFeatureConfiguration = AuthenticationFeatureConfigurationBuilder(init).build()
    }

    fun pastScreen(init: PastScreenFeatureConfigurationBuilder.() -> Unit) {
        pastScreenFeatureConfiguration = PastScreenFeatureConfigurationBuilder(init).build()
    }

    fun servicebook(init: ServicebookFeatureConfigurationBuilder.() -> Unit) {
        servicebookFeatureConfiguration = ServicebookFeatureConfigurationBuilder(init).build()
    }

    fun settings(init: SettingsFeatureConfigurationBuilder.() -> Unit) {
        settingsFeatureConfiguration = SettingsFeatureConfigurationBuilder(init).build()
    }

    /**
     * Never leaves a feature null: if only settings was configured, the other four fields get
     * their no-argument default instances.
     */
    fun build(): FeaturesConfiguration {
        return FeaturesConfiguration(
            about = aboutFeatureConfiguration ?: AboutFeatureConfiguration(),
            authentication = authenticationFeatureConfiguration ?: AuthenticationFeatureConfiguration(),
            pastScreen = pastScreenFeatureConfiguration ?: PastScreenFeatureConfiguration(),
            servicebook = servicebookFeatureConfiguration ?: ServicebookFeatureConfiguration(),
            settings = settingsFeatureConfiguration ?: SettingsFeatureConfiguration()
        )

    }
}
