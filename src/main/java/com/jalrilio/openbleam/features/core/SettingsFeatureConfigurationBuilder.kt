package com.jalrilio.openbleam.features.core

/**
 * Builder for the data class of the settings feature. Values start at the data class defaults,
 * so a block that sets only some of them keeps the others.
 *         @see [OpenBleamFeatureConfigurationDSL]
 */
@OpenBleamFeatureConfigurationDSL
class SettingsFeatureConfigurationBuilder(init: SettingsFeatureConfigurationBuilder.() -> Unit) {
    private val defaults = SettingsFeatureConfiguration()
    var isPushNotificationEnabled: Boolean? = defaults.isPushNotificationEnabled
    var aboutActivityClassName: String? = defaults.aboutActivityClassName
    var tutorialActivityClassName: String? = defaults.tutorialActivityClassName
    var isDataTransferEnabled: Boolean? = defaults.isDataTransferEnabled

    init {
        init()
    }

    fun isPushNotificationEnabled(lambda: () -> Boolean) {
        isPushNotificationEnabled = lambda()
    }

    fun aboutActivityClassName(lambda: () -> String) {
        aboutActivityClassName = lambda()
    }

    fun tutorialActivityClassName(lambda: () -> String) {
        tutorialActivityClassName = lambda()
    }

    fun isDataTransferEnabled(lambda: () -> Boolean) {
        isDataTransferEnabled = lambda()
    }

    fun build(): SettingsFeatureConfiguration {
        return SettingsFeatureConfiguration(
            isPushNotificationEnabled, aboutActivityClassName,
            tutorialActivityClassName, isDataTransferEnabled)
    }
}
